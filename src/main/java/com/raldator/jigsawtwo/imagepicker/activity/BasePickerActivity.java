/*
 * Base for the picker screens: a swipe-back activity that inflates the subclass's layout as its
 * content view. It then applies bar and window styling to the window.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.bar.util.BarStyleHelper;
import app.window.style.WindowStyleHelper;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BasePickerActivity extends SwipeBackActivity {
    public View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // A subclass that returns 0 gets no content view from here and must set its own.
        if (getLayoutId() != 0) {
            // Inflating with a null parent drops the layout attributes of the root element in the
            // XML.
            contentView = inflater.inflate(getLayoutId(), null, false);
        }

        if (contentView != null) {
            setContentView(contentView);
        }
        BarStyleHelper.setBarMode(getWindow(), false);
        BarStyleHelper.applyBarStyle(getWindow());
        WindowStyleHelper.applyStyle(getWindow());
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
