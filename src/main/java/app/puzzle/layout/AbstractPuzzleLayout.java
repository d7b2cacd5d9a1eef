/*
 * Base for puzzle layouts that split a rectangle into parts bounded by lines. layout(bounds) must
 * run first. It builds four border lines from the rectangle's corners and a root part framed by
 * them, and makes that root the only part, with lines and steps empty. updateLines recomputes
 * every line against the root's size and then refreshes every part. setPadding insets all parts
 * and moves the root's left and right border lines. getPart sorts the parts before indexing. reset
 * empties lines and steps and restores the root as the only part, without rebuilding any geometry.
 */
package app.puzzle.layout;

import android.graphics.PointF;
import android.graphics.RectF;

import com.raldator.jigsawtwo.puzzle.PuzzleLayout;
import com.raldator.jigsawtwo.puzzle.slant.CrossoverPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractPuzzleLayout
        implements PuzzleLayout {
    /**
     * Border lines in the order left, top, right, bottom, once layout has run.
     */
    public List<PuzzleLine> borderLines;
    public RectF bounds;
    public List<PuzzleLine> lines;
    public List<PuzzlePart> parts;
    /**
     * Sets the order used by sortParts and therefore by getPart.
     */
    public Comparator<PuzzlePart> partComparator;
    public PuzzlePart rootPart;
    /**
     * Cleared by layout and reset; nothing in this class adds to it.
     */
    public ArrayList<Step> steps;

    public AbstractPuzzleLayout() {
        this.borderLines = new ArrayList(4);
        this.parts = new ArrayList();
        this.lines = new ArrayList();
        this.partComparator = new PuzzlePart.PartComparator();
        this.steps = new ArrayList();
    }

    @Override
    public void layout(RectF bounds) {
        // Clearing first lets layout run again, for example for a new view size, without stale
        // lines or parts.
        this.lines.clear();
        this.parts.clear();
        this.parts.add(this.rootPart);
        this.steps.clear();
        this.bounds = bounds;
        // p0 to p3 are the top-left, top-right, bottom-left and bottom-right corners; each corner
        // is passed to the two border lines that meet there.
        CrossoverPointF p0 = new CrossoverPointF(bounds.left, bounds.top);
        CrossoverPointF p1 = new CrossoverPointF(bounds.right, bounds.top);
        CrossoverPointF p2 = new CrossoverPointF(bounds.left, bounds.bottom);
        CrossoverPointF p3 = new CrossoverPointF(bounds.right, bounds.bottom);
        CrossLine left = new CrossLine(p0, p2, PuzzleLine.Direction.VERTICAL);
        CrossLine top = new CrossLine(p0, p1, PuzzleLine.Direction.HORIZONTAL);
        CrossLine right = new CrossLine(p1, p3, PuzzleLine.Direction.VERTICAL);
        CrossLine bottom = new CrossLine(p2, p3, PuzzleLine.Direction.HORIZONTAL);
        this.borderLines.clear();
        this.borderLines.add(left);
        this.borderLines.add(top);
        this.borderLines.add(right);
        this.borderLines.add(bottom);
        // rootPart is rebuilt here, so the list is cleared again below to hold only the new root.
        this.rootPart = new PuzzlePart();
        this.rootPart.leftLine = left;
        this.rootPart.topLine = top;
        this.rootPart.rightLine = right;
        this.rootPart.bottomLine = bottom;
        this.rootPart.update();
        this.parts.clear();
        this.parts.add(this.rootPart);
    }

    @Override
    public List<PuzzleLine> getBorderLines() {
        return this.borderLines;
    }

    @Override
    public int getPartCount() {
        return this.parts.size();
    }

    @Override
    public List<PuzzleLine> getLines() {
        return this.lines;
    }

    @Override
    public void updateLines() {
        for (int i = 0; i < this.lines.size(); i++) {
            PuzzleLine line = this.lines.get(i);
            // Each line gets the root part's width and height, or 0 before layout has set a root;
            // a root running from left 10 to right 90 gives width 80.
            line.update(this.rootPart == null ? 0.0f : this.rootPart.right() - this.rootPart.left(), this.rootPart == null ? 0.0f : this.rootPart.bottom() - this.rootPart.top());
        }
        for (int i = 0; i < this.parts.size(); i++) {
            this.parts.get(i).update();
        }
    }

    @Override
    public void reset() {
        this.lines.clear();
        this.parts.clear();
        // The root keeps whatever geometry the last layout or setPadding gave it.
        this.parts.add(this.rootPart);
        this.steps.clear();
    }

    /** Links each line to the neighbouring lines of the same direction and attachment. */
    public final void linkAdjacentLines() {
        // Every line's upperLine and lowerLine must already be non-null: the bounds at a greater and
        // a smaller y (horizontal) or x (vertical). The bound is re-read after each set, so the
        // nearest candidate between it and the line wins; the line itself never matches.
        for (int i = 0; i < this.lines.size(); i++) {
            PuzzleLine current = this.lines.get(i);
            for (int j = 0; j < this.lines.size(); j++) {
                PuzzleLine next = this.lines.get(j);
                // Attach lines are compared with ==, so lines are linked only when they are
                // attached to the very same line objects.
                if (next.direction() == current.direction() && next.attachLineStart() == current.attachLineStart() && next.attachLineEnd() == current.attachLineEnd()) {
                    if (next.direction() == PuzzleLine.Direction.HORIZONTAL) {
                        if (next.minY() < current.upperLine().maxY() && next.maxY() > current.minY()) {
                            current.setUpperLine(next);
                        }
                    } else if (next.minX() < current.upperLine().maxX() && next.maxX() > current.minX()) {
                        current.setUpperLine(next);
                    }
                }
            }
            for (int j = 0; j < this.lines.size(); j++) {
                PuzzleLine prev = this.lines.get(j);
                if (prev.direction() == current.direction() && prev.attachLineStart() == current.attachLineStart() && prev.attachLineEnd() == current.attachLineEnd()) {
                    if (prev.direction() == PuzzleLine.Direction.HORIZONTAL) {
                        if (prev.maxY() > current.lowerLine().minY() && prev.minY() < current.maxY()) {
                            current.setLowerLine(prev);
                        }
                    } else if (prev.maxX() > current.lowerLine().minX() && prev.minX() < current.maxX()) {
                        current.setLowerLine(prev);
                    }
                }
            }
        }
    }

    @Override
    public void setPadding(float padding) {
        // Needs a prior layout, because bounds and rootPart are read below. With bounds
        // (0,0,100,200) and padding 10, the left line moves to x=10 from y=10 to y=190, and the
        // right line moves to x=90.
        for (PartAdjustable p : this.parts) {
            p.setPadding(padding);
        }
        // The top and bottom border lines are not set directly here.
        this.rootPart.leftLine.startPoint.set(this.bounds.left + padding, this.bounds.top + padding);
        this.rootPart.leftLine.endPoint.set(this.bounds.left + padding, this.bounds.bottom - padding);
        this.rootPart.rightLine.startPoint.set(this.bounds.right - padding, this.bounds.top + padding);
        this.rootPart.rightLine.endPoint.set(this.bounds.right - padding, this.bounds.bottom - padding);
        this.rootPart.update();
        updateLines();
    }

    @Override
    public void setThemeIndex(int themeIndex) {
    }

    @Override
    public void sortParts() {
        Collections.sort(this.parts, this.partComparator);
    }

    @Override
    public void moveParts(float moveRatio) {
        // Applies the same moveRatio to every part, in the current list order.
        for (PartAdjustable p : this.parts) {
            p.move(moveRatio);
        }
    }

    @Override
    public PartAdjustable getPart(int index) {
        // Parts are sorted on every call, so index follows comparator order, not insertion
        // order. An index of getPartCount() or more throws IndexOutOfBoundsException.
        sortParts();
        return this.parts.get(index);
    }
}
