/*
 * Keeps an int counter in step with its text field. The − and + buttons first put every counter in
 * the window back to its own number, then step by one or report that a limit was hit. Typed text
 * goes through the watcher, which accepts only in-range numbers, and losing focus rewrites the
 * field. Every accepted change ends in setCurrentNumber, which syncs the text and notifies the
 * listener.
 */
package com.raldator.who_is_undercover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldator.who_is_undercover.R;

/**
 * A counter: −, a number field and +. The minimum, maximum and start number come from the layout.
 */
public class IncreaseDecreaseEdt extends LinearLayout {
    private final EditText edtInput;
    /**
     * The buttons and typed input keep currentNumber within minNumber..maxNumber. setCurrentNumber
     * and setMaxNumber check nothing, and startNumber is read as given.
     */
    private int minNumber, maxNumber, currentNumber;
    private OnNumberChangeListener onNumberChangeListener;
    private OnNumberOverMaxCallBack mOnNumberOverMaxCallBack;
    private OnNumberOverMinCallBack mOnNumberOverMinCallBack;

    public IncreaseDecreaseEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_increase_decrease_undercover, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IncreaseDecreaseEdt);
        minNumber = a.getInt(R.styleable.IncreaseDecreaseEdt_minNumber, 0);
        // Without attributes the range is 0 to Integer.MAX_VALUE, and the count starts at the
        // minimum.
        maxNumber = a.getInt(R.styleable.IncreaseDecreaseEdt_maxNumber, Integer.MAX_VALUE);
        currentNumber = a.getInt(R.styleable.IncreaseDecreaseEdt_startNumber, minNumber);
        a.recycle();
        edtInput = findViewById(R.id.edt_input);
        edtInput.setText(String.valueOf(currentNumber));
        findViewById(R.id.iv_decrease).setOnClickListener(v -> {
            // Drops half-typed text in this counter and in every other one first, so the step
            // starts from the number each field should show.
            putBackFields(getRootView());
            // At the limit the number stays and only the callback fires. With minNumber 1 and
            // currentNumber 1, pressing − calls onNumberOverMin.
            if (currentNumber <= minNumber) {
                if (mOnNumberOverMinCallBack != null) mOnNumberOverMinCallBack.onNumberOverMin();
            } else {
                setCurrentNumber(currentNumber - 1);
            }
        });
        findViewById(R.id.iv_increase).setOnClickListener(v -> {
            putBackFields(getRootView());
            if (currentNumber >= maxNumber) {
                if (mOnNumberOverMaxCallBack != null) mOnNumberOverMaxCallBack.onNumberOverMax();
            } else {
                setCurrentNumber(currentNumber + 1);
            }
        });
        // A typed number within the limits is taken; anything else is put back when the field loses
        // focus or any counter's − or + is tapped.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int number = Integer.parseInt(s.toString());
                    // The currentNumber check ends the loop that setText starts: rewriting "07" to
                    // "7" runs this again, which parses 7 and stops. Empty text, a lone "-" or a
                    // value beyond int range throws and is ignored. An out-of-range number stays
                    // on screen until it is put back.
                    if (number != currentNumber && number >= minNumber && number <= maxNumber) {
                        setCurrentNumber(number);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
        edtInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Replaces text the watcher rejected. With max 10, a typed "12" goes back to the
            // current number.
            if (!hasFocus) edtInput.setText(String.valueOf(currentNumber));
        });
    }

    public EditText getEdtInput() {
        return edtInput;
    }

    public void setCurrentNumber(int number) {
        currentNumber = number;
        // Comparing the text first leaves the field and its cursor alone when it already shows the
        // number.
        if (!edtInput.getText().toString().equals(String.valueOf(number))) {
            edtInput.setText(String.valueOf(number));
        }
        // The listener fires on every call, even when the number did not change.
        if (onNumberChangeListener != null) onNumberChangeListener.onNumberChange(edtInput, number);
    }

    /** Every counter under the view shows its current number again, as on losing focus. */
    private static void putBackFields(View view) {
        if (view instanceof IncreaseDecreaseEdt) {
            IncreaseDecreaseEdt counter = (IncreaseDecreaseEdt) view;
            // This setText runs that counter's watcher, which sees its own number and changes
            // nothing.
            counter.edtInput.setText(String.valueOf(counter.currentNumber));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) putBackFields(((ViewGroup) view).getChildAt(i));
        }
    }

    public void setMaxNumber(int maxNumber) {
        // currentNumber stays as it is even above the new maximum. Until the count falls below it,
        // + only reports over-max.
        this.maxNumber = maxNumber;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        onNumberChangeListener = listener;
    }

    public void setmOnNumberOverMaxCallBack(OnNumberOverMaxCallBack callBack) {
        mOnNumberOverMaxCallBack = callBack;
    }

    public void setmOnNumberOverMinCallBack(OnNumberOverMinCallBack callBack) {
        mOnNumberOverMinCallBack = callBack;
    }

    public interface OnNumberChangeListener {
        void onNumberChange(EditText view, int number);
    }

    public interface OnNumberOverMaxCallBack {
        void onNumberOverMax();
    }

    public interface OnNumberOverMinCallBack {
        void onNumberOverMin();
    }
}
