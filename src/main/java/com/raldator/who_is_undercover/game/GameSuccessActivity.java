/*
 * Shows the end-of-round result screen. It reads the player list, the winning side code and the
 * two words from the launching Intent. It picks a background for the winner, shows the number of
 * the player without a word, and lays out the avatars and numbers of every player whose role code
 * is 2. initBaseView sets the order: views are bound first, Intent data is loaded next, and only
 * then are the background, the fail-player list and the result views built from players and
 * successId. Role codes and successId are compared directly, so they share one scale. From here
 * the user either goes to PunishActivity with the players whose role differs from the winning
 * code, or uses a finish dialog to return home or restart through GameOptionsActivity.
 */
package com.raldator.who_is_undercover.game;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import app.window.style.WindowStyleHelper;
import util.helper.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The view fields come in slot groups. A four-slot row (head1 to head4) serves two or four
 * undercover players, a single slot serves one, and a three-slot row serves three. Each slot has a
 * layout, an avatar, a number text, a number background and a hat.
 */
public class GameSuccessActivity extends BFYBaseActivity {
    public ImageView successBgImage;
    public TextView normalIdiomText;
    public TextView coverIdiomText;
    public TextView noIdNumberText;
    public ConstraintLayout head1Layout;
    public ConstraintLayout head2Layout;
    public ConstraintLayout head3Layout;
    public ConstraintLayout head4Layout;
    public ConstraintLayout head1Cover1Layout;
    public ConstraintLayout head1Cover3Layout;
    public ConstraintLayout head2Cover3Layout;
    public ConstraintLayout head3Cover3Layout;
    public CircleImageView head1Avatar;
    public CircleImageView head2Avatar;
    public CircleImageView head3Avatar;
    public CircleImageView head4Avatar;
    public CircleImageView head1Cover1Avatar;
    public CircleImageView head1Cover3Avatar;
    public CircleImageView head2Cover3Avatar;
    public CircleImageView head3Cover3Avatar;
    public TextView numberText1;
    public TextView numberText2;
    public TextView numberText3;
    public TextView numberText4;
    public TextView coverNumberText1Cover1;
    public TextView coverNumberText1Cover3;
    public TextView coverNumberText2Cover3;
    public TextView coverNumberText3Cover3;
    public RelativeLayout numberBg1;
    public RelativeLayout numberBg2;
    public RelativeLayout numberBg3;
    public RelativeLayout numberBg4;
    public RelativeLayout numberBg1Cover1;
    public RelativeLayout numberBg1Cover3;
    public RelativeLayout numberBg2Cover3;
    public RelativeLayout numberBg3Cover3;
    public ImageView hat1Cover1;
    public ImageView hat1Cover3;
    public ImageView hat2Cover3;
    public ImageView hat3Cover3;
    public ImageView hat1;
    public ImageView hat2;
    public ImageView hat3;
    public ImageView hat4;
    public RelativeLayout finishLayout;
    public RelativeLayout punishLayout;

    /**
     * Filled from the "list" Intent extra. Each derived list and the no-id number are computed by
     * scanning it in order.
     */
    public List<PlayerBean> players = new ArrayList<>();
    /**
     * Holds the players with role code 2, in the order of players. Its size selects which slot
     * group setPlayerAvatarAndNumber writes into, so it must be assigned before that method runs.
     */
    public List<PlayerBean> undercoverPlayers;
    /**
     * Holds the players whose role differs from successId. It is handed to PunishActivity as
     * "failPlayerList".
     */
    public List<PlayerBean> failPlayers = new ArrayList<>();
    /**
     * The winning side code from the Intent, or -1 when absent. At -1, setCoverBackground changes
     * nothing and getFailPlayers keeps every player whose role is not -1.
     */
    public int successId = -1;
    public String normalIdiom;
    public String coverIdiom;
    /**
     * Written by findNoIdPlayerNumber. It stays -1 when no player has role code 0.
     */
    public int noIdPlayerNumber = -1;
    /**
     * Static, so the 500 ms window in isClickWithinInterval is shared by every instance of this
     * screen and by every guarded button. It starts at 0, so the first guarded click is accepted.
     */
    public static long lastClickTime;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_success_undercover;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        bindViews();
        WindowStyleHelper.applyStyle(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before the next three calls, which read players, successId or the words.
        // bindViews must come first because those calls write into the bound views.
        loadIntentData();
        setCoverBackground(successId);
        loadFailPlayers();
        refreshResultView();
        bindClickListeners();
    }

