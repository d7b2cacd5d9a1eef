/*
 * Declares the operations of a layout whose parts are cut from outer bounds by lines. Info and
 * Step hold those cuts as plain data, in order, so a layout can be rebuilt from them.
 */
package com.raldator.jigsawtwo.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.layout.PartAdjustable;
import app.puzzle.layout.PuzzleLine;

/**
 * A rectangle split into parts by lines.
 */
public interface PuzzleLayout {

    void layout(RectF bounds);

    List<PuzzleLine> getBorderLines();

    int getPartCount();

    List<PuzzleLine> getLines();

    void updateLines();

    void reset();

    void setPadding(float padding);

    void setThemeIndex(int themeIndex);

    void sortParts();

    void moveParts(float moveRatio);

    PartAdjustable getPart(int index);

    /**
     * The steps that rebuild a layout.
     */
    class Info {
        /**
         * Holds one Step per cut, kept in list order.
         */
        public ArrayList<Step> steps = new ArrayList<>();
    }

    /**
     * One cut: type 0 line, 1 cross, 2 grid, 3 equal parts, 4 split around a centre. Direction 0 is
     * horizontal, 1 vertical.
     */
    class Step {
        public int type;
        public int position;
        public int direction;
        public int horizontalSize;
        public int verticalSize;
        public int partCount;

        public PuzzleLine.Direction getDirection() {
            // Only 0 maps to horizontal; 1 and any other value map to vertical.
            return direction == 0 ? PuzzleLine.Direction.HORIZONTAL : PuzzleLine.Direction.VERTICAL;
        }
    }
}
