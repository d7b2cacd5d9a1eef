/*
 * Driven by the extras from start(): paths become ImageItems, selected_paths is the list the
 * screen shows and hands back, max_count caps it, and position picks the first page. Listener
 * classes in app.puzzle.layout receive this activity and work through its public fields and the
 * static isSelectionFull and setAnimating. refreshSelection redraws the count and refreshViews
 * redraws the title and check, so each change to the selection or the page needs the matching
 * refresh.
 */
package com.raldator.jigsawtwo.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.jigsawtwo.R;
import com.raldator.jigsawtwo.imagepicker.model.ImageItem;
import com.raldator.jigsawtwo.imagepicker.widget.CheckView;

import java.io.File;
import java.util.ArrayList;

import app.puzzle.layout.GlideImageLoader;
import app.puzzle.layout.ImageLoaderHolder;
import app.puzzle.layout.PreviewAnimatorListener;
import app.puzzle.layout.PreviewBackListener;
import app.puzzle.layout.PreviewCheckClickListener;

/**
 * Pages through photos. The check adds the shown photo to the selection or takes it out; a tap
 * on a photo slides the header away or brings it back; Back returns the selection as
 * "selected_paths".
 */
public class PickerPreviewActivity extends BasePickerActivity {
    public View headerView;
    public TextView titleView;
    public TextView countView;
    public CheckView checkBox;
    public ViewPager2 viewPager;
    /**
     * One entry per path, in the given order; pager positions index into this list.
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Taken straight from the intent and read without a fallback, so start() must be given a
     * non-null list.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Defaults to 0 when the extra is missing, and then isSelectionFull is true from the start.
     */
    public int maxCount;
    /**
     * True while the header slides away; toggleHeader ignores taps during that time.
     */
    public boolean animating;

    /**
     * Packs exactly the extras onCreate reads; the selection comes back under requestCode.
     */
    public static void start(Activity activity, ArrayList<String> paths, ArrayList<String> selectedPaths, int maxCount, int position, int requestCode) {
        Intent intent = new Intent(activity, PickerPreviewActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        intent.putStringArrayListExtra("selected_paths", selectedPaths);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picker_preview_j2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The loop reads the paths extra directly, so start() must always pass a list.
        for (String path : intent.getStringArrayListExtra("paths")) {
            imageItems.add(new ImageItem(path));
        }
        selectedPaths = intent.getStringArrayListExtra("selected_paths");
        maxCount = intent.getIntExtra("max_count", 0);
        headerView = findViewById(R.id.header);
        titleView = findViewById(R.id.title);
        countView = findViewById(R.id.count);
        checkBox = findViewById(R.id.check);
        viewPager = findViewById(R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new PreviewBackListener(this));
        checkBox.setOnClickListener(new PreviewCheckClickListener(this));
        viewPager.setAdapter(new PhotoPagerAdapter());
        // false jumps to the starting page without animation; the page callback is registered only
        // afterwards.
        viewPager.setCurrentItem(intent.getIntExtra("position", 0), false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshViews();
            }
        });
        // Both refreshes run once here so the count, title and check are right before any page
        // change is reported.
        refreshSelection();
        refreshViews();
    }

    /** The selection count against the maximum. */
    public void refreshSelection() {
        // With 2 chosen out of at most 9, the count shows 2/9.
        countView.setText(selectedPaths.size() + "/" + maxCount);
    }

    /** The shown photo's number and whether it is chosen. */
    public void refreshViews() {
        int position = viewPager.getCurrentItem();
        // The title is one-based: page index 0 of 5 shows 1/5.
        titleView.setText((position + 1) + "/" + imageItems.size());
        // The check reflects whether selectedPaths holds this page's path, and it is recomputed on
        // every page change.
        checkBox.setChecked(selectedPaths.contains(imageItems.get(position).getPath()), false);
    }

    public static boolean isSelectionFull(PickerPreviewActivity activity) {
        // At or above maxCount counts as full; with maxCount 0, even an empty selection is full.
        return activity.selectedPaths.size() >= activity.maxCount;
    }

    public static void setAnimating(PickerPreviewActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public void toggleHeader() {
        // Taps during the hide animation are dropped, so a second animation cannot start on top of
        // it.
        if (animating) {
            return;
        }
        if (headerView.getVisibility() == View.VISIBLE) {
            setAnimating(this, true);
            // Slides up by the header's own height, and the end listener is handed this activity.
            headerView.animate().translationY(-headerView.getHeight()).setListener(new PreviewAnimatorListener(this));
        } else {
            // The view is made visible first and then slides back to 0; setListener(null) removes
            // the listener the hide attached, because a ViewPropertyAnimator keeps its listener
            // between animations.
            headerView.setVisibility(View.VISIBLE);
            headerView.animate().translationY(0).setListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller always gets
        // RESULT_OK with the selection, even when it is unchanged.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_paths", selectedPaths));
        super.onBackPressed();
    }

    class PhotoPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Tapping any page's image toggles the header.
            imageView.setOnClickListener(v -> toggleHeader());
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        /**
         * The held loader is cast to GlideImageLoader, so any other loader type in
         * ImageLoaderHolder throws ClassCastException here; each image loads from its path as a
         * file uri.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GlideImageLoader) ImageLoaderHolder.getInstance().imageLoader)
                    .displayImage((ImageView) holder.itemView, Uri.fromFile(new File(imageItems.get(position).getPath())));
        }

        @Override
        public int getItemCount() {
            return imageItems.size();
        }
    }
}
