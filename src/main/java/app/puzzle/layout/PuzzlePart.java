/*
 * Part rectangle derived from four shared CrossLines: update() recomputes rect from the lines'
 * current positions and the padding, so a new padding or a moved line shows only after update().
 */
package app.puzzle.layout;

import android.graphics.RectF;

import java.util.Comparator;

/**
 * A part bounded by four lines, inset by its padding.
 */
public class PuzzlePart implements PartAdjustable {
    public CrossLine leftLine;
    public CrossLine topLine;
    public CrossLine rightLine;
    public CrossLine bottomLine;
    public final RectF rect = new RectF();
    public float padding;

    public void update() {
        // Padding insets every side: lines at x 0 and 100 with padding 5 give left 5 and right 95.
        rect.set(leftLine.minX() + padding, topLine.minY() + padding,
                rightLine.minX() - padding, bottomLine.minY() - padding);
    }

    public float left() {
        return rect.left;
    }

    public float top() {
        return rect.top;
    }

    public float right() {
        return rect.right;
    }

    public float bottom() {
        return rect.bottom;
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }

    /** Shifts the part sideways by moveRatio of its width. */
    @Override
    public void move(float moveRatio) {
        // Offsets only rect, so the next update() rebuilds it from the lines without the shift.
        // moveRatio 0.5 on a rect 200 wide moves it 100 to the right.
        rect.offset(rect.width() * moveRatio, 0);
    }

    /** Top to bottom, then left to right. */
    public static class PartComparator implements Comparator<PuzzlePart> {
        @Override
        public int compare(PuzzlePart a, PuzzlePart b) {
            // Exact float equality on top decides the row, so parts whose tops differ even
            // slightly sort by top alone.
            return a.top() != b.top() ? Float.compare(a.top(), b.top()) : Float.compare(a.left(), b.left());
        }
    }
}
