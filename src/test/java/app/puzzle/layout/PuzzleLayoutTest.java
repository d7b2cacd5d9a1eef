/*
 * Pins the geometry of ThemedNumberStraightLayout and InfoPuzzleLayout on square bounds. It covers
 * the parts each theme produces, how Info steps are replayed and recorded, how padding moves parts
 * and border lines, and how parallel lines are linked. Every rectangle is compared as left, top,
 * right and bottom, within 0.01.
 */
package app.puzzle.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;

import com.raldator.jigsawtwo.puzzle.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutTest {

    /**
     * One third of the 100-unit side, 33.33, where equal bands do not land on whole numbers.
     */
    private static final float THIRD = 100 / 3f;

    @Test
    public void eachThemeGivesThreePartsInReadingOrder() {
        // Each row lists three parts of four numbers each. Theme 0 stacks three bands and theme 1
        // sets three columns. Theme 2 puts two squares over a full-width strip, theme 3 the
        // reverse, theme 4 a tall left half beside two stacked squares, and theme 5 two stacked
        // squares left of a tall right half.
        float[][] expected = {
                {0, 0, 100, THIRD, 0, THIRD, 100, 2 * THIRD, 0, 2 * THIRD, 100, 100},
                {0, 0, THIRD, 100, THIRD, 0, 2 * THIRD, 100, 2 * THIRD, 0, 100, 100},
                {0, 0, 50, 50, 50, 0, 100, 50, 0, 50, 100, 100},
                {0, 0, 100, 50, 0, 50, 50, 100, 50, 50, 100, 100},
                {0, 0, 50, 100, 50, 0, 100, 50, 50, 50, 100, 100},
                {0, 0, 50, 50, 50, 0, 100, 100, 0, 50, 50, 100},
                // A theme past the last is laid out as theme 0.
                {0, 0, 100, THIRD, 0, THIRD, 100, 2 * THIRD, 0, 2 * THIRD, 100, 100},
        };
        for (int theme = 0; theme < expected.length; theme++) {
            ThemedNumberStraightLayout layout = new ThemedNumberStraightLayout(theme);
            layout.layout(new RectF(0, 0, 100, 100));
            List<PuzzlePart> ordered = new ArrayList<>();
            for (int i = 0; i < layout.getPartCount(); i++) {
                ordered.add((PuzzlePart) layout.getPart(i));
            }
            assertRects("theme " + theme, expected[theme], ordered);
            // Every theme cuts its three parts with exactly two lines.
            assertEquals(2, layout.getLines().size());
        }
    }

    @Test
    public void infoStepsReplayInOrderAndAreRecorded() {
        PuzzleLayout.Info info = new PuzzleLayout.Info();
        // Cuts the 120 square at x 60 into two halves; the next step crosses part 1, the right
        // half, into four 30×60 parts.
        info.steps.add(step(0, 0, 1, 0, 0, 0));
        info.steps.add(step(1, 1, 0, 0, 0, 0));
        // Type 9 is no known cut: it leaves the parts alone and is not recorded, which is why five
        // steps remain.
        info.steps.add(step(9, 0, 0, 0, 0, 0));
        // The one-by-one grid cuts part 0, the left half, into four 30×60 parts, which come before
        // the cross's four.
        info.steps.add(step(2, 0, 0, 1, 1, 0));
        // Part 7 is now the cross's last part, and it is cut into two rows.
        info.steps.add(step(3, 7, 0, 0, 0, 2));
        // Part 0 is now the grid's top-left 30×60 part, and it is split into a centre part with
        // four around it.
        info.steps.add(step(4, 0, 0, 0, 0, 0));
        InfoPuzzleLayout layout = new InfoPuzzleLayout(info);
        layout.layout(new RectF(0, 0, 120, 120));

        float[] expected = {
                // the split: a centre part with four around it
                0, 0, 20, 20, 20, 0, 30, 40, 0, 20, 10, 60, 10, 20, 20, 40, 10, 40, 30, 60,
                // the rest of the grid on the left half
                30, 0, 60, 60, 0, 60, 30, 120, 30, 60, 60, 120,
                // the cross on the right half, its last part cut in two rows
                60, 0, 90, 60, 90, 0, 120, 60, 60, 60, 90, 120, 90, 60, 120, 90, 90, 90, 120, 120};
        assertRects("replayed", expected, layout.parts);
        // Lines per kept step: the line adds 1, the cross 2, the grid 2, the two equal parts 1 and
        // the centre split 4.
        assertEquals(1 + 2 + 2 + 1 + 4, layout.getLines().size());
        assertEquals(5, layout.steps.size());

        PuzzleLayout.Info recorded = new PuzzleLayout.Info();
        // Replaying the recorded steps must give the same parts, so the record alone is enough to
        // rebuild the layout.
        recorded.steps.addAll(layout.steps);
        InfoPuzzleLayout again = new InfoPuzzleLayout(recorded);
        again.layout(new RectF(0, 0, 120, 120));
        assertRects("recorded", expected, again.parts);
    }

    @Test
    public void paddingInsetsPartsAndLinesFollowTheBorders() {
        ThemedNumberStraightLayout layout = new ThemedNumberStraightLayout(2);
        layout.layout(new RectF(0, 0, 100, 100));
        PuzzlePart root = layout.rootPart;
        layout.setPadding(10);
        // Padding 10 counts twice at the outer edge: the borders move in by 10, and each part sits
        // 10 inside its lines. The first square, 0..50, becomes 20..40.
        assertRects("padded", new float[]{20, 20, 40, 40, 60, 20, 80, 40, 20, 60, 80, 80}, layout.parts);

        CrossLine across = (CrossLine) layout.getLines().get(0);
        CrossLine half = (CrossLine) layout.getLines().get(1);
        // The horizontal line runs between the moved borders, from 10 to 90. The vertical line
        // runs from the top border down to it, from 10 to 50.
        assertEquals(10, across.minX(), 0.01f);
        assertEquals(90, across.maxX(), 0.01f);
        assertEquals(10, half.minY(), 0.01f);
        assertEquals(50, half.maxY(), 0.01f);
        layout.linkAdjacentLines();

        layout.moveParts(0.5f);
        // After moveParts(0.5) both upper squares start 10 further right, at 30 and 70.
        assertEquals(30, ((PuzzlePart) layout.getPart(0)).left(), 0.01f);
        assertEquals(70, ((PuzzlePart) layout.getPart(1)).left(), 0.01f);

        layout.reset();
        // reset keeps the same root part object and drops every line, leaving one part.
        assertSame(root, layout.rootPart);
        assertEquals(1, layout.getPartCount());
        assertEquals(0, layout.getLines().size());
    }

    @Test
    public void linkAdjacentLinesBoundsEachLineByItsParallelNeighbours() {
        ThemedNumberStraightLayout layout = new ThemedNumberStraightLayout(1);
        layout.layout(new RectF(0, 0, 90, 90));
        PuzzleLine first = layout.getLines().get(0);
        PuzzleLine second = layout.getLines().get(1);
        layout.linkAdjacentLines();
        // Three columns on a 90 square: each line is bounded by its nearest parallel line on each
        // side, with the root's left and right lines at the ends.
        assertSame(layout.rootPart.leftLine, first.lowerLine());
        assertSame(second, first.upperLine());
        assertSame(first, second.lowerLine());
        assertSame(layout.rootPart.rightLine, second.upperLine());
    }

    private static PuzzleLayout.Step step(int type, int position, int direction, int horizontalSize,
                                          int verticalSize, int partCount) {
        PuzzleLayout.Step step = new PuzzleLayout.Step();
        step.type = type;
        step.position = position;
        step.direction = direction;
        step.horizontalSize = horizontalSize;
        step.verticalSize = verticalSize;
        step.partCount = partCount;
        return step;
    }

    private static void assertRects(String what, float[] expected, List<PuzzlePart> parts) {
        // Checks the part count first, then each part in order, four numbers per part.
        assertEquals(what, expected.length / 4, parts.size());
        for (int i = 0; i < parts.size(); i++) {
            PuzzlePart part = parts.get(i);
            float[] actual = {part.left(), part.top(), part.right(), part.bottom()};
            for (int k = 0; k < 4; k++) {
                assertEquals(what + " part " + i, expected[4 * i + k], actual[k], 0.01f);
            }
        }
    }
}
