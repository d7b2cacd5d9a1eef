/*
 * Screen for writing a new note. It stamps the current date and time and lets the user pick a
 * background through BackgroundActivity, using request code 1. On save, it writes a NoteItem to
 * NoteDatabase and finishes with result code 2. The chosen background index is kept in position,
 * sent as the picker's starting point, and saved with the note.
 */
package com.raldator.draveno.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.draveno.NoteDbHelper;
import app.draveno.NoteDatabase;
import app.draveno.NoteItem;
import app.draveno.ViewUtils;
import util.helper.DateUtil;

public class CreateDraveNoActivity extends BFYBaseActivity {

    public ImageView backgroundView, backView;
    public TextView yearView, secondView, putView, chooseView;
    public EditText talkEdit;
    /**
     * The "yyyy.MM.dd" pattern puts the month at indexes 5–6 and the day at 8–9.
     * DraveNoResultActivity relies on this layout when it cuts the stored date apart.
     */
    public String date;
    public NoteDatabase dbHelper;
    /**
     * Starts at 0, the first background, until the picker returns a choice.
     */
    public int position;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle bundle) {
        ImageView imageView = findViewById(R.id.iv_screen);
        backView = findViewById(R.id.iv_back);
        backgroundView = findViewById(R.id.iv_background);
        yearView = findViewById(R.id.tv_time_year);
        secondView = findViewById(R.id.tv_time_second);
        putView = findViewById(R.id.tv_put_tree_hole);
        chooseView = findViewById(R.id.tv_choose);
        talkEdit = findViewById(R.id.et_talk);
        ViewUtils.addPressFeedback(putView);
        ViewUtils.addPressFeedback(backView);
        date = DateUtil.format(System.currentTimeMillis(), "yyyy.MM.dd");
        yearView.setText(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        // The time shown here is read back from this view when the note is saved.
        secondView.setText(DateUtil.format(System.currentTimeMillis(), "HH:mm"));
        //获取数据库帮助类对象
        NoteDbHelper dbSqlHelper = new NoteDbHelper(this);
        dbHelper = new NoteDatabase(this);

        bindClickListeners();
    }

    private void onChooseClick(View view) {
        // Drops repeated taps so only one picker is opened.
        if (ViewUtils.isRapidTap()) {
            return;
        }
        Intent intent = new Intent(this, BackgroundActivity.class);
        intent.putExtra("currentPosition", position);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, such as one closed with its back icon, leaves the current background
        // unchanged.
        if (resultCode != RESULT_OK) return;
        // Falls back to index 0 if the extra is absent.
        position = data.getIntExtra("position", 0);
        backgroundView.setImageResource(ViewUtils.backgroundIds[position]);
    }

    private void onPutClick(View view) {
        if (ViewUtils.isRapidTap()) {
            return;
        }
        // Only an empty field is rejected; text made of spaces is still saved.
        if (talkEdit.getText().length() == 0) {
            Toast.makeText(CreateDraveNoActivity.this, "请输入您要说的悄悄话", Toast.LENGTH_SHORT).show();
        } else {
            // The note stores the text, the date, the "HH:mm" time from the view, and the
            // background index.
            NoteItem noteItem = new NoteItem(talkEdit.getText().toString(), date, secondView.getText().toString(), position);
            // The database is opened and closed around each single insert.
            dbHelper.openDatabase();
            dbHelper.addNote(noteItem);
            dbHelper.close();
            // Code 2, not RESULT_OK, is the value DraveNoActivity waits for before reloading.
            setResult(2);
            finish();
        }
    }

    private void onBackClick(View view) {
        if (ViewUtils.isRapidTap()) {
            return;
        }
        finish();
    }

    public final void bindClickListeners() {
        // Each listener runs through its own rapid-tap guard.
        chooseView.setOnClickListener(this::onChooseClick);
        putView.setOnClickListener(this::onPutClick);
        backView.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_create_tree_hole;
    }
}
