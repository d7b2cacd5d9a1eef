/*
 * Holds one target's title, which TargetAdapter shows as the row text.
 */
package common.feature.clockin;

/**
 * One habit target the user can pick.
 */
public class TargetItem {
    public String title;

    public TargetItem(String title) {
        this.title = title;
    }
}
