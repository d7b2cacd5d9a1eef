/*
 * Adds no state to PointF; the separate type marks points that several lines share.
 */
package com.raldator.jigsawtwo.puzzle.slant;

import android.graphics.PointF;

/**
 * A point where lines meet; lines that share one object move together when it is set.
 */
public class CrossoverPointF extends PointF {

    public CrossoverPointF(float x, float y) {
        super(x, y);
    }
}
