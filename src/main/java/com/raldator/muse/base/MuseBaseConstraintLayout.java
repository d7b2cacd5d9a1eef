/*
 * Base for custom ConstraintLayouts. At construction it inflates the layout that the subclass
 * supplies into the view itself, then binds the annotated views with ButterKnife.
 */
package com.raldator.muse.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * Muse项目基础ConstraintLayout
 * 所有自定义ConstraintLayout的基类
 */
public abstract class MuseBaseConstraintLayout extends ConstraintLayout {

    public MuseBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        // getLayout() runs inside the superclass constructor, before subclass field initializers
        // run, so it must return a constant rather than read instance fields.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();
}
