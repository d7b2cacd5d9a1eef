/*
 * Runs the setup screen for an undercover word game, where the player count, the undercover count
 * and the no-id switch are chosen before GameActivity is launched. initBaseView binds the views,
 * styles the window, attaches the listeners and then restores earlier values from preferences.
 * Every change to a count or to the switch writes the "last..." keys. Starting a game writes the
 * "playerNumber", "undercoverNumber" and "isOpenNoId" keys and sends the same values as intent
 * extras. restoreSettings reads those game keys when the intent flags a restart, and the "last..."
 * keys otherwise.
 */
package com.raldator.who_is_undercover.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import common.app.view.util.KeyboardHelper;
import app.window.style.WindowStyleHelper;
import util.helper.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class GameOptionsActivity extends BFYBaseActivity {

    private IncreaseDecreaseEdt playerEdt, undercoverEdt;
    private ImageView backView;
    private ConstraintLayout startLayout;
    private Switch noIdSwitch;
    private TextView showNoIdText;
    /**
     * Filled once by getInputViews and handed to the keyboard helper on every touch.
     */
    private List<View> inputViews = new ArrayList<>();
    /**
     * Refreshed from the widgets' text by updateLastSettings and launchGame, so 4 and 1 only hold
     * until one of those runs.
     */
    private int playerCount = 4;
    private int undercoverCount = 1;

    /**
     * Kept equal to the switch state by its change listener, and launchGame sends this field
     * rather than reading the switch.
     */
    private boolean openNoId = false; //  默认不开启无id模式
    private boolean isRestart = false; // 第一次进入
    private boolean isUseCustomIdiom = false; //  是否使用自定义词语开关
    private String customNormalIdiom, customCoverIdiom;
    // 记录上一个 button 的点击时间
    private static long lastClickTime;

    private void restoreSettings() {
        try {
            Intent intent = getIntent();
            // A missing extra yields false, which selects the "last..." branch below.
            isRestart = intent.getBooleanExtra("isRestart", false);
            intent.getBooleanExtra("isShowInsert", false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // 读取上一次的配置参数
        if (isRestart) {
            // A stored 0 is the default for a key never written, so nothing is restored and the
            // layout's own values stay.
            if (PreferenceUtil.getInt("playerNumber", 0) != 0) {
                String lastPlayerCount = String.valueOf(PreferenceUtil.getInt("playerNumber", 0));
                String lastUndercoverCount = String.valueOf(PreferenceUtil.getInt("undercoverNumber", 0));
                playerEdt.getEdtInput().setText(lastPlayerCount);
                undercoverEdt.getEdtInput().setText(lastUndercoverCount);
                // setChecked fires the switch listener only when the state actually changes, so a
                // restored true updates openNoId, the label and the "last..." keys, while a
                // restored false leaves the defaults in place.
                noIdSwitch.setChecked(PreferenceUtil.getBoolean("isOpenNoId", false));
                playerEdt.setCurrentNumber(PreferenceUtil.getInt("playerNumber", 0));
                undercoverEdt.setCurrentNumber(PreferenceUtil.getInt("undercoverNumber", 0));
            }
        } else {// 读取最近一次的值，进行显示
            // These keys are rewritten on every edit, so a fresh visit shows the values from the
            // previous session's final edits, even if no game was started with them.
            if (PreferenceUtil.getInt("lastPlayerNumber", 0) != 0) {
                String lastPlayerCount = String.valueOf(PreferenceUtil.getInt("lastPlayerNumber", 0));
                String lastUndercoverCount = String.valueOf(PreferenceUtil.getInt("lastUndercoverNumber", 0));
                noIdSwitch.setChecked(PreferenceUtil.getBoolean("lastOpenNoId", false));
                playerEdt.getEdtInput().setText(lastPlayerCount);
                undercoverEdt.getEdtInput().setText(lastUndercoverCount);
                Log.d("GameOptionsActivity", "selectGameData: " + PreferenceUtil.getBoolean("lastOpenNoId", false));
                playerEdt.setCurrentNumber(PreferenceUtil.getInt("lastPlayerNumber", 0));
                undercoverEdt.setCurrentNumber(PreferenceUtil.getInt("lastUndercoverNumber", 0));
            }
        }
    }


    private void bindListeners() {
        //游戏人数改变监听
        playerEdt.setOnNumberChangeListener(new IncreaseDecreaseEdt.OnNumberChangeListener() {
            @Override
            public void onNumberChange(EditText view, int number) {
                // Each player count fixes the undercover maximum and, unless restored, also resets the
                // current undercover count to that maximum, so any earlier manual choice is dropped. For
                // example, 7 players gives a maximum of 2 and a count of 2. Counts outside 4 to 12
                // fall to the last branch and get 4.
                if (number >= 4 && number <= 5) {
                    undercoverEdt.setMaxNumber(1);
                    setUndercoverCount(1);
                } else if (number >= 6 && number <= 9) {
                    undercoverEdt.setMaxNumber(2);
                    setUndercoverCount(2);
                } else if (number >= 10 && number <= 12) {
                    undercoverEdt.setMaxNumber(3);
                    setUndercoverCount(3);
                } else {
                    undercoverEdt.setMaxNumber(4);
                    setUndercoverCount(4);
                }

                // 记录参数
                updateLastSettings();
            }
        });
        //卧底人数改变监听
        undercoverEdt.setOnNumberChangeListener(new IncreaseDecreaseEdt.OnNumberChangeListener() {
            @Override
            public void onNumberChange(EditText view, int number) {
                updateLastSettings();
            }
        });

        //卧底人数大于max 回调
        undercoverEdt.setmOnNumberOverMaxCallBack(new IncreaseDecreaseEdt.OnNumberOverMaxCallBack() {
            @Override
            public void onNumberOverMax() {
                ToastUtils.showShort("卧底人数不能再增加了哦");
            }
        });
        //卧底人数小于min 回调
        undercoverEdt.setmOnNumberOverMinCallBack(new IncreaseDecreaseEdt.OnNumberOverMinCallBack() {
            @Override
            public void onNumberOverMin() {
                ToastUtils.showShort("卧底人数不能再减少了哦");
            }
        });
        //游戏人数大于max 回调
        playerEdt.setmOnNumberOverMaxCallBack(new IncreaseDecreaseEdt.OnNumberOverMaxCallBack() {
            @Override
            public void onNumberOverMax() {
                ToastUtils.showShort("游戏人数不能再增加了哦");
            }
        });
        //游戏人数小于min 回调
        playerEdt.setmOnNumberOverMinCallBack(new IncreaseDecreaseEdt.OnNumberOverMinCallBack() {
            @Override
            public void onNumberOverMin() {
                ToastUtils.showShort("游戏人数不能再减少了哦");
            }
        });

        // The label shows "有" when the switch is on and "无" when it is off, and openNoId follows
        // the switch so that launchGame sends the shown state.
        noIdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showNoIdText.setText("有");
            } else {
                showNoIdText.setText("无");
            }
            openNoId = isChecked;
            updateLastSettings();
        });
    }

    private void startGame() {
        // Always passes false, so GameActivity receives "isWatchVideo" as false from this screen.
        launchGame(false);
    }


    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_options_undercover;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Views are bound first because every later step uses the fields. Listeners are attached
        // before restoreSettings, so the switch callback fired during restore keeps openNoId in
        // step with the restored state.
        bindViews();
        WindowStyleHelper.applyStyle(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindListeners();
        bindClickListeners();
        restoreSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initAnylayerShow() {

    }

    private void setUndercoverCount(int count) {
        // A player count restored before the screen is shown leaves the saved undercover count.
        if (undercoverEdt.isAttachedToWindow()) undercoverEdt.setCurrentNumber(count);
    }

    private void bindViews() {
        playerEdt = findViewById(R.id.player_edt);
        undercoverEdt = findViewById(R.id.undercover_edt);
        ImageView startIcon = findViewById(R.id.iv_start);
        backView = findViewById(R.id.iv_back);
        startLayout = findViewById(R.id.cl_start_gaming);
        noIdSwitch = findViewById(R.id.switch_noid);
        showNoIdText = findViewById(R.id.show_is_noid);
        // 高亮显示
        DateUtil.addPressFeedback(startLayout);
    }

    private void bindClickListeners() {
        // 高亮显示
        DateUtil.addPressFeedback(backView);
        // Back closes this screen without saving the game keys. The "last..." keys are already
        // current, because they are written on each change.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of taps less than 500 ms apart, only the first launches the game, so a double
                // tap cannot start GameActivity twice.
                if (isFastClick()){
                    return;
                }
                startGame();
            }
        });
    }

    private void updateLastSettings() {
        // The counts are parsed from the widgets' text. Integer.parseInt throws
        // NumberFormatException on empty or non-digit text, and nothing here catches it.
        EditText playerInput = playerEdt.getEdtInput();
        EditText undercoverInput = undercoverEdt.getEdtInput();
        playerCount = Integer.parseInt(playerInput.getText().toString());
        undercoverCount = Integer.parseInt(undercoverInput.getText().toString());
        // 将数据存储到 SP
        PreferenceUtil.put("lastPlayerNumber", playerCount);
        PreferenceUtil.put("lastUndercoverNumber", undercoverCount);
        // The switch is read directly here instead of openNoId. During restore, the listener sets
        // openNoId before this call, so the two agree.
        PreferenceUtil.put("lastOpenNoId", noIdSwitch.isChecked());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 隐藏软盘
        KeyboardHelper.hideKeyboardOnTouch(GameOptionsActivity.this, ev, getInputViews());
        // The superclass result is returned unchanged, so hiding the keyboard never consumes the
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    private List<View> getInputViews() {
        // 只添加一次，避免每次触摸都重复累加
        if (inputViews.isEmpty()) {
            inputViews.add(playerEdt);// 玩家人数输入控件
            inputViews.add(undercoverEdt);// 卧底人数输入控件
        }
        return inputViews;
    }

    /**
     * 是否快速点击
     */
    public static synchronized boolean isFastClick() {
        // With lastClickTime starting at 0, the first click is always accepted, because the
        // current time is far more than 500 ms past 0.
        return isRapidClick(500);
    }

    public static synchronized boolean isRapidClick(int interval) {
        long curClickTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click. With interval 500, a click accepted at 1000 causes a click at 1400 to be
        // rejected, and a click at 1500 is accepted. lastClickTime is static, so every caller
        // shares one window.
        if ((curClickTime - lastClickTime) < interval){
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * This parses the same text as updateLastSettings and so fails the same way on empty input.
     */
    private void launchGame(boolean fromVideo) {
        EditText playerInput = playerEdt.getEdtInput();
        EditText undercoverInput = undercoverEdt.getEdtInput();
        playerCount = Integer.parseInt(playerInput.getText().toString());
        undercoverCount = Integer.parseInt(undercoverInput.getText().toString());
        // 将数据存储到 SP
        PreferenceUtil.put("playerNumber",playerCount);
        PreferenceUtil.put("undercoverNumber",undercoverCount);
        PreferenceUtil.put("isOpenNoId",openNoId);
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("isWatchVideo", fromVideo);
        intent.putExtra("isUseCustomIdiom", isUseCustomIdiom);
        intent.putExtra("isOpenNoId", openNoId);
        intent.putExtra("playerNumber", playerCount);
        intent.putExtra("undercoverNumber", undercoverCount);
        // The custom word extras are added only when the flag is true, so GameActivity gets them
        // only together with isUseCustomIdiom set to true.
        if (isUseCustomIdiom){
            intent.putExtra("customNormalIdiom", customNormalIdiom);
            intent.putExtra("customCoverIdiom", customCoverIdiom);
        }
        startActivity(intent);
        // finish removes this screen, so leaving GameActivity does not return to the old options
        // instance.
        finish();
    }

}
