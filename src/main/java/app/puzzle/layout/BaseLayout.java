/*
 * Every public cut method records a Step, splits the part at the given index into pieces, and
 * splices those pieces into parts at that same index, so every later index shifts. New lines go
 * into the inherited lines list, and steps go into steps. Subclasses write layout() as a sequence
 * of these calls, and an index always refers to the list as the earlier cuts left it, so
 * reordering calls changes which part gets cut.
 */
package app.puzzle.layout;

import android.graphics.RectF;

import com.raldator.jigsawtwo.puzzle.slant.CrossoverPointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A layout of straight lines: layout(bounds) builds the root part, then layout() cuts parts,
 * each picked by its index in parts as they stand. A cut part's pieces take its place, and each
 * cut is recorded as a Step.
 */
public abstract class BaseLayout extends AbstractPuzzleLayout {

    /**
     * The base layout must run first, so that parts already holds the root part when the
     * subclass's cuts index into it.
     */
    @Override
    public void layout(RectF bounds) {
        super.layout(bounds);
        layout();
    }

    /**
     * Subclasses make their cuts here; each position must be a valid index into parts at the time
     * of the call, or parts.get throws.
     */
    public abstract void layout();

    /**
     * Records type 0 with the direction's ordinal, then cuts along one line at ratio; a horizontal
     * cut at 0.25 puts the line a quarter of the way down and leaves the top piece at position and
     * the bottom piece at position + 1.
     */
    public void addLine(int position, PuzzleLine.Direction direction, float ratio) {
        record(0, position).direction = direction.ordinal();
        cutAcross(position, direction, new float[]{ratio});
    }

    /** One horizontal and one vertical line across the part: four pieces. */
    public void addCross(int position, float horizontalRatio, float verticalRatio) {
        record(1, position);
        cutGrid(position, new float[]{horizontalRatio}, new float[]{verticalRatio});
    }

    /** horizontalSize horizontal lines and verticalSize vertical lines across the part. */
    public void cutAreaGrid(int position, int horizontalSize, int verticalSize) {
        // The sizes count lines, not pieces: horizontalSize 1 and verticalSize 2 give ratios {0.5}
        // and {1/3, 2/3}, so 2 rows by 3 columns, and the six pieces are spliced in row by row.
        Step step = record(2, position);
        step.horizontalSize = horizontalSize;
        step.verticalSize = verticalSize;
        cutGrid(position, equalRatios(horizontalSize + 1), equalRatios(verticalSize + 1));
    }

    /**
     * partCount 3 gives ratios 1/3 and 2/3, which means two lines and three pieces; partCount 1
     * gives no ratios and one piece on the original sides; partCount 0 or less makes equalRatios
     * throw on a negative array size.
     */
    public void cutAreaEqually(int position, int partCount, PuzzleLine.Direction direction) {
        Step step = record(3, position);
        step.partCount = partCount;
        step.direction = direction.ordinal();
        cutAcross(position, direction, equalRatios(partCount));
    }

    /** A centre part with four parts wound around it, the lines at a third and two thirds. */
    public void splitArea(int position) {
        record(4, position);
        PuzzlePart part = parts.get(position);
        // All four lines first span the whole part; the attachments below shorten them into a
        // pinwheel around the centre third.
        CrossLine top = line(part, PuzzleLine.Direction.HORIZONTAL, 1 / 3f);
        CrossLine bottom = line(part, PuzzleLine.Direction.HORIZONTAL, 2 / 3f);
        CrossLine left = line(part, PuzzleLine.Direction.VERTICAL, 1 / 3f);
        CrossLine right = line(part, PuzzleLine.Direction.VERTICAL, 2 / 3f);
        // Each line runs from a side of the part to the next line round.
        top.attachLineEnd = right;
        right.attachLineEnd = bottom;
        bottom.attachLineStart = left;
        left.attachLineStart = top;
        // update(0, 0) moves each line's ends onto its new attachments. Order does not matter
        // here, because horizontal lines only take x from vertical lines, vertical lines only take
        // y from horizontal ones, and update never changes either of those. In a 90 by 90 part at
        // the origin the result is: top y 30 over x 0 to 60, right x 60 over y 0 to 60, bottom y
        // 60 over x 30 to 90, left x 30 over y 30 to 90.
        for (CrossLine line : new CrossLine[]{top, right, bottom, left}) {
            line.update(0, 0);
        }
        // Five pieces in this order: top-left wing, top-right wing, bottom-left wing, centre
        // square, bottom-right wing. In the 90 by 90 example they are x 0 to 60 by y 0 to 30, x 60
        // to 90 by y 0 to 60, x 0 to 30 by y 30 to 90, x 30 to 60 by y 30 to 60, and x 30 to 90 by
        // y 60 to 90.
        replace(position, Arrays.asList(piece(part.leftLine, part.topLine, right, top),
                piece(right, part.topLine, part.rightLine, bottom),
                piece(part.leftLine, top, left, part.bottomLine),
                piece(left, top, right, bottom),
                piece(left, bottom, part.rightLine, part.bottomLine)));
    }

