/*
 * Base for custom ConstraintLayout views that inflate their own layout into themselves and bind
 * ButterKnife-annotated fields during construction.
 */
package com.raldator.earlyedu_kc_fruit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class EarlyEduKCFruitBaseConstraintLayout extends ConstraintLayout {
    public EarlyEduKCFruitBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    /**
     * Called from the constructor before subclass fields are initialized, so it must return a
     * constant resource.
     */
    @LayoutRes
    public abstract int getLayout();
}
