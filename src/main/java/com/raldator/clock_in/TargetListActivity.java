/*
 * Offers a shuffled list of fifteen fixed daily goals, lets the user pick one, and saves it before
 * handing off to FocusActivity. The static startActivity checks the stored hadTarget flag, so once
 * onNextClick has saved a goal, later launches skip this screen. initBaseView fills and shuffles
 * targets, binds them to a TargetAdapter and then calls initViews, which routes the adapter's item
 * taps to selectItem; onNextClick then reads selectedIndex to pick the title it saves.
 */
package com.raldator.clock_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import common.feature.clockin.TargetAdapter;
import common.feature.clockin.TargetItem;

import app.muse.share.TouchScaleListener;
import fruit.card.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TargetListActivity extends BFYBaseActivity {

    public TargetAdapter adapter;
    public ImageView backView;
    public TextView nextView;
    public ConstraintLayout nextLayout;
    /**
     * Filled and shuffled once per activity instance in initBaseView; positions reported by the
     * adapter index into this shuffled order.
     */
    public List<TargetItem> targets = new ArrayList<>();
    /**
     * -1 means nothing picked yet; onNextClick refuses to continue while it holds that value.
     */
    public int selectedIndex = -1;

    @Override
    public void onPrepareCreate() {

    }

    /**
     * If a goal was already saved (hadTarget true), FocusActivity opens with the same security
     * string; otherwise this list screen opens with the intent built above.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, TargetListActivity.class);
        intent.putExtra("security", security);
        if (PreferenceUtil.getBoolean("hadTarget", false)) {
            FocusActivity.launch(context, security);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_target_list_clock_in;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        String security = getIntent().getStringExtra("security");
        // The tvSecurity view is hidden when SecurityVerify.securityPackageName accepts the
        // package name and security extra, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);

        TargetItem target1 = new TargetItem("每天跑步30分钟");
        TargetItem target2 = new TargetItem("不喝咖啡");
        TargetItem target3 = new TargetItem("每天看书1小时");
        TargetItem target4 = new TargetItem("背5个单词");
        TargetItem target5 = new TargetItem("不喝奶茶");
        TargetItem target6 = new TargetItem("不迟到");
        TargetItem target7 = new TargetItem("给孩子讲故事");
        TargetItem target8 = new TargetItem("多喝水");
        TargetItem target9 = new TargetItem("写日记");
        TargetItem target10 = new TargetItem("练琴一小时");
        TargetItem target11 = new TargetItem("听一首钢琴曲");
        TargetItem target12 = new TargetItem("仰卧起坐60个");
        TargetItem target13 = new TargetItem("开合跳100个");
        TargetItem target14 = new TargetItem("对Ta说“我爱你”");
        TargetItem target15 = new TargetItem("一整天不生气");

        targets.add(target1);
        targets.add(target2);
        targets.add(target3);
        targets.add(target4);
        targets.add(target5);
        targets.add(target6);
        targets.add(target7);
        targets.add(target8);
        targets.add(target9);
        targets.add(target10);
        targets.add(target11);
        targets.add(target12);
        targets.add(target13);
        targets.add(target14);
        targets.add(target15);

        // Shuffling before the adapter is created gives a new order on each visit, and
        // selectedIndex refers to this shuffled order.
        Collections.shuffle(targets);

        RecyclerView targetListView = findViewById(R.id.rcv_target_list_clock_in);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        targetListView.setLayoutManager(linearLayoutManager);
        adapter = new TargetAdapter(targets);
        targetListView.setAdapter(adapter);
        // initViews must run after the adapter is assigned, because it sets the adapter's click
        // callback.
        initViews();
    }

    public final void initViews() {
        backView = findViewById(R.id.iv_target_list_back_clock_in);
        nextView = findViewById(R.id.tv_target_list_next_clock_in);
        nextLayout = findViewById(R.id.csl_target_list_next_clock_in);

        adapter.onItemClickListener = position -> {
            selectItem(position);
        };

        backView.setOnClickListener(this::onBackClick);
        nextView.setOnClickListener(this::onNextClick);
        nextView.setOnTouchListener(new TouchScaleListener());

        // Attaching a listener, even an empty one, makes the layout clickable so it consumes taps
        // instead of passing them to views beneath.
        nextLayout.setOnClickListener(v -> {
        });
    }

    private void selectItem(int position) {
        adapter.selectedPosition = position;
        // A full refresh redraws both the newly picked row and the previously highlighted one.
        adapter.notifyDataSetChanged();
        selectedIndex = position;
    }

    private void onBackClick(View v) {
        if (StatusBarUtil.isFastClick()) {
            return;
        }
        finish();
    }

    private void onNextClick(View v) {
        if (StatusBarUtil.isFastClick()) {
            return;
        }
        if (selectedIndex == -1) {
            Toast.makeText(this, "请选择一项你的目标！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The title, the hadTarget flag and a focusDays counter reset to 0 are stored before
        // FocusActivity opens, and finish closes this screen so it is not left behind it.
        PreferenceUtil.put("target", targets.get(selectedIndex).title);
        PreferenceUtil.put("hadTarget", true);
        PreferenceUtil.put("focusDays", 0);
        FocusActivity.launch(this, getIntent().getStringExtra("security"));
        finish();
    }
}
