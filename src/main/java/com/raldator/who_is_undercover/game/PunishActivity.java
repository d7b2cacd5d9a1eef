/*
 * Shows the punishment screen after a round: the losing players passed in the launching intent
 * appear one at a time with their avatar and number, while two shuffled, horizontally paged card
 * decks (adventure and truth) offer punishments to swipe through. initBaseView fixes the setup
 * order: bind views, read the intent, schedule the optional tip animation, build both decks,
 * attach them to recyclers, show the first player, then wire the buttons. The mode field decides
 * which deck is visible and which one the arrows move. currentPosition tracks the player on screen
 * and decides whether the next button or the end-of-game menu appears. Leaving goes through the
 * finish dialog or that end menu, which either reset stored game settings and finish, or restart
 * through GameOptionsActivity.
 */
package com.raldator.who_is_undercover.game;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import g.app.game.adapter.PunishAdapter;
import g.app.game.bean.PunishCard;
import g.app.game.util.WordBank;
import app.window.style.WindowStyleHelper;
import util.helper.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PunishActivity extends BFYBaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every caller of isClickWithin in the process; a tap on one button
     * can make a tap on another button within the interval count as fast.
     */
    private static long lastClickTime;

    private RelativeLayout tipsLayout;
    private ConstraintLayout adOverTipsLayout;
    private ConstraintLayout adventureLayout;
    private ConstraintLayout trueWordLayout;
    private ImageView adventureBg;
    private ImageView trueWordBg;
    private TextView adventureText;
    private TextView trueWordText;
    private RecyclerView adventureRecycler;
    private RecyclerView trueWordRecycler;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private CircleImageView headImage;
    private TextView numberText;
    private RelativeLayout finishLayout;
    private RelativeLayout nextLayout;
    private RelativeLayout lastCoverMenu;
    private RelativeLayout backHomeLayout;
    private RelativeLayout againLayout;

    private PunishAdapter adventureAdapter;
    private PunishAdapter trueWordAdapter;
    private LinearLayoutManager adventureLayoutManager;
    private LinearLayoutManager trueWordLayoutManager;

    private boolean watchVideo = false;
    private List<PlayerBean> failPlayers = new ArrayList<>();
    /**
     * One-based position of the player on screen; failPlayers is read at currentPosition - 1, and
     * reaching playerCount swaps the next button for the end menu.
     */
    private int currentPosition = 1;
    private Random random = new Random();
    /**
     * 0 shows and scrolls the adventure deck, any other value the truth deck; only the two tab
     * listeners change it.
     */
    private int mode = 0;
    /**
     * The create methods remove every word from these lists as they shuffle, so after initBaseView
     * the words live only in the card lists.
     */
    private List<String> trueWordWords = new WordBank().trueWordWords;
    private List<String> adventureWords = new WordBank().adventureWords;
    /**
     * currentCards and adventureCards end up as the same list object; trueWordCards is a separate
     * list.
     */
    private List<PunishCard> adventureCards, trueWordCards, currentCards;
    private ParticleSmasher particleSmasher;
    private int playerCount;

    public static synchronized boolean   isFastClick() { return isClickWithin(500);}

    // Returns true when called again within the given interval; otherwise records the click time.
    public static synchronized boolean isClickWithin(int interval) {
        long currentTimeMillis = System.currentTimeMillis();
        // A true result leaves lastClickTime unchanged, so the window counts from the last
        // accepted click: with interval 500, clicks at 0, 300 and 600 ms give false, true, false,
        // since 600 - 0 reaches 500.
        if (currentTimeMillis - lastClickTime < interval) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_punish_undercover;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        // Order matters: views must be bound before use, readIntent must run before setupTips and
        // showFirstPlayer read watchVideo and failPlayers, and both decks must exist before
        // initRecyclers hands them to the adapters.
        bindViews();
        WindowStyleHelper.applyStyle(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        particleSmasher = new ParticleSmasher(PunishActivity.this);
        readIntent();
        setupTips();
        currentCards = createAdventureList();
        trueWordCards = createTrueWordList();
        adventureCards = currentCards;
        initRecyclers();
        showFirstPlayer();
        setupButtons();
        // Applies the initial mode 0, so the adventure deck and its tab start out highlighted.
        updateModeViews();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens the finish dialog, which itself ignores
        // the back key and outside touches.
        showFinishDialog();
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void onPrepareCreate() {
    }

    /**
     * Each call replaces the listeners that initRecyclers set with these anonymous ones, so after
     * the first call this method no longer receives arrow or tab clicks itself.
     */
    @Override
    public void onClick(View v) {
        leftArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When one card fills the view, the first and last visible positions match, so
                // this steps back one card; from the first card it jumps straight to the last,
                // wrapping around.
                if (mode == 0) {
                    if (adventureLayoutManager.findFirstVisibleItemPosition() != 0) {
                        adventureRecycler.smoothScrollToPosition(adventureLayoutManager.findLastVisibleItemPosition() - 1);
                    } else {
                        adventureRecycler.scrollToPosition(adventureCards.size() - 1);
                    }
                } else {
                    if (trueWordLayoutManager.findFirstVisibleItemPosition() != 0) {
                        trueWordRecycler.smoothScrollToPosition(trueWordLayoutManager.findLastVisibleItemPosition() - 1);
                    } else {
                        trueWordRecycler.scrollToPosition(trueWordCards.size() - 1);
                    }
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Mirrors the left arrow: steps forward one card, and from the end wraps to 0.
                // Example with 5 cards showing position 4: last visible equals size - 1, so the
                // list jumps to position 0.
                if (mode == 0) {
                    if (adventureLayoutManager.findLastVisibleItemPosition() != adventureCards.size() - 1) {
                        adventureRecycler.smoothScrollToPosition(adventureLayoutManager.findFirstVisibleItemPosition() + 1);
                    } else {
                        adventureRecycler.scrollToPosition(0);
                    }
                } else {
                    if (trueWordLayoutManager.findLastVisibleItemPosition() != trueWordCards.size() - 1) {
                        trueWordRecycler.smoothScrollToPosition(trueWordLayoutManager.findFirstVisibleItemPosition() + 1);
                    } else {
                        trueWordRecycler.scrollToPosition(0);
                    }
                }
            }
        });
        adventureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows read mode at click time, so after this switch they drive whichever
                // deck is now visible.
                mode = 0;
                updateModeViews();
            }
        });
        trueWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                updateModeViews();
            }
        });
    }

    private void setupTips() {
        // Timeline after a video: the overlay appears at once, showTipsAnimation shatters
        // tipsLayout at 1.5 s, and at 2.5 s this runnable restores the view and hides the overlay.
        if (watchVideo) {
            adOverTipsLayout.setVisibility(View.VISIBLE);
            showTipsAnimation();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Null checks guard the delayed run, which may fire after the views are no
                    // longer in use.
                    if (particleSmasher != null) {
                        particleSmasher.reShowView(tipsLayout);
                    }
                    if (adOverTipsLayout != null) {
                        adOverTipsLayout.setVisibility(View.INVISIBLE);
                        tipsLayout.clearAnimation();
                    }
                }
            }, 2500);
        } else {
            // GONE takes no layout space, unlike the INVISIBLE used once the animation ends.
            adOverTipsLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclers() {
        adventureLayoutManager = new LinearLayoutManager(this);
        trueWordLayoutManager = new LinearLayoutManager(this);
        adventureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        trueWordLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adventureRecycler.setLayoutManager(adventureLayoutManager);
        trueWordRecycler.setLayoutManager(trueWordLayoutManager);

        adventureAdapter = new PunishAdapter(adventureCards);
        adventureRecycler.setAdapter(adventureAdapter);
        trueWordAdapter = new PunishAdapter(trueWordCards);
        trueWordRecycler.setAdapter(trueWordAdapter);

        // A snap helper serves only one RecyclerView, so each list gets its own.
        SnapHelper adventureHelper = new PagerSnapHelper();
        adventureHelper.attachToRecyclerView(adventureRecycler);
        SnapHelper trueWordHelper = new PagerSnapHelper();
        trueWordHelper.attachToRecyclerView(trueWordRecycler);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        adventureLayout.setOnClickListener(this);
        trueWordLayout.setOnClickListener(this);
        // onClick installs the arrow and tab listeners; run it once now so the first tap already acts.
        onClick(leftArrow);
    }

    private ArrayList<PunishCard> createAdventureList() {
        ArrayList<PunishCard> list = new ArrayList<>();
        // length is captured once, so the loop runs the original word count even while remove
        // shrinks the list; each pass takes a random remaining word, which shuffles the deck.
        // Example: 3 words draw from 3, then 2, then 1 indices, and the source list ends empty.
        for (int i = 0, length = adventureWords.size(); i < length; i++) {
            int index = random.nextInt(adventureWords.size());
            list.add(new PunishCard(1, adventureWords.get(index)));
            adventureWords.remove(index);
        }
        return list;
    }

    private void bindViews() {
        tipsLayout = findViewById(R.id.rl_tips);
        adOverTipsLayout = findViewById(R.id.cl_show_ad_over_tips);
        ImageView tipsImage = findViewById(R.id.iv_tips);
        adventureLayout = findViewById(R.id.cl_select_punish_adventure);
        trueWordLayout = findViewById(R.id.cl_select_punish_true_word);
        adventureBg = findViewById(R.id.iv_adventure_bg);
        trueWordBg = findViewById(R.id.iv_true_word_bg);
        adventureText = findViewById(R.id.tv_adventure);
        trueWordText = findViewById(R.id.tv_true_word);
        adventureRecycler = findViewById(R.id.rv_punish);
        trueWordRecycler = findViewById(R.id.rv_punish_true_word);
        leftArrow = findViewById(R.id.iv_go_left);
        rightArrow = findViewById(R.id.iv_go_right);
        headImage = findViewById(R.id.civ_punish_head);
        numberText = findViewById(R.id.tv_punish_number_show);
        finishLayout = findViewById(R.id.rl_finish);
        nextLayout = findViewById(R.id.rl_punish_next);
        lastCoverMenu = findViewById(R.id.rl_last_cover_menu);
        backHomeLayout = findViewById(R.id.rl_back_home);
        againLayout = findViewById(R.id.rl_against);
        DateUtil.addPressFeedback(finishLayout);
        DateUtil.addPressFeedback(adventureLayout);
        DateUtil.addPressFeedback(trueWordLayout);
        DateUtil.addPressFeedback(nextLayout);
        DateUtil.addPressFeedback(backHomeLayout);
        DateUtil.addPressFeedback(againLayout);
    }

    @SuppressLint("SetTextI18n")
    private void showFirstPlayer() {
        // Index 0 is read unconditionally, so at least one losing player must arrive in the
        // intent.
        Uri uri = failPlayers.get(0).getAvatar();
        int number = failPlayers.get(0).getId();
        Bitmap bitmap;
        // A chosen avatar Uri is decoded through the content resolver; otherwise the player's
        // built-in head drawable is used. decodeUri returns null on IOException, which leaves the
        // image empty.
        if (uri != null) {
            bitmap = decodeUri(uri);
        } else {
            bitmap = decodePlayerBitmap(failPlayers.get(0));
        }
        headImage.setImageBitmap(bitmap);
        numberText.setText(number + "号");
        // Also covers a single losing player: with playerCount 1 and currentPosition 1, the end
        // menu shows immediately.
        refreshNextState();
    }

    private ArrayList<PunishCard> createTrueWordList() {
        ArrayList<PunishCard> list = new ArrayList<>();
        // Same draw-and-remove shuffle as createAdventureList, applied to the truth words.
        for (int i = 0, length = trueWordWords.size(); i < length; i++) {
            int index = random.nextInt(trueWordWords.size());
            list.add(new PunishCard(1, trueWordWords.get(index)));
            trueWordWords.remove(index);
        }
        return list;
    }

    private void setupButtons() {
        if (isFastClick()) {
            return;
        }
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Incrementing before refreshNextState lets the menu switch as soon as the last
                // player appears; since the next button is then hidden, currentPosition - 1 cannot
                // run past the end of failPlayers.
                currentPosition++;
                refreshNextState();
                // Memory and disk caching are both off, so each avatar is loaded from its source
                // rather than taken from an earlier load.
                RequestOptions myOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Uri uri = failPlayers.get(currentPosition - 1).getAvatar();
                int number = failPlayers.get(currentPosition - 1).getId();
                if (uri != null) {
                    Glide.with(PunishActivity.this).load(uri).apply(myOptions).into(headImage);
                } else {
                    Glide.with(PunishActivity.this).load(decodePlayerBitmap(failPlayers.get(currentPosition - 1))).apply(myOptions).into(headImage);
                }
                numberText.setText(number + "号");
            }
        });
        backHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the current game settings, but unlike the dialog's home option it leaves
                // the lastPlayerNumber, lastUndercoverNumber and lastOpenNoId values untouched.
                finish();
                PreferenceUtil.put("playerNumber", 0);
                PreferenceUtil.put("undercoverNumber", 0);
                PreferenceUtil.put("isOpenNoId", false);
                PreferenceUtil.put("isShowInsert", true);
            }
        });
        againLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap within 500 ms so that only one restart is started.
                if (isFastClick()) {
                    return;
                }
                // The extras tell GameOptionsActivity that this is a restart and set isShowInsert,
                // then this screen closes.
                Intent intent = new Intent(PunishActivity.this, GameOptionsActivity.class);
                intent.putExtra("isRestart", true);
                intent.putExtra("isShowInsert", true);
                startActivity(intent);
                finish();
            }
        });
    }

    private void refreshNextState() {
        // Example with 3 losers: at positions 1 and 2 the next and finish buttons show; at 3 the
        // end menu replaces them, and finish is hidden and disabled.
        if (playerCount == currentPosition) {
            lastCoverMenu.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.INVISIBLE);
            finishLayout.setEnabled(false);
        } else {
            lastCoverMenu.setVisibility(View.GONE);
            nextLayout.setVisibility(View.VISIBLE);
            finishLayout.setVisibility(View.VISIBLE);
            finishLayout.setEnabled(true);
        }
    }

    private void showTipsAnimation() {
        adOverTipsLayout.setVisibility(View.VISIBLE);
        // Acts after 1.5 s only if the overlay is still visible; setupTips hides it at 2.5 s and
        // calls reShowView to bring tipsLayout back after the smash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adOverTipsLayout != null) {
                    if (adOverTipsLayout.getVisibility() == View.VISIBLE) {
                        if (particleSmasher != null) {
                            SmashAnimator builder = particleSmasher.with(tipsLayout);
                            builder.setStyle(1);
                            builder.setHorizontalMultiple(1.3f);
                            builder.setVerticalMultiple(6.0f);
                            builder.start();
                        }
                    } else {
                        return;
                    }
                }
            }
        }, 1500);
    }

    private void showFinishDialog() {
        // Outside touches and the back key are both blocked, so the dialog closes only through the
        // close icon or one of the two options, each of which dismisses the layer.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_select_finish_ways_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(this.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createZoomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createZoomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_select_home, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Full reset: clears both the current and the last* game settings before
                        // returning home.
                        finish();
                        PreferenceUtil.put("playerNumber", 0);
                        PreferenceUtil.put("undercoverNumber", 0);
                        PreferenceUtil.put("isOpenNoId", false);
                        PreferenceUtil.put("isShowInsert", true);
                        PreferenceUtil.put("lastPlayerNumber", 0);
                        PreferenceUtil.put("lastUndercoverNumber", 0);
                        PreferenceUtil.put("lastOpenNoId", false);
                    }
                })
                .onClickToDismiss(R.id.rl_select_against, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Same restart as the end menu's again option, but without the fast-click
                        // guard.
                        Intent intent = new Intent(PunishActivity.this, GameOptionsActivity.class);
                        intent.putExtra("isRestart", true);
                        intent.putExtra("isShowInsert", true);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    private void updateModeViews() {
        // The selected tab gets its background and white text; the other tab's background is
        // hidden and its text takes the other color.
        if (mode == 0) {
            adventureRecycler.setVisibility(View.VISIBLE);
            trueWordRecycler.setVisibility(View.GONE);
            adventureBg.setVisibility(View.VISIBLE);
            trueWordBg.setVisibility(View.INVISIBLE);
            adventureText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_100));
            trueWordText.setTextColor(ContextCompat.getColor(this, R.color.color_58290D_100));
        } else {
            adventureRecycler.setVisibility(View.GONE);
            trueWordRecycler.setVisibility(View.VISIBLE);
            adventureBg.setVisibility(View.INVISIBLE);
            trueWordBg.setVisibility(View.VISIBLE);
            adventureText.setTextColor(ContextCompat.getColor(this, R.color.color_58290D_100));
            trueWordText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_100));
        }
    }

    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream; on IOException the stack trace is printed and null
        // is returned.
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap decodePlayerBitmap(PlayerBean player) {
        // getHeadResId() is used directly as a drawable resource id.
        return BitmapFactory.decodeResource(getResources(), player.getHeadResId());
    }

    private void readIntent() {
        Intent intent = getIntent();
        // isWatchVideo defaults to false, so the tip overlay stays hidden unless the caller sets
        // it.
        watchVideo = intent.getBooleanExtra("isWatchVideo", false);
        failPlayers = intent.getParcelableArrayListExtra("failPlayerList");
        // playerCount is fixed here, and refreshNextState compares it with currentPosition to spot
        // the last player.
        playerCount = failPlayers.size();
    }

}
