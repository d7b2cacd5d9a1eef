/*
 * onCreate builds a four-column grid with a cursorless PhotoGridAdapter and starts loader 0
 * through the platform LoaderManager. Its AlbumCursorLoader cursor is swapped into the adapter
 * when the load finishes and removed on reset, so the grid stays empty until the first load.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.jigsawtwo.R;

import app.puzzle.layout.AlbumCursorLoader;
import app.puzzle.layout.PhotoGridAdapter;

/**
 * The album grid: every photo, four to a row. A tap returns the photo's path as "path".
 */
public class PhotoPickerActivity extends BasePickerActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public RecyclerView recyclerView;
    public PhotoGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_picker_j2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts with no cursor, so the adapter reports zero items.
        adapter = new PhotoGridAdapter(this, null, 0, 4);
        // The first tap ends the activity, so the result always carries a single path.
        adapter.listener = path -> {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
            finish();
        };
        recyclerView.setAdapter(adapter);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumCursorLoader.createCursorLoader(this, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The cursor has to leave the adapter here, because the loader is about to close it.
        adapter.swapCursor(null);
    }
}
