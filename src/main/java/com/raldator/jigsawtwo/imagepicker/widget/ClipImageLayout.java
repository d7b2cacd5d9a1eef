/*
 * setImageBitmap keeps the bitmap that clip later cuts from, so it must be called first. clip and
 * the frame drawing both read frameSize, which needs the layout measured. The cut maps the frame
 * from view pixels back to bitmap pixels with the same scale CENTER_CROP uses.
 */
package com.raldator.jigsawtwo.imagepicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a photo centre-cropped to cover the layout, with a centred square frame over it;
 * clip() returns the part of the photo inside the frame.
 */
public class ClipImageLayout extends FrameLayout {
    public final ImageView imageView;
    public Bitmap bitmap;
    private final Paint framePaint = new Paint();
    private final int framePadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePadding = (int) (16 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public int frameSize() {
        // The frame side is the shorter view side less 16dp at each end. A 400×600 layout at
        // density 2 gives 400 − 64 = 336.
        return Math.min(getWidth(), getHeight()) - 2 * framePadding;
    }

    /** The frame and the photo share their centre, so the square is cut from the photo's centre. */
    public Bitmap clip() {
        // This is the scale that makes the photo cover the whole view. For an 800×800 bitmap in a
        // 400×600 layout it is max(0.5, 0.75) = 0.75.
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        // The frame becomes bitmap pixels and is capped at the shorter bitmap side. In the example
        // that is 336 / 0.75 = 448.
        int size = Math.min(Math.round(frameSize() / scale), Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // The offsets centre the cut: (800 − 448) / 2 = 176 on both axes.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the frame over the photo.
        super.dispatchDraw(canvas);
        float left = (getWidth() - frameSize()) / 2f;
        float top = (getHeight() - frameSize()) / 2f;
        canvas.drawRect(left, top, left + frameSize(), top + frameSize(), framePaint);
    }
}
