/*
 * Base class for custom ConstraintLayout views. Its constructor inflates the subclass's layout
 * into this view and then binds annotated view fields with ButterKnife.
 */
package com.raldator.draveno.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class DraveNoBaseConstraintLayout extends ConstraintLayout {

    @LayoutRes
    public abstract int getLayout();

    public DraveNoBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout() runs inside the superclass constructor, before subclass field initializers,
        // so it must return a constant and not read subclass state.
        LayoutInflater.from(context).inflate(getLayout(), this);
        // Binding has to follow inflation so that the bound views already exist.
        ButterKnife.bind(this);
    }
}
