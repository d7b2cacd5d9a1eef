/*
 * Contract that PuzzlePart implements for padding and sideways movement.
 */
package app.puzzle.layout;

/**
 * A part of a puzzle layout that takes a padding and can be moved.
 */
public interface PartAdjustable {
    void setPadding(float padding);

    void move(float moveRatio);
}