    /**
     * Appends the step before the cut happens and returns it, so callers can fill in the fields
     * their type needs; types 0 to 4 are line, cross, grid, equal cut and split.
     */
    private Step record(int type, int position) {
        Step step = new Step();
        step.type = type;
        step.position = position;
        steps.add(step);
        return step;
    }

    /**
     * Returns partCount - 1 evenly spaced fractions strictly between 0 and 1, in ascending order;
     * 4 gives 0.25, 0.5, 0.75.
     */
    private static float[] equalRatios(int partCount) {
        float[] ratios = new float[partCount - 1];
        for (int i = 0; i < ratios.length; i++) {
            ratios[i] = (i + 1f) / partCount;
        }
        return ratios;
    }

    /** Cuts the part by lines of one direction at the ratios. */
    private void cutAcross(int position, PuzzleLine.Direction direction, float[] ratios) {
        // The unused direction gets an empty ratio array, so its side list holds only the part's
        // two borders and contributes a single band.
        boolean horizontal = direction == PuzzleLine.Direction.HORIZONTAL;
        cutGrid(position, horizontal ? ratios : new float[0], horizontal ? new float[0] : ratios);
    }

    /** Cuts the part by lines at the ratios; its pieces go row by row. */
    private void cutGrid(int position, float[] horizontalRatios, float[] verticalRatios) {
        // rows and columns each hold the two borders with the new lines in between, so n ratios
        // give n + 1 bands, and each piece takes neighbouring entries as its sides. The ratios
        // must ascend to keep the bands in order. Pieces go left to right, then down, so a cross
        // yields top-left, top-right, bottom-left, bottom-right.
        PuzzlePart part = parts.get(position);
        List<CrossLine> rows = sides(part, PuzzleLine.Direction.HORIZONTAL, horizontalRatios);
        List<CrossLine> columns = sides(part, PuzzleLine.Direction.VERTICAL, verticalRatios);
        List<PuzzlePart> pieces = new ArrayList<>();
        for (int r = 1; r < rows.size(); r++) {
            for (int c = 1; c < columns.size(); c++) {
                pieces.add(piece(columns.get(c - 1), rows.get(r - 1), columns.get(c), rows.get(r)));
            }
        }
        replace(position, pieces);
    }

    /** The part's two sides across direction, with a new line at each ratio between them. */
    private List<CrossLine> sides(PuzzlePart part, PuzzleLine.Direction direction, float[] ratios) {
        boolean horizontal = direction == PuzzleLine.Direction.HORIZONTAL;
        List<CrossLine> sides = new ArrayList<>();
        sides.add(horizontal ? part.topLine : part.leftLine);
        for (float ratio : ratios) {
            sides.add(line(part, direction, ratio));
        }
        sides.add(horizontal ? part.bottomLine : part.rightLine);
        return sides;
    }

    /** A line across the whole part at ratio between its sides, attached to the two it crosses. */
    private CrossLine line(PuzzlePart part, PuzzleLine.Direction direction, float ratio) {
        boolean horizontal = direction == PuzzleLine.Direction.HORIZONTAL;
        CrossLine first = horizontal ? part.topLine : part.leftLine;
        CrossLine last = horizontal ? part.bottomLine : part.rightLine;
        CrossLine start = horizontal ? part.leftLine : part.topLine;
        CrossLine end = horizontal ? part.rightLine : part.bottomLine;
        // Position between the two parallel sides: with the top at y 100, the bottom at y 300 and
        // ratio 0.25, at is 150.
        float at = standsAt(first) + (standsAt(last) - standsAt(first)) * ratio;
        // The line spans from the crossing side at start to the one at end; for example, a
        // horizontal line runs from the left side's x to the right side's x at height at.
        CrossLine line = horizontal
                ? new CrossLine(new CrossoverPointF(standsAt(start), at), new CrossoverPointF(standsAt(end), at), direction)
                : new CrossLine(new CrossoverPointF(at, standsAt(start)), new CrossoverPointF(at, standsAt(end)), direction);
        // The attachments let update() keep the ends on the crossing sides; upperLine gets the
        // bottom or right side, and lowerLine gets the top or left side.
        line.attachLineStart = start;
        line.attachLineEnd = end;
        line.upperLine = last;
        line.lowerLine = first;
        // Every line created is kept in lines, including lines of parts that are cut again later.
        lines.add(line);
        return line;
    }

    /** The y of a horizontal line, the x of a vertical one. */
    private static float standsAt(PuzzleLine line) {
        // For a level or upright side, min and max agree, so the min is that side's coordinate.
        return line.direction() == PuzzleLine.Direction.HORIZONTAL ? line.minY() : line.minX();
    }

    /**
     * Removing and then inserting at the same index leaves the pieces where the part was; every
     * part after it shifts right by pieces.size() - 1.
     */
    private void replace(int position, List<PuzzlePart> pieces) {
        parts.remove(position);
        parts.addAll(position, pieces);
    }

    private static PuzzlePart piece(CrossLine left, CrossLine top, CrossLine right, CrossLine bottom) {
        PuzzlePart piece = new PuzzlePart();
        piece.leftLine = left;
        piece.topLine = top;
        piece.rightLine = right;
        piece.bottomLine = bottom;
        // The rect is computed from the sides immediately, with the new part's padding still at 0.
        piece.update();
        return piece;
    }
}