    /**
     * 绑定所有 View 引用
     */
    public final void bindViews() {
        // Overall background and idiom texts
        successBgImage = findViewById(R.id.iv_game_success_bg);
        normalIdiomText = findViewById(R.id.tv_normal_idiom_show);
        coverIdiomText = findViewById(R.id.tv_cover_idiom_show);
        noIdNumberText = findViewById(R.id.tv_noid_number_show);

        // Cover-4 heads
        head1Layout = findViewById(R.id.cl_head_1);
        head2Layout = findViewById(R.id.cl_head_2);
        head3Layout = findViewById(R.id.cl_head_3);
        head4Layout = findViewById(R.id.cl_head_4);

        // Cover-1 heads
        head1Cover1Layout = findViewById(R.id.cl_head_1_cover_1);

        // Cover-3 heads
        head1Cover3Layout = findViewById(R.id.cl_head_1_cover_3);
        head2Cover3Layout = findViewById(R.id.cl_head_2_cover_3);
        head3Cover3Layout = findViewById(R.id.cl_head_3_cover_3);

        // Avatar views
        head1Avatar = findViewById(R.id.civ_success_head_1);
        head2Avatar = findViewById(R.id.civ_success_head_2);
        head3Avatar = findViewById(R.id.civ_success_head_3);
        head4Avatar = findViewById(R.id.civ_success_head_4);
        head1Cover1Avatar = findViewById(R.id.civ_success_head_1_cover_1);
        head1Cover3Avatar = findViewById(R.id.civ_success_head_1_cover_3);
        head2Cover3Avatar = findViewById(R.id.civ_success_head_2_cover_3);
        head3Cover3Avatar = findViewById(R.id.civ_success_head_3_cover_3);

        // Number texts
        numberText1 = findViewById(R.id.tv_cover_number_show_1);
        numberText2 = findViewById(R.id.tv_cover_number_show_2);
        numberText3 = findViewById(R.id.tv_cover_number_show_3);
        numberText4 = findViewById(R.id.tv_cover_number_show_4);
        coverNumberText1Cover1 = findViewById(R.id.tv_cover_number_show_1_cover_1);
        coverNumberText1Cover3 = findViewById(R.id.tv_cover_number_show_1_cover_3);
        coverNumberText2Cover3 = findViewById(R.id.tv_cover_number_show_2_cover_3);
        coverNumberText3Cover3 = findViewById(R.id.tv_cover_number_show_3_cover_3);

        // Number backgrounds
        numberBg1 = findViewById(R.id.rl_cover_number_show_1_bg);
        numberBg2 = findViewById(R.id.rl_cover_number_show_2_bg);
        numberBg3 = findViewById(R.id.rl_cover_number_show_3_bg);
        numberBg4 = findViewById(R.id.rl_cover_number_show_4_bg);
        numberBg1Cover1 = findViewById(R.id.rl_cover_number_show_1_cover_1_bg);
        numberBg1Cover3 = findViewById(R.id.rl_cover_number_show_1_cover_3_bg);
        numberBg2Cover3 = findViewById(R.id.rl_cover_number_show_2_cover_3_bg);
        numberBg3Cover3 = findViewById(R.id.rl_cover_number_show_3_cover_3_bg);

        // Hat icons
        hat1Cover1 = findViewById(R.id.iv_success_hat_1_cover_1);
        hat1Cover3 = findViewById(R.id.iv_success_hat_1_cover_3);
        hat2Cover3 = findViewById(R.id.iv_success_hat_2_cover_3);
        hat3Cover3 = findViewById(R.id.iv_success_hat_3_cover_3);
        hat1 = findViewById(R.id.iv_success_hat_1);
        hat2 = findViewById(R.id.iv_success_hat_2);
        hat3 = findViewById(R.id.iv_success_hat_3);
        hat4 = findViewById(R.id.iv_success_hat_4);

        // Bottom action buttons
        final ImageView iv_punish_draw_start = findViewById(R.id.iv_punish_draw_start);
        finishLayout = findViewById(R.id.rl_finish);
        punishLayout = findViewById(R.id.rl_punish);
        // Both bottom buttons get the same press feedback before their click listeners are
        // attached in bindClickListeners.
        DateUtil.addPressFeedback(finishLayout);
        DateUtil.addPressFeedback(punishLayout);

    }

