/*
 * Paints a round mark whose look follows the public checked flag. setChecked stores the flag, may
 * pop the view up from 80% scale, and invalidates so that onDraw repaints with a fill or a ring.
 */
package com.raldator.jigsawtwo.imagepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check: filled green when checked, a white ring when not.
 */
public class CheckView extends View {
    public boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2dp, which is 4px at density 2. onDraw uses it both for the ring width and
        // for the radius margin.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** With animate the check grows back from a smaller size. */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animate) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f);
        }
        // Without invalidate the old look would stay until something else redraws the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(checked ? 0xff2e9e4f : Color.WHITE);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // Taking off a whole stroke width keeps the ring, which is centred on the radius, inside
        // the view. A 40×40 view at density 2 gets a radius of 20 − 4 = 16.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
