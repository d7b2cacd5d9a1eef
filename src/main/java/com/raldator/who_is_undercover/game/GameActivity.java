/*
 * Runs one round of the party game on a single device. initBaseView reads the setup from the
 * launching intent and builds playerNumber PlayerBean objects. It randomly marks undercovers with
 * role 2 and, if requested, one other player with role 0, then fills an avatar pool and shows the
 * players in a two-column grid through UndercoverPlayerAdapter. Dialogs then move players through
 * statuses: remembering a word sets 1, once all are 1 everyone becomes 2 and the tip changes, and
 * the forget-word dialogs set 3. The players list, adapter and avatar pool are shared state that
 * each dialog updates before calling notifyDataSetChanged.
 */
package com.raldator.who_is_undercover.game;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;

import de.hdodenhof.circleimageview.CircleImageView;

import game.undercover.adapter.UndercoverPlayerAdapter;
import game.undercover.module.decoration.GridDividerDecoration;

import util.helper.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class GameActivity extends BFYBaseActivity {
    public boolean useCustomIdiom = false;//是否使用自定义词条
    public boolean openNoId = false;//是否打开无身份
    /**
     * Both counts default to 0 when the launching intent lacks them.
     */
    public int playerNumber = 0;//玩家人数
    public int undercoverNumber = 0;//卧底数量
    public String customNormalIdiom;//自定义平民词条
    public String customCoverIdiom;//自定义卧底词条

    /**
     * Shared by the adapter and every dialog; status changes made here show in the grid only after
     * adapter.notifyDataSetChanged.
     */
    public List<PlayerBean> players = new ArrayList<>();

    public UndercoverPlayerAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout rememberLayout;
    public RelativeLayout finishLayout;
    public TextView tipText;

    public CircleImageView headView;
    /**
     * Pool of avatar drawable ids; each idiom dialog removes the one it hands out, so players
     * don't share an avatar while the pool lasts.
     */
    public List<Integer> headIds = new ArrayList<>();
    public Random random = new Random();
    public boolean started = false;

    public ParticleSmasher particleSmasher;
    /**
     * Holds the most recently built idiom dialog; each showIdiomDialog call replaces it.
     */
    public AnyLayer idiomLayer;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_undercover;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews();
        particleSmasher = new ParticleSmasher(this);
        // Extras must be read before setupPlayers, which sizes the list from playerNumber. Players
        // must exist before setupRecyclerView hands them to the adapter.
        readIntentExtras();
        setupPlayers();
        setupRecyclerView();
        // While every status is still 0 this shows the hand-out tip; an empty list counts as all
        // status 2 and shows the elimination tip.
        updateTipText();
        setupFinishButton();
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void onBackPressed() {
        // The back key opens the finish dialog instead of closing the activity directly.
        this.showFinishDialog();
    }

    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        useCustomIdiom = intent.getBooleanExtra("isUseCustomIdiom", false);
        openNoId = intent.getBooleanExtra("isOpenNoId", false);
        playerNumber = intent.getIntExtra("playerNumber", 0);
        undercoverNumber = intent.getIntExtra("undercoverNumber", 0);
        // getStringExtra returns null for a missing key, so both custom words stay null when the
        // intent doesn't carry them.
        try {
            customNormalIdiom = intent.getStringExtra("customNormalIdiom");
            customCoverIdiom = intent.getStringExtra("customCoverIdiom");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews() {
        recyclerView = this.findViewById(R.id.rv_game);
        FrameLayout container = this.findViewById(R.id.fl_container);
        tipText = this.findViewById(R.id.tv_game_top_tip);
        finishLayout = this.findViewById(R.id.rl_finish);
        DateUtil.addPressFeedback(this.finishLayout);
    }

    public final void setupPlayers() {
        int i;
        // Each new player starts with role 1 and status 0 from PlayerBean's defaults.
        for (i = 0; i < playerNumber; ++i) {
            PlayerBean player = new PlayerBean();
            players.add(player);
        }
        // Undercovers are picked first so the role-0 pick can skip them; without openNoId every
        // non-undercover keeps role 1.
        if (openNoId) {
            assignUndercovers();
            assignStartingPlayer();
        } else {
            assignUndercovers();
        }
        // Looks up ic_default_head0 through ic_default_head14 by name; getIdentifier yields 0 for
        // a name with no matching mipmap.
        for (i = 0; i < 15; ++i) {
            int drawableId = getResources().getIdentifier("ic_default_head" + i, "mipmap", getPackageName());
            headIds.add(drawableId);
        }
    }

    public final void assignUndercovers() {
        // Keeps drawing random indexes until undercoverNumber distinct players hold role 2; a draw
        // that lands on a role-2 or role-0 player is retried and not counted. Example: with 6
        // players and 2 undercovers, draws 4, 4, 1 mark players 4 and 1. The loop ends only if
        // that many players still have role 1.
        for (int i = 0; i < undercoverNumber; ) {
            int index = new Random().nextInt(players.size());
            if (players.get(index).getRole() != 2 && players.get(index).getRole() != 0) {
                players.get(index).setRole(2);
                ++i;
            }
        }
    }

    public final void assignStartingPlayer() {
        // Marks exactly one player who is not an undercover with role 0, retrying draws that land
        // on role 2.
        for (int i = 0; i < 1; ) {
            int index = new Random().nextInt(players.size());
            if (players.get(index).getRole() != 2) {
                players.get(index).setRole(0);
                ++i;
            }
        }

    }

    public final void setupRecyclerView() {
        // Two columns laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new UndercoverPlayerAdapter(this, players, useCustomIdiom);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridDividerDecoration(this, R.drawable.shape_rec_divide_undercover));
    }

    public final void setupFinishButton() {
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same static 500 ms debounce as every other isFastClick caller.
                if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) {
                    return;
                }
                showFinishDialog();
            }
        });
    }

    public void updateTipText() {
        // Status 2 on every player means the reveal phase is over, so the tip switches to the
        // elimination instruction.
        if (isAllStatus(2)) {
            tipText.setText("长按2秒，出局！！");
        } else {
            tipText.setText("一人一张，不许偷看哦");
        }

    }

    /**
     * Scans the whole list without stopping early and returns true for an empty list.
     */
    public final boolean isAllStatus(int status) {
        boolean flag = true;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getStatus() != status) {
                flag = false;
            }
        }
        return flag;
    }


    public final void showFinishDialog() {
        // Neither the back key nor an outside touch dismisses it, so the only exits are the close
        // icon, return-home and play-again.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_select_finish_ways_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(this.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                })

                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView closeIV = anyLayer.getView(R.id.iv_close);
                        RelativeLayout finishHomeBtnLL = anyLayer.getView(R.id.rl_select_home);
                        RelativeLayout finishAgainBtnLL = anyLayer.getView(R.id.rl_select_against);
                        DateUtil.addPressFeedback(closeIV);
                        DateUtil.addPressFeedback(finishHomeBtnLL);
                        DateUtil.addPressFeedback(finishAgainBtnLL);
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_select_home, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Return-home also zeroes both the current and the "last" setup values
                        // stored in preferences.
                        GameActivity.this.finish();
                        PreferenceUtil.put("playerNumber", 0);
                        PreferenceUtil.put("undercoverNumber", 0);
                        PreferenceUtil.put("isOpenNoId", false);
                        PreferenceUtil.put("lastPlayerNumber", 0);
                        PreferenceUtil.put("lastUndercoverNumber", 0);
                        PreferenceUtil.put("lastOpenNoId", false);
                    }
                })
                .onClickToDismiss(R.id.rl_select_against, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Play-again opens GameOptionsActivity with isRestart set and closes this
                        // round.
                        Intent intent = new Intent(GameActivity.this, GameOptionsActivity.class);
                        intent.putExtra("isRestart", true);
                        GameActivity.this.startActivity(intent);
                        GameActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Shows one player's number and name and gives that player a random unused avatar. Its
     * remember button drives the move from status 1 to status 2 for everyone.
     */
    public void showIdiomDialog(final RecyclerView.ViewHolder holder, final PlayerBean player, final int position) {
        if (idiomLayer != null) {
            idiomLayer = null;
        }
        Log.d("GameActivity", "弹窗Position: " + position);
        (idiomLayer = AnyLayer.with(this)).contentView(R.layout.dialog_show_idiom_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(this.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                }).bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        rememberLayout = GameActivity.this.findViewById(R.id.rl_remember);
                        DateUtil.addPressFeedback(rememberLayout);
                        TextView number = anyLayer.getView(R.id.tv_number_show_idiom);
                        TextView name = anyLayer.getView(R.id.tv_idiom);
                        headView = anyLayer.getView(R.id.civ_head_show_idiom);
                        // For id 3 this shows "3号".
                        number.setText(player.getId() + "号");
                        name.setText(player.getName());

                        // Picks a random pool entry, stores it on the player and removes it, so
                        // later dialogs draw from the remaining ids. The refresh lets the grid
                        // show the new avatar.
                        int index = random.nextInt(headIds.size());
                        headView.setImageResource(headIds.get(index));
                        player.setHeadResId(headIds.get(index));
                        headIds.remove(index);
                        adapter.notifyDataSetChanged();
                    }
                }).onClick(R.id.rl_remember, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) {
                            return;
                        }
                        // Once the game has started, remember does nothing and the dialog stays
                        // open.
                        if (player.getStatus() == 2) {
                            return;
                        }
                        anyLayer.dismiss();
                        player.setStatus(1);
                        adapter.notifyDataSetChanged();
                        // When this click leaves every player at status 1, all players move to 2
                        // at once and the tip text changes. Example with 3 players: the third
                        // remember turns statuses 1,1,1 into 2,2,2.
                        if (!started && isAllStatusOne()) {
                            for (int i1 = 0; i1 < players.size(); i1++) {
                                players.get(i1).setStatus(2);
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShort("游戏正式开始喽!");
                            updateTipText();
                            anyLayer.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Same check as isAllStatus(1).
     */
    public final boolean isAllStatusOne() {
        boolean flag = true;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getStatus() != 1) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Confirmation step before showing a player's word again. OK opens showForgetIdiomDialog for
     * the same player; the close icon only dismisses.
     */
    public void showForgetIdiomTipDialog(PlayerBean player) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_forget_idiom_tip_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(this.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                }).bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout okLayout = anyLayer.getView(R.id.rl_ok_know);
                        DateUtil.addPressFeedback(anyLayer.getView(R.id.iv_close));
                        DateUtil.addPressFeedback(okLayout);
                    }
                }).onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_ok_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        showForgetIdiomDialog(player);
                    }
                })
                .show();
    }

    /**
     * Shows the player's number and name again; confirming sets status 3 and refreshes the grid.
     */
    public final void showForgetIdiomDialog(PlayerBean player) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_show_forget_idiom_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(this.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createZoomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createZoomOutAnim(target);
                    }
                }).bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                TextView number = anyLayer.getView(R.id.tv_number_forget_idiom);
                TextView name = anyLayer.getView(R.id.tv_idiom);
                number.setText(player.getId() + "号");
                name.setText(player.getName());
            }
        }).bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                RelativeLayout okLayout = anyLayer.getView(R.id.rl_ok_dont_forget);
                DateUtil.addPressFeedback(okLayout);
            }
        }).onClickToDismiss(R.id.rl_ok_dont_forget, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                // Status 3 records that this player viewed the word a second time.
                player.setStatus(3);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }
}
