/*
 * Full-screen background picker that lays the images out as a snapping, scaling RecyclerView
 * carousel. It starts on the index passed as "currentPosition". Tapping an item or the confirm
 * icon returns that index to the caller as the "position" extra with RESULT_OK. The back icon
 * closes the screen without setting a result.
 */
package com.raldator.draveno.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.leochuan.ScaleLayoutManager;

import app.draveno.DraveNoBackgroundAdapter;
import app.draveno.ViewUtils;

public class BackgroundActivity extends BFYBaseActivity implements DraveNoBackgroundAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public ImageView backView, sureView;
    public int[] backgroundIds;
    public ScaleLayoutManager layoutManager;


    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rvContent);
        backView = findViewById(R.id.ivPageBack);
        sureView = findViewById(R.id.ivSure);
        // Defaults to the first image when the caller passes no index.
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The index sent back to the caller is a position in this array.
        backgroundIds = ViewUtils.correspondingIds;
        DraveNoBackgroundAdapter adapter = new DraveNoBackgroundAdapter(backgroundIds, BackgroundActivity.this);
        recyclerView.setAdapter(adapter);
        layoutManager = new ScaleLayoutManager(this, ViewUtils.dpToPx(0));
        // A negative item space pulls neighbouring items closer together than their own width.
        layoutManager.setItemSpace(-80);
        // Items away from the centre shrink to 90% of their size.
        layoutManager.setMinScale(0.9F);
        layoutManager.setReverseLayout(false);
        // With min and max alpha both 1, side items are never faded.
        layoutManager.setMinAlpha(1f);
        layoutManager.setMaxAlpha(1f);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling settle on a single item, so getCurrentPosition() on the
        // confirm tap reports the centred image.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The layout manager is already attached here, so this jump lands on the caller's current
        // choice.
        recyclerView.scrollToPosition(currentPosition);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivPageBack) finish();
                else if (v.getId() == R.id.ivSure)
                    finishWithPosition(layoutManager.getCurrentPosition());
            }
        };
        backView.setOnClickListener(onClickListener);
        sureView.setOnClickListener(onClickListener);
    }

    @Override
    public void onItemClick(int position) {
        finishWithPosition(position);
    }

    /**
     * Shared by item taps and the confirm icon. CreateDraveNoActivity reads the "position" extra
     * from this result.
     */
    public final void finishWithPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_background;
    }

}
