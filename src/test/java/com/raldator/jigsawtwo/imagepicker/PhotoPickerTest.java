/*
 * Exercises the image picker screens: camera capture with its confirm step, cropping, multi-photo
 * preview and the album grid. Test photos are real PNG files written into the cache directory. The
 * album grid reads them through FakeMediaStore registered under the media store's authority. Image
 * loading happens asynchronously, so waitFor polls, advancing the main looper each round until a
 * condition such as a centre pixel colour holds. Activities are chained by taking the intent each
 * one started and delivering results back with receiveResult.
 */
package com.raldator.jigsawtwo.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.host.LauncherActivity;
import com.raldator.host.FakeMediaStore;
import com.raldator.host.LauncherActivityTest;
import com.raldator.jigsawtwo.R;
import com.raldator.jigsawtwo.imagepicker.activity.CaptureConfirmActivity;
import com.raldator.jigsawtwo.imagepicker.activity.CaptureTempActivity;
import com.raldator.jigsawtwo.imagepicker.activity.CropImageActivity;
import com.raldator.jigsawtwo.imagepicker.activity.PhotoPickerActivity;
import com.raldator.jigsawtwo.imagepicker.activity.PickerPreviewActivity;
import com.raldator.jigsawtwo.imagepicker.widget.SquareRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * NATIVE graphics is needed so PNGs really encode and decode and drawn pixels can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {

    @Test
    public void captureConfirmsThePhoto() throws Exception {
        CaptureTempActivity temp = capture();
        IntentForResult camera = shadowOf(temp).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1111, camera.requestCode);
        Uri uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(temp.captureUri, uri);
        // The camera writes the photo to the uri and answers RESULT_OK without data.
        write(uri.getPath(), 90, 60, Color.RED);
        shadowOf(temp).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult confirmStart = shadowOf(temp).getNextStartedActivityForResult();
        assertEquals(123, confirmStart.requestCode);
        CaptureConfirmActivity confirm = Robolectric.buildActivity(CaptureConfirmActivity.class, confirmStart.intent).setup().get();
        ImageView photo = (ImageView) confirm.container.getChildAt(1);
        waitFor(() -> centre(photo) == Color.RED);

        confirm.confirmButton.performClick();
        assertTrue(confirm.isFinishing());
        shadowOf(temp).receiveResult(confirmStart.intent, shadowOf(confirm).getResultCode(), null);
        assertTrue(temp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(temp).getResultCode());
    }

    @Test
    public void captureResultCodes() throws Exception {
        // Built with no intent, the temp screen finishes at once as cancelled.
        CaptureTempActivity none = Robolectric.buildActivity(CaptureTempActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        CaptureTempActivity temp = capture();
        IntentForResult camera = shadowOf(temp).getNextStartedActivityForResult();
        File file = write(temp.captureUri.getPath(), 90, 60, Color.RED);
        shadowOf(temp).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent confirmIntent = shadowOf(temp).getNextStartedActivityForResult().intent;

        // Retake: result 5 starts the camera again on a fresh, empty file.
        CaptureConfirmActivity retake = Robolectric.buildActivity(CaptureConfirmActivity.class, confirmIntent).setup().get();
        waitFor(() -> centre((ImageView) retake.container.getChildAt(1)) == Color.RED);
        retake.resetButton.performClick();
        assertEquals(5, shadowOf(retake).getResultCode());
        assertTrue(retake.isFinishing());
        // After result 5 the old file still exists but has length 0, and a new camera request with
        // 1111 is pending while the temp screen stays open.
        shadowOf(temp).receiveResult(confirmIntent, 5, null);
        assertTrue(file.exists());
        assertEquals(0, file.length());
        IntentForResult again = shadowOf(temp).getNextStartedActivityForResult();
        assertEquals(1111, again.requestCode);
        assertFalse(temp.isFinishing());
        // The confirm screen shows the new photo under the same uri, not the one Glide saw first.
        write(temp.captureUri.getPath(), 60, 90, Color.BLUE);
        shadowOf(temp).receiveResult(again.intent, Activity.RESULT_OK, null);
        confirmIntent = shadowOf(temp).getNextStartedActivityForResult().intent;
        CaptureConfirmActivity retaken = Robolectric.buildActivity(CaptureConfirmActivity.class, confirmIntent).setup().get();
        waitFor(() -> centre((ImageView) retaken.container.getChildAt(1)) == Color.BLUE);

        // Cancel on confirm is passed on: the temp screen also finishes as RESULT_CANCELED.
        CaptureConfirmActivity cancel = Robolectric.buildActivity(CaptureConfirmActivity.class, confirmIntent).setup().get();
        cancel.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        shadowOf(temp).receiveResult(confirmIntent, Activity.RESULT_CANCELED, null);
        assertTrue(temp.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(temp).getResultCode());
    }

    @Test
    public void cropWritesTheFramedSquare() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        String origin = write(launcher.getCacheDir() + "/wide.png", 4100, 400, Color.BLUE).getPath();
        String out = launcher.getCacheDir() + "/crop.jpg";
        CropImageActivity.start(launcher, origin, 7, out);
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        waitFor(() -> crop.clipLayout.bitmap != null);
        // 4100 wide needs sample size 4.
        assertEquals(1025, crop.clipLayout.bitmap.getWidth());

        crop.confirmView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, bounds);
        // Bounds-only decoding reads the saved size without loading pixels; equal sides show the
        // output is square.
        assertEquals(bounds.outWidth, bounds.outHeight);
        // The frame is narrower than the 100 px high photo shown over the screen's height.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth < 100);

        CropImageActivity cancel = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        cancel.cancelView.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void computeInSampleSize() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/";
        assertEquals(4, CropImageActivity.computeInSampleSize(null, dir + "missing.png"));
        assertEquals(1, CropImageActivity.computeInSampleSize(null, write(dir + "fits.png", 2048, 8, Color.BLUE).getPath()));
        assertEquals(4, CropImageActivity.computeInSampleSize(null, write(dir + "tall.png", 8, 5000, Color.BLUE).getPath()));
    }

    @Test
    public void previewPagesTogglesAndReturnsTheSelection() throws Exception {
        PickerPreviewActivity preview = preview(2);
        ArrayList<String> paths = preview.getIntent().getStringArrayListExtra("paths");
        assertEquals("2/3", preview.titleView.getText().toString());
        assertFalse(preview.checkBox.checked);
        preview.checkBox.performClick();
        assertTrue(preview.checkBox.checked);
        assertEquals(Arrays.asList(paths.get(0), paths.get(1)), preview.selectedPaths);
        assertEquals("2/2", preview.countView.getText().toString());
        preview.checkBox.performClick();
        assertFalse(preview.checkBox.checked);
        assertEquals(Arrays.asList(paths.get(0)), preview.selectedPaths);

        preview.viewPager.setCurrentItem(0, false);
        idle(100);
        assertEquals("1/3", preview.titleView.getText().toString());
        assertTrue(preview.checkBox.checked);

        // A page tap hides the header once its animation has run, and animating is false again
        // afterwards. A second tap shows it at translation 0.
        View page = ((RecyclerView) preview.viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        page.performClick();
        idle(1000);
        assertEquals(View.GONE, preview.headerView.getVisibility());
        assertFalse(preview.animating);
        page.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, preview.headerView.getVisibility());
        assertEquals(0f, preview.headerView.getTranslationY(), 0f);

        // Back returns RESULT_OK with the current selection under selected_paths.
        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(paths.get(0)), shadowOf(preview).getResultIntent().getStringArrayListExtra("selected_paths"));
    }

    @Test
    public void fullSelectionGivesTheDialog() throws Exception {
        PickerPreviewActivity preview = preview(1);
        preview.checkBox.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("最多只能选择1张照片", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, preview.selectedPaths.size());
        assertFalse(preview.checkBox.checked);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());

        // A chosen photo can still be taken out.
        preview.viewPager.setCurrentItem(0, false);
        preview.checkBox.performClick();
        assertTrue(preview.selectedPaths.isEmpty());
    }

    @Test
    public void albumGridReturnsTheTappedPhoto() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/";
        String newest = photoRow(dir + "new.png", 3, null, Color.RED);
        photoRow(dir + "old.png", 1, 500L, Color.BLUE);
        photoRow(dir + "empty.png", 2, 0L, Color.GREEN);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, LauncherActivityTest.openEntry(R.string.entry_picker_album)).setup().get();
        RecyclerView grid = picker.recyclerView;
        waitFor(() -> grid.getLayoutManager().findViewByPosition(0) != null);
        assertEquals(2, picker.adapter.getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        SquareRelativeLayout cell = (SquareRelativeLayout) grid.getLayoutManager().findViewByPosition(0);
        assertEquals(grid.getWidth() / 4, cell.getWidth());
        assertEquals(cell.getWidth(), cell.getHeight());
        waitFor(() -> centre(cell.photoView) == Color.RED);

        cell.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(newest, shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    private static CaptureTempActivity capture() {
        return Robolectric.buildActivity(CaptureTempActivity.class, LauncherActivityTest.openEntry(R.string.entry_picker_capture)).setup().get();
    }

    /**
     * Writes three small green PNGs, preselects the first and starts the preview with the given
     * maximum.
     */
    private static PickerPreviewActivity preview(int max) throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(write(launcher.getCacheDir() + "/p" + i + ".png", 60, 40, Color.GREEN).getPath());
        }
        PickerPreviewActivity.start(launcher, paths, new ArrayList<>(paths.subList(0, 1)), max, 1, 9);
        return Robolectric.buildActivity(PickerPreviewActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }


    /**
     * Inserts through the content resolver, so FakeMediaStore must already be registered. A null
     * size is stored as SQL NULL.
     */
    private static String photoRow(String path, long taken, Long size, int color) throws Exception {
        write(path, 40, 40, color);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, path);
        values.put("datetaken", taken);
        values.put(MediaStore.Files.FileColumns.SIZE, size);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return path;
    }

    /**
     * Creates parent directories first so any cache path can be written. PNG is lossless, so the
     * 100 quality setting has no effect and the solid colour survives decoding.
     */
    private static File write(String path, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns 0 while the view holds no BitmapDrawable, so a wait for a real colour cannot pass
     * before the image has loaded.
     */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * idleFor moves the main looper's clock forward, running delayed posts such as header
     * animations.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each round sleeps 10 ms of real time so background loading can progress, then runs 20 ms of
     * main looper time. After at most 300 rounds the final assert fails if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
