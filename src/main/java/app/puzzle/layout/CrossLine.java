/*
 * Line geometry shared between BaseLayout and the parts it builds. The end points are final
 * references whose coordinates update() rewrites, and the min and max accessors read them live, so
 * every PuzzlePart bounded by the line sees a move on its next update(). update() checks only
 * attachLineStart, so a line given a start attachment needs an end attachment as well.
 */
package app.puzzle.layout;

import com.raldator.jigsawtwo.puzzle.slant.CrossoverPointF;

/**
 * A line between two points. A line that splits a part is attached to the part's two lines it
 * runs between, and update() keeps its ends on them; border lines have no attached lines.
 */
public class CrossLine implements PuzzleLine {
    public final CrossoverPointF startPoint;
    public final CrossoverPointF endPoint;
    public final Direction direction;
    public PuzzleLine attachLineStart;
    public PuzzleLine attachLineEnd;
    public PuzzleLine upperLine;
    public PuzzleLine lowerLine;

    public CrossLine(CrossoverPointF startPoint, CrossoverPointF endPoint, Direction direction) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.direction = direction;
    }

    /**
     * Both layout arguments go unused. A horizontal line has only its x ends moved, to the
     * attached lines' x; a vertical line has only its y ends moved. The coordinate across the line
     * stays as it was built.
     */
    @Override
    public void update(float layoutWidth, float layoutHeight) {
        if (attachLineStart == null) {
            return;
        }
        if (direction == Direction.HORIZONTAL) {
            // The minX of an upright attached line is its x; attached to lines at x 0 and 60, a
            // horizontal line runs from 0 to 60.
            startPoint.x = attachLineStart.minX();
            endPoint.x = attachLineEnd.minX();
        } else {
            startPoint.y = attachLineStart.minY();
            endPoint.y = attachLineEnd.minY();
        }
    }

    @Override
    public Direction direction() {
        return direction;
    }

    @Override
    public PuzzleLine attachLineStart() {
        return attachLineStart;
    }

    @Override
    public PuzzleLine attachLineEnd() {
        return attachLineEnd;
    }

    @Override
    public PuzzleLine upperLine() {
        return upperLine;
    }

    @Override
    public PuzzleLine lowerLine() {
        return lowerLine;
    }

    @Override
    public void setUpperLine(PuzzleLine line) {
        upperLine = line;
    }

    @Override
    public void setLowerLine(PuzzleLine line) {
        lowerLine = line;
    }

    @Override
    public float minX() {
        // min and max make the result the same whichever end is the start.
        return Math.min(startPoint.x, endPoint.x);
    }

    @Override
    public float maxX() {
        return Math.max(startPoint.x, endPoint.x);
    }

    @Override
    public float minY() {
        return Math.min(startPoint.y, endPoint.y);
    }

    @Override
    public float maxY() {
        return Math.max(startPoint.y, endPoint.y);
    }
}
