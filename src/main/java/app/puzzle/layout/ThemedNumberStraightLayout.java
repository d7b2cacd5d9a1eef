/*
 * A straight layout with six themes, each applying a fixed set of cuts that starts from the area
 * at position 0.
 */
package app.puzzle.layout;

/**
 * 数量固定的 直线拼图
 */
public class ThemedNumberStraightLayout extends NumberStraightLayout {

    /**
     * 初始化
     *
     * @param theme 主题序号 从0开始编号
     */
    public ThemedNumberStraightLayout(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        // Themes 0 and 1 make three equal strips. Themes 2 to 5 make two half cuts, and the second
        // cut goes to the area at index 0 or 1.
        switch (theme) {
            case 0:
                cutAreaEqually(0, 3, PuzzleLine.Direction.HORIZONTAL);
                break;
            case 1:
                cutAreaEqually(0, 3, PuzzleLine.Direction.VERTICAL);
                break;
            case 2:
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5f);
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5f);
                break;
            case 3:
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5f);
                addLine(1, PuzzleLine.Direction.VERTICAL, 0.5f);
                break;
            case 4:
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5f);
                addLine(1, PuzzleLine.Direction.HORIZONTAL, 0.5f);
                break;
            case 5:
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5f);
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5f);
                break;
            // Any theme above 5 falls back to theme 0's horizontal strips.
            default:
                cutAreaEqually(0, 3, PuzzleLine.Direction.HORIZONTAL);
                break;
        }
    }

    /**
     * Six themes, numbered 0 to 5. The parent constructor logs any higher index.
     */
    @Override
    public int getThemeCount() {
        return 6;
    }
}
