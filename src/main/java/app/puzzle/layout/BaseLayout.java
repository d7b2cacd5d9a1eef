package app.puzzle.layout;

import android.graphics.RectF;

import com.raldator.jigsawtwo.puzzle.slant.CrossoverPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of straight lines: layout(bounds) builds the root part, then layout() splits parts,
 * each picked by its index in parts. A split part's pieces take its place in that order.
 */
public abstract class BaseLayout extends AbstractPuzzleLayout {

    @Override
    public void layout(RectF bounds) {
        super.layout(bounds);
        layout();
    }

    public abstract void layout();

    public void addLine(int position, PuzzleLine.Direction direction, float ratio) {
        cut(parts.get(position), direction, ratio);
    }

    public void addCross(int position, float horizontalRatio, float verticalRatio) {
        for (PuzzlePart half : cut(parts.get(position), PuzzleLine.Direction.HORIZONTAL, horizontalRatio)) {
            cut(half, PuzzleLine.Direction.VERTICAL, verticalRatio);
        }
    }

    /** horizontalSize horizontal lines, then verticalSize vertical lines in each row. */
    public void cutAreaGrid(int position, int horizontalSize, int verticalSize) {
        for (PuzzlePart row : cutEqually(parts.get(position), horizontalSize + 1, PuzzleLine.Direction.HORIZONTAL)) {
            cutEqually(row, verticalSize + 1, PuzzleLine.Direction.VERTICAL);
        }
    }

    public void cutAreaEqually(int position, int partCount, PuzzleLine.Direction direction) {
        cutEqually(parts.get(position), partCount, direction);
    }

    /** Halves the part across its longer side. */
    public void splitArea(int position) {
        PuzzlePart part = parts.get(position);
        addLine(position, part.bottom() - part.top() > part.right() - part.left()
                ? PuzzleLine.Direction.HORIZONTAL : PuzzleLine.Direction.VERTICAL, 0.5f);
    }

    private List<PuzzlePart> cutEqually(PuzzlePart part, int partCount, PuzzleLine.Direction direction) {
        float[] ratios = new float[partCount - 1];
        for (int i = 0; i < ratios.length; i++) {
            ratios[i] = (i + 1f) / partCount;
        }
        return cut(part, direction, ratios);
    }

    private List<PuzzlePart> cut(PuzzlePart part, PuzzleLine.Direction direction, float... ratios) {
        boolean horizontal = direction == PuzzleLine.Direction.HORIZONTAL;
        CrossLine first = horizontal ? part.topLine : part.leftLine;
        CrossLine last = horizontal ? part.bottomLine : part.rightLine;
        float from = horizontal ? first.minY() : first.minX();
        float to = horizontal ? last.minY() : last.minX();
        List<PuzzlePart> pieces = new ArrayList<>();
        CrossLine previous = first;
        for (float ratio : ratios) {
            float at = from + (to - from) * ratio;
            CrossLine line = horizontal
                    ? new CrossLine(new CrossoverPointF(part.leftLine.minX(), at), new CrossoverPointF(part.rightLine.minX(), at), direction)
                    : new CrossLine(new CrossoverPointF(at, part.topLine.minY()), new CrossoverPointF(at, part.bottomLine.minY()), direction);
            line.attachLineStart = horizontal ? part.leftLine : part.topLine;
            line.attachLineEnd = horizontal ? part.rightLine : part.bottomLine;
            line.upperLine = previous;
            line.lowerLine = last;
            if (previous != first) {
                previous.lowerLine = line;
            }
            lines.add(line);
            pieces.add(piece(part, previous, line, horizontal));
            previous = line;
        }
        pieces.add(piece(part, previous, last, horizontal));
        int index = parts.indexOf(part);
        parts.remove(index);
        parts.addAll(index, pieces);
        return pieces;
    }

    private static PuzzlePart piece(PuzzlePart part, CrossLine start, CrossLine end, boolean horizontal) {
        PuzzlePart piece = new PuzzlePart();
        piece.leftLine = horizontal ? part.leftLine : start;
        piece.topLine = horizontal ? start : part.topLine;
        piece.rightLine = horizontal ? part.rightLine : end;
        piece.bottomLine = horizontal ? end : part.bottomLine;
        piece.update();
        return piece;
    }
}
