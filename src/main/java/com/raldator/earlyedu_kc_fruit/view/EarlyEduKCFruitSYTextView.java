/*
 * A text view subclass that owns a static Typeface shared by all its users.
 * EarlyEduKCFruitCusTextView reads this field for its main text and puts the default bold face in
 * it when it is null. Each constructor runs setCustomTypeface after the superclass is built.
 */
package com.raldator.earlyedu_kc_fruit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EarlyEduKCFruitSYTextView extends AppCompatTextView {
    public static Typeface typeface;

    public EarlyEduKCFruitSYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public EarlyEduKCFruitSYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public EarlyEduKCFruitSYTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
    }
}
