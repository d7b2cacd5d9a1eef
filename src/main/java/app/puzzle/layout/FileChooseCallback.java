/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.puzzle.layout;

public interface FileChooseCallback {
}