    /**
     * 根据 successId 筛选失败玩家列表
     */
    public final void loadFailPlayers() {
        // Replaces the initial empty list, so the list passed to the punish screen reflects the
        // successId read from the Intent.
        failPlayers = getFailPlayers(successId);
    }

    /**
     * 初始化并填充结果界面：词语、号码、头像、卧底人数及帽子
     */
    public final void refreshResultView() {
        // Overall background and idiom texts
        if (normalIdiom != null && coverIdiom != null) {
            // The words are shown only when both extras were present; otherwise both texts keep
            // their layout values.
            normalIdiomText.setText(normalIdiom);
            coverIdiomText.setText(coverIdiom);
        }

        // Number of the player without a word
        if (findNoIdPlayerNumber() != -1) {
            noIdNumberText.setText(noIdPlayerNumber + "号玩家");
        } else {
            noIdNumberText.setText("无");
        }

        // Undercover players
        undercoverPlayers = getUndercoverPlayers();
        int count = undercoverPlayers.size();
        // Visibility is settled before filling, so only the slot group matching count is shown. A
        // count of 0 or above 4 hides every group, and setPlayerAvatarAndNumber then writes to no
        // slot.
        updateHeadVisibility(count);

        if (undercoverPlayers.size() > 0) { // At least one undercover player exists

            for (int i = 0; i < undercoverPlayers.size(); i++) {
                PlayerBean playerBean = undercoverPlayers.get(i);
                // The list position, not the player id, chooses the slot. getAvatar() is passed as
                // the uri that may replace the built-in head image.
                setPlayerAvatarAndNumber(playerBean, i, playerBean.getAvatar());
            }

        }

        // Runs last so the number text colours match both the winner and the slot group made
        // visible above.
        applyResultStyles(successId, count);
    }

