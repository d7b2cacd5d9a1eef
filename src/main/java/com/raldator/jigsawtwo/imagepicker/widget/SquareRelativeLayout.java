/*
 * Forces a square cell by measuring with the width spec on both axes, and lets the photo view fill
 * that square.
 */
package com.raldator.jigsawtwo.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A cell as tall as it is wide, holding one photo view.
 */
public class SquareRelativeLayout extends RelativeLayout {
    public ImageView photoView;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed in place of the height spec, so the height always equals the
        // width, whatever the parent asks.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setPhotoView(ImageView photoView) {
        this.photoView = photoView;
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
