/*
 * Line contract that BaseLayout and PuzzlePart code against; positions are read through min and
 * max, and lines are linked by attachments and upper and lower neighbours.
 */
package app.puzzle.layout;

/**
 * A straight line of a puzzle layout.
 */
public interface PuzzleLine {
    enum Direction {
        HORIZONTAL, VERTICAL
    }

    /**
     * CrossLine's implementation ignores both arguments.
     */
    void update(float layoutWidth, float layoutHeight);

    Direction direction();

    PuzzleLine attachLineStart();

    PuzzleLine attachLineEnd();

    PuzzleLine upperLine();

    PuzzleLine lowerLine();

    void setUpperLine(PuzzleLine line);

    void setLowerLine(PuzzleLine line);

    float minX();

    float maxX();

    float minY();

    float maxY();
}