    /**
     * 绑定底部“结束”和“惩罚”按钮点击事件
     */
    public final void bindClickListeners() {
        // Unlike the punish button, this one is not passed through isFastClick.
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });

        punishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes within 500 ms of the last accepted guarded click, so a
                // double tap cannot start PunishActivity twice.
                if (isFastClick()) {
                    return;
                }
                startPunishNoVideo();
            }
        });
    }

    /**
     * Always passes false for isWatchVideo.
     */
    public final void startPunishNoVideo() {
        startPunishActivity(false);
    }


    public final void showFinishDialog() {

        // An outside touch or the back key cannot dismiss this dialog, so the user must pick
        // close, home or restart. Each of the three buttons dismisses the dialog when tapped.
        AnyLayer.with(this).contentView(R.layout.dialog_select_finish_ways_undercover).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(this.getResources().getColor(R.color.color_000000_90)).gravity(Gravity.CENTER).defaultContentAnimDuration(200L).contentAnim(new LayerManager.IAnim() {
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
                ImageView iv_close = anyLayer.getView(R.id.iv_close);
                RelativeLayout rl_select_home = anyLayer.getView(R.id.rl_select_home);
                RelativeLayout rl_select_against = anyLayer.getView(R.id.rl_select_against);
                DateUtil.addPressFeedback(iv_close);
                DateUtil.addPressFeedback(rl_select_home);
                DateUtil.addPressFeedback(rl_select_against);
            }
        }).onClickToDismiss(R.id.iv_close).onClickToDismiss(R.id.rl_select_home, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                // finish() only requests that the screen close, so the writes below still run.
                // They reset the stored player count, undercover count and no-id switch, plus
                // their "last" copies, to zero or false, and set isShowInsert to true.
                finish();
                PreferenceUtil.put("playerNumber", 0);
                PreferenceUtil.put("undercoverNumber", 0);
                PreferenceUtil.put("isOpenNoId", false);
                PreferenceUtil.put("isShowInsert", true);
                PreferenceUtil.put("lastPlayerNumber", 0);
                PreferenceUtil.put("lastUndercoverNumber", 0);
                PreferenceUtil.put("lastOpenNoId", false);
            }
        }).onClickToDismiss(R.id.rl_select_against, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                // Shares the static click window with the punish button, so a tap on either within
                // 500 ms blocks this one.
                if (isFastClick()) {
                    return;
                }

                // Flags the options screen as a restart and closes this screen, so going back from
                // there does not return to the result.
                Intent intent = new Intent(GameSuccessActivity.this, GameOptionsActivity.class);
                intent.putExtra("isRestart", true);
                intent.putExtra("isShowInsert", true);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Calls showFinishDialog instead of super, so the back key never closes this screen
        // directly.
        showFinishDialog();
    }


    /**
     * True means the click came too soon and should be ignored.
     */
    public static synchronized boolean isFastClick() {
        return isClickWithinInterval(500);
    }

    /**
     * 接收上一页传递的玩家列表与结果信息
     */
    @SuppressWarnings("unchecked")
    public final void loadIntentData() {
        try {
            Intent intent = getIntent();
            // Any exception while reading extras is caught and printed. Fields not yet assigned
            // keep their defaults; for example, successId stays -1 if reading the list throws.
            players = intent.getExtras().getParcelableArrayList("list");
            successId = intent.getIntExtra("successId", -1);
            normalIdiom = intent.getStringExtra("normalIdiom");
            coverIdiom = intent.getStringExtra("coverIdiom");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从玩家列表中筛选出本局“卧底”角色
     */
    public final List<PlayerBean> getUndercoverPlayers() {
        // Returns a fresh list on each call. The list is empty when players is empty.
        List<PlayerBean> undercovers = new ArrayList<>();

        if (players.size() > 0) {
            for (int j = 0; j < players.size(); j++) {
                PlayerBean playerBean = players.get(j);
                // Role code 2 marks an undercover player, the same code that setCoverBackground
                // maps to the undercover background.
                if (playerBean.getRole() == 2) {
                    undercovers.add(playerBean);
                }
            }
        }
        return undercovers;
    }

    /**
     * 获取除指定 successId 外的其他玩家
     */
    public final List<PlayerBean> getFailPlayers(int successId) {
        // This local list shadows the field. The caller, loadFailPlayers, assigns the result to
        // the field.
        List<PlayerBean> failPlayers = new ArrayList<>();
        if (players.size() > 0) {
            for (int j = 0; j < players.size(); j++) {
                PlayerBean playerBean = players.get(j);
                // Keeps every player whose getRole() differs from successId. With successId at -1, every
                // player is kept unless getRole() returns -1.
                if (playerBean.getRole() != successId) {
                    failPlayers.add(playerBean);
                }
            }
        }
        return failPlayers;
    }

    /**
     * Only codes 0, 1 and 2 change the image. Any other value, including the default -1, leaves
     * the layout's own background.
     */
    public final void setCoverBackground(int successId) {
        // Background depends on which side won
        switch (successId) {
            case 0:
                successBgImage.setImageResource(R.mipmap.ic_game_success_noid_bg);
                break;
            case 1:
                successBgImage.setImageResource(R.mipmap.ic_game_success_normal_bg);
                break;
            case 2:
                successBgImage.setImageResource(R.mipmap.ic_game_success_cover_bg);
                break;
        }

    }

    public final void applyResultStyles(int successId, int count) {
        // Every hat and number background gets the same resource whatever the winner, so only the
        // text colour differs between outcomes.
        for (ImageView hat : new ImageView[]{hat1Cover1, hat1Cover3, hat2Cover3, hat3Cover3, hat1, hat2, hat3, hat4}) {
            hat.setImageResource(R.mipmap.ic_success_hat);
        }
        for (RelativeLayout bg : new RelativeLayout[]{numberBg1Cover1, numberBg1Cover3, numberBg2Cover3, numberBg3Cover3, numberBg1, numberBg2, numberBg3, numberBg4}) {
            bg.setBackgroundResource(R.mipmap.ic_normal_success_number);
        }
        // The text is black only when the undercover side won (code 2) and this slot group is the
        // visible one. For example, successId 2 with count 3 makes the three cover-3 texts black
        // and every other number text white.
        coverNumberText1Cover1.setTextColor((successId == 2 && count == 1) ? Color.BLACK : Color.WHITE);
        // 设置通用 TextView 颜色
        boolean isCover3Black = (successId == 2 && count == 3);
        coverNumberText1Cover3.setTextColor(isCover3Black ? Color.BLACK : Color.WHITE);
        coverNumberText2Cover3.setTextColor(isCover3Black ? Color.BLACK : Color.WHITE);
        coverNumberText3Cover3.setTextColor(isCover3Black ? Color.BLACK : Color.WHITE);

        // The four-slot row serves both two and four undercover players, so one flag covers both
        // counts.
        boolean isCover4or2Black = (successId == 2 && (count == 4 || count == 2));
        numberText1.setTextColor(isCover4or2Black ? Color.BLACK : Color.WHITE);
        numberText2.setTextColor(isCover4or2Black ? Color.BLACK : Color.WHITE);
        numberText3.setTextColor(isCover4or2Black ? Color.BLACK : Color.WHITE);
        numberText4.setTextColor(isCover4or2Black ? Color.BLACK : Color.WHITE);

    }

    /**
     * 根据卧底人数控制不同布局面板的可见性
     */
    public final void updateHeadVisibility(int undercoverCount) {
        // Show player avatar and number depending on undercover player count
        head1Layout.setVisibility(undercoverCount == 4 ? View.VISIBLE : View.INVISIBLE);
        // For two undercover players only the middle slots 2 and 3 are shown, which is where
        // setPlayerAvatarAndNumber writes them. INVISIBLE rather than GONE keeps each hidden
        // slot's space in the layout.
        head2Layout.setVisibility(undercoverCount == 2 || undercoverCount == 4 ? View.VISIBLE : View.INVISIBLE);
        head3Layout.setVisibility(undercoverCount == 2 || undercoverCount == 4 ? View.VISIBLE : View.INVISIBLE);
        head4Layout.setVisibility(undercoverCount == 4 ? View.VISIBLE : View.INVISIBLE);

        head1Cover1Layout.setVisibility(undercoverCount == 1 ? View.VISIBLE : View.INVISIBLE);
        head1Cover3Layout.setVisibility(undercoverCount == 3 ? View.VISIBLE : View.INVISIBLE);
        head2Cover3Layout.setVisibility(undercoverCount == 3 ? View.VISIBLE : View.INVISIBLE);
        head3Cover3Layout.setVisibility(undercoverCount == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns null when the stream cannot be opened or read, or when BitmapFactory.decodeStream
     * cannot decode the data. try-with-resources closes the stream in every case.
     */
    public final Bitmap loadBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;

        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bitmap;
    }

    public final void setPlayerAvatarAndNumber(PlayerBean playerBean, int index, Uri uri) {
        // Each list size maps to the slot group that updateHeadVisibility shows for it. An index
        // beyond the group, or a size outside 1 to 4, writes nothing.
        switch (undercoverPlayers.size()) {
            case 1:
                // Single undercover player
                if (index == 0) {
                    // A non-null uri wins over the resource from getHeadResId(). If the uri cannot be opened,
                    // loadBitmapFromUri returns null and the avatar is cleared.
                    head1Cover1Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(coverNumberText1Cover1, playerBean);
                }
                break;
            case 2:
                // Two undercover players
                if (index == 0) {
                    // Two undercover players fill the middle slots: index 0 goes to slot 2 and
                    // index 1 to slot 3.
                    head2Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText2, playerBean);
                } else if (index == 1) {
                    head3Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText3, playerBean);
                }
                break;
            case 3:
                // Three undercover players
                if (index == 0) {
                    head1Cover3Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(coverNumberText1Cover3, playerBean);
                } else if (index == 1) {
                    head2Cover3Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(coverNumberText2Cover3, playerBean);
                } else if (index == 2) {
                    head3Cover3Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(coverNumberText3Cover3, playerBean);
                }
                break;
            case 4:
                // Four undercover players
                if (index == 0) {
                    // Four undercover players fill slots 1 to 4 in list order.
                    head1Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText1, playerBean);
                } else if (index == 1) {
                    head2Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText2, playerBean);
                } else if (index == 2) {
                    head3Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText3, playerBean);
                } else if (index == 3) {
                    head4Avatar.setImageBitmap(uri != null ? loadBitmapFromUri(uri) : decodePlayerBitmap(playerBean));
                    setPlayerNumberText(numberText4, playerBean);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setPlayerNumberText(TextView textView, PlayerBean playerBean) {
        // Shows the player id, not the list position, followed by "号"; for example, id 5 gives
        // "5号".
        textView.setText((playerBean.getId()) + "号");
    }

    /**
     * 根据玩家的头像资源解码 Bitmap
     */
    public final Bitmap decodePlayerBitmap(PlayerBean playerBean) {
        // Decodes the resource on every call, once per slot, with nothing kept between calls.
        return BitmapFactory.decodeResource(getResources(), playerBean.getHeadResId());
    }

    /**
     * Returns noIdPlayerNumber after the scan and also leaves it in the field, which
     * refreshResultView reads.
     */
    public final int findNoIdPlayerNumber() {
        if (players.size() > 0) {
            for (int j = 0; j < players.size(); j++) {
                PlayerBean playerBean = players.get(j);
                // If several players have getRole() == 0, the last one in list order wins. With no
                // match, the field keeps its previous value, which starts at -1.
                if (playerBean.getRole() == 0) {
                    // Stores the player id, not the list position.
                    noIdPlayerNumber = playerBean.getId();
                }
            }
        }
        return noIdPlayerNumber;
    }

    public static synchronized boolean isClickWithinInterval(int interval) {
        long currentClickTime = System.currentTimeMillis();
        // Example: an accepted click at time 1000 sets lastClickTime. A click at 1300 gives 300 <
        // 500, so it is rejected without moving the mark. A click at 1600 gives 600 ≥ 500, so it
        // is accepted and the mark becomes 1600.
        if (currentClickTime - lastClickTime < interval) {
            return true;
        }
        // Only accepted clicks move the mark, so a stream of rejected taps cannot push the window
        // forward.
        lastClickTime = currentClickTime;
        return false;
    }


    /**
     * 跳转到惩罚页，并传递相应参数
     *
     * @param isWatchVideo 是否已观看视频
     */
    public final void startPunishActivity(boolean isWatchVideo) {
        // isWatchVideo is passed through unchanged as an extra.
        Intent intent = new Intent(GameSuccessActivity.this, PunishActivity.class);
        intent.putExtra("isWatchVideo", isWatchVideo); // Whether the video has been watched
        // The cast relies on failPlayers being an ArrayList, which both the field initializer and
        // getFailPlayers provide.
        intent.putParcelableArrayListExtra("failPlayerList", (ArrayList<? extends Parcelable>) failPlayers);
        startActivity(intent);
        // Closing this screen means returning from the punish screen does not show the result
        // again.
        finish();
    }


}
