/*
 * Base for custom ConstraintLayouts that inflate their own layout into themselves, bind views with
 * ButterKnife, and offer a press-scale effect and a click debounce. The debounce state is one
 * static timestamp, so every subclass and any other caller of isFastClick share it.
 */
package com.raldator.who_is_undercover.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseWhoIsUndercoverConstraintLayout extends ConstraintLayout {
    /**
     * 全局上下文
     */
    public Context context;
    public static long lastClickTime;

    public BaseWhoIsUndercoverConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayout runs from the superclass constructor, before subclass field initializers, so
        // implementations must return a constant rather than read instance fields. Inflating
        // before bind lets ButterKnife find the inflated children.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still fires along with the scale animation.
                return false;
            }
        });
    }

    /**
     * @return 是否频繁点击
     */
    public static synchronized boolean isFastClick(int timeout) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < timeout) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @LayoutRes
    public abstract int getLayout();
}
