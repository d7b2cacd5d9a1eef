/*
 * A one-shot AsyncTask holding the crop activity and the photo path: doInBackground measures and
 * decodes on a worker thread, and onPostExecute hands the bitmap to the activity's clip layout on
 * the main thread. Like any AsyncTask, it can be executed only once.
 */
package app.puzzle.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.raldator.jigsawtwo.imagepicker.activity.CropImageActivity;

/**
 * Decodes the crop screen's photo at computeInSampleSize's sample size off the main thread, then
 * shows it in the clip layout.
 */
public class ComputeSampleSizeTask extends AsyncTask<Void, Void, Bitmap> {
    public final CropImageActivity activity;
    public final String path;

    public ComputeSampleSizeTask(CropImageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = CropImageActivity.computeInSampleSize(activity, path);
        // A null result from decodeFile is passed on to the clip layout unchanged.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.clipLayout.setImageBitmap(bitmap);
    }
}
