/*
 * Lists saved notes and opens the note editor. The static startActivity runs the ad loader with a
 * storage-permission request and launches this screen only from its callback. Notes are read from
 * NoteDatabase into holes, which the adapter shares, and either the list or an empty-state layout
 * is shown. After the editor finishes with result code 2 on request 1, the list is reloaded in
 * place.
 */
package com.raldator.draveno.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.draveno.AdLoader;
import app.draveno.NoteDatabase;
import app.draveno.NoteDbHelper;
import app.draveno.NoteItem;
import app.draveno.DraveNoAdapter;
import app.draveno.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DraveNoActivity extends BFYBaseActivity {

    /**
     * The context is cast to BFYBaseActivity, so callers must pass that kind of activity.
     */
    public static void startActivity(Context context, String security, AdLoader adLoader) {
        Intent intent = new Intent(context, DraveNoActivity.class);
        intent.putExtra("security", security);
        // Explanation text shown with the storage-permission request, passed to loadAd with both
        // permission names.
        String des = "存储权限:用于获取树洞存储信息。如您拒绝授权，则无法继续使用该功能";
        adLoader.loadAd((BFYBaseActivity) context, "tree_hole_storage", des, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, () -> {
            context.startActivity(intent);
        });
    }

    public TextView openView;
    public ImageView createView, backView;
    public RecyclerView recyclerView;
    public DraveNoAdapter adapter;
    public ConstraintLayout contentLayout, emptyLayout;


    /**
     * The same instance is handed to the adapter in bindViews(), which matters for in-place
     * reloads.
     */
    public List<NoteItem> holes = new ArrayList<>();

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The security label is hidden when the check passes for this package and the "security"
        // extra, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(),
                getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);

        //获取数据库帮助类对象
        NoteDbHelper dbSqlHelper = new NoteDbHelper(this);

        bindViews();
        setBarForWhite();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the editor sets no result code 2, so no reload happens.
        if (requestCode == 1 && resultCode == 2) {
            NoteDatabase dbHelper = new NoteDatabase(this);
            dbHelper.openDatabase();
            // Clearing and refilling keeps the list object the adapter holds, so
            // notifyDataSetChanged() shows the new rows.
            if (holes.size() > 0) {
                holes.clear();
            }
            holes.addAll(dbHelper.queryNotes());
            dbHelper.close();
            if (holes.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces holes with a new list object. It must run before the adapter is created, or the
     * adapter would keep the old list.
     */
    public final void refreshHoles() {
        NoteDatabase dbHelper = new NoteDatabase(this);
        dbHelper.openDatabase();
        if (holes.size() > 0) {
            holes.clear();
        }
        holes = dbHelper.queryNotes();
        dbHelper.close();
        if (holes.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onClick(View view) {
        // The open text and the create icon both lead to the editor.
        if (view.getId() == R.id.tv_open_tree_hole || view.getId() == R.id.iv_create_tree_hole) {
            if (ViewUtils.isRapidTap()) {
                return;
            }
            Intent intent = new Intent(this, CreateDraveNoActivity.class);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void bindViews() {
        openView = findViewById(R.id.tv_open_tree_hole);
        createView = findViewById(R.id.iv_create_tree_hole);
        backView = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_tree_hole);
        contentLayout = findViewById(R.id.csl_rv_tree_hole);
        emptyLayout = findViewById(R.id.csl_null);

        ViewUtils.addPressFeedback(createView);
        ViewUtils.addPressFeedback(openView);

        // Runs before the adapter is built at the end of this method, so the adapter receives the
        // freshly loaded list.
        refreshHoles();


        openView.setOnClickListener(this::onClick);
        createView.setOnClickListener(this::onClick);
        backView.setOnClickListener(this::onClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new DraveNoAdapter(this, holes);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tree_hole;
    }
}
