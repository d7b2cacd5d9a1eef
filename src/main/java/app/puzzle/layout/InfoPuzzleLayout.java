/*
 * Rebuilds a puzzle layout from a stored Info by replaying its recorded steps in list order. Each
 * step names an operation and the area position it applies to.
 */
package app.puzzle.layout;

import com.raldator.jigsawtwo.puzzle.PuzzleLayout;

/**
 * 记录了 每片拼图 MetaData 数据 非标准设置信息的 拼图的复原
 * Record every puzzle MetaData data The recovery of puzzles with non standard setting information
 */
public class InfoPuzzleLayout extends BaseLayout {

    /**
     * 拼图设置
     * puzzle setting
     */
    public final PuzzleLayout.Info info;

    /**
     * Keeps the given info; layout reads its steps when it runs.
     */
    public InfoPuzzleLayout(PuzzleLayout.Info info) {
        super();
        this.info = info;
    }

    @Override
    public void layout() {
        int size = info.steps.size();
        for (int i = 0; i < size; i++) {
            PuzzleLayout.Step step = info.steps.get(i);
            // The step type picks the operation: 0 line, 1 cross, 2 grid, 3 equal cut, 4 split.
            // Lines and crosses always sit at the midpoint (0.5), and any other type is skipped.
            switch (step.type) {
                case 0:
                    addLine(step.position, step.getDirection(), 0.5f);
                    break;
                case 1:
                    addCross(step.position, 0.5f, 0.5f);
                    break;
                case 2:
                    cutAreaGrid(step.position, step.horizontalSize, step.verticalSize);
                    break;
                case 3:
                    cutAreaEqually(step.position, step.partCount, step.getDirection());
                    break;
                case 4:
                    splitArea(step.position);
                    break;
                default:
                    break;
            }
        }
    }
}
