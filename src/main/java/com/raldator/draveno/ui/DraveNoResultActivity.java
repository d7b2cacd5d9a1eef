/*
 * Shows one saved note full screen. It reads the background index, the text and the stored date
 * from the intent, then displays the month and day separately next to the content and image.
 */
package com.raldator.draveno.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.draveno.ViewUtils;

public class DraveNoResultActivity extends BFYBaseActivity {

    public TextView monthView, dayView, contentView;
    public ImageView backView, imageView;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        monthView = findViewById(R.id.tv_month);
        dayView = findViewById(R.id.tv_day);
        contentView = findViewById(R.id.tv_content);
        imageView = findViewById(R.id.iv_img);
        ImageView imageView1 = findViewById(R.id.iv_screen);
        backView = findViewById(R.id.iv_back);
        ViewUtils.addPressFeedback(backView);

        Intent intent = getIntent();
        // Defaults to the first image when no index is passed.
        int imageId = intent.getIntExtra("imageId", 0);
        String content = intent.getStringExtra("content");
        String time = intent.getStringExtra("time");
        // Expects a "yyyy.MM.dd" string: indexes 5–6 hold the month and index 8 onward the day. A
        // missing or shorter string throws.
        String month = time.substring(5, 7);
        String day = time.substring(8);
        monthView.setText(month);
        dayView.setText(day);
        contentView.setText(content);
        // The index selects from the same array BackgroundActivity uses for its list.
        imageView.setImageResource(ViewUtils.correspondingIds[imageId]);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that follow too quickly after a previous one.
                if (ViewUtils.isRapidTap()) {
                    return;
                }
                finish();
            }
        });

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tree_hole_result;
    }

}
