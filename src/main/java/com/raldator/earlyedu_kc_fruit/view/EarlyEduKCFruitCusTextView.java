/*
 * Draws a word with its pronunciation, with every size taken from the content width. In type 2 it
 * centres line and puts phonetic below it. In type 1 it places each character of text at a
 * computed centre and writes the matching entry of chars above it. setContent and setType change
 * the state that onDraw reads, and onMeasure makes the view half as tall as it is wide, which sets
 * the vertical positions.
 */
package com.raldator.earlyedu_kc_fruit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EarlyEduKCFruitCusTextView extends View {
    public String text = "福特西";
    public String line = "xxdtezsd";
    public String phonetic = "[bi:emˈdʌbljuː]";
    public int type = 2;//type=1中文 type=2英文
    public int width, height;
    /**
     * In type 1, holds one label per character of text; onDraw only draws the characters when
     * chars.size() equals text.length().
     */
    public List<String> chars = new ArrayList<>();

    public EarlyEduKCFruitCusTextView(Context context) {
        super(context);
    }

    public EarlyEduKCFruitCusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EarlyEduKCFruitCusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the values and does not ask for a redraw; the view redraws on a later
     * invalidate, such as the one in setType.
     */
    public void setContent(String text, String line, String phonetic, List<String> chars) {
        this.text = text;
        this.line = line;
        this.phonetic = phonetic;
        this.chars = chars;
    }


    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes scale with the content width: for type 2 at width 600, textSize = 100 and size =
        // 42.
        width = getWidth() - getPaddingLeft() - getPaddingRight();
        height = getHeight() - getPaddingTop() - getPaddingBottom();
        int[] centers = new int[5];
        int textSize, size;
        if (type == 2) {
            textSize = width / 6;
            size = width / 14;
        } else {
            // Sizes and centres depend on the text length. For length 3 at width 700, textSize =
            // 140, size = 43 and centers = {70, 350, 630}, so the outer characters touch the
            // edges. A length of 0 or above 5 returns without drawing.
            switch (text.length()) {
                case 1:
                    textSize = width / 5;
                    size = width / 16;
                    centers = new int[]{width / 2};
                    break;
                case 2:
                    textSize = width / 5;
                    size = width / 16;
                    centers = new int[]{width / 3, (width * 2) / 3};
                    break;
                case 3:
                    textSize = width / 5;
                    size = width / 16;
                    centers = new int[]{textSize / 2, width / 2, width - textSize / 2};
                    break;
                case 4:
                    textSize = width / 5;
                    size = width / 20;
                    centers = new int[]{width / 8, (width * 3) / 8, (width * 5) / 8, (width * 7) / 8};
                    break;
                case 5:
                    textSize = width / 7;
                    size = width / 22;
                    // At width 700, textSize = 100 and centers = {50, 200, 350, 500, 650}; the
                    // second and fourth sit halfway between the middle and each end.
                    centers = new int[]{textSize / 2, (textSize / 2 + width / 2) / 2, width / 2,
                            (width - textSize / 2 + width / 2) / 2, width - textSize / 2};
                    break;
                default:
                    return;
            }
        }
        int topY = height / 2;
        int descent = size / 4;
        int initTextSize = textSize * 2;
        // With height 300 and textSize 100, topY = 150, initTextSize = 200 and lineHeight = 190.
        // Type 2 then puts the baseline of line at 95 and of phonetic at 190.
        int lineHeight = topY + initTextSize / 5;

        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#220F01"));
        // An unfocusable view of any type but 1 shrinks the main text to two thirds of the switch
        // value, so 100 becomes 66.
        if (!isFocusable() && type != 1) {
            textSize = initTextSize / 3;
        }
        linePaint.setTextSize(textSize);
        linePaint.setAntiAlias(true);
        // Stores the default bold face in the shared static field, so every later reader of that
        // field gets it too.
        if (EarlyEduKCFruitSYTextView.typeface == null) {
            EarlyEduKCFruitSYTextView.typeface = Typeface.DEFAULT_BOLD;
        }
        linePaint.setTypeface(EarlyEduKCFruitSYTextView.typeface);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#220F01"));
        textPaint.setTextSize(size);
        textPaint.setAntiAlias(true);
        if (type == 2) {
            linePaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(line, width / 2, lineHeight / 2, linePaint);
            canvas.drawText(phonetic, width / 2, lineHeight, textPaint);
        } else if (type == 1) {
            if (chars.size() == text.length()) {
                for (int i = 0; i < text.length(); i++) {
                    // Centres the pinyin on centers[i], taking each of its letters as about half of
                    // size wide.
                    canvas.drawText(chars.get(i), getPaddingLeft() + centers[i] - chars.get(i).length() * size / 4, lineHeight / 3, textPaint);
                    // Each character's left edge is its centre minus half of textSize; for length
                    // 3 at width 700, the first character starts at paddingLeft + 0.
                    canvas.drawText(text.substring(i, i + 1), getPaddingLeft() + (centers[i] - textSize / 2), lineHeight, linePaint);
                }
            } else {
                // When the counts differ, replaces chars with a fixed three-item list and asks for
                // another draw, which runs the count check again.
                chars = Arrays.asList("fú tè x".split("\\s+"));
                invalidate();
            }
        } else {
            // For a type other than 1 or 2, sets a fixed phonetic and asks for another draw.
            phonetic = "[fɔːd]";
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The measured height is always half the measured width.
        setMeasuredDimension(sizeWidth, sizeWidth / 2);
    }

    /**
     * Redraws at once with the layout of the new type.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }
}
