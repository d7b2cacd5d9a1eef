/*
 * Toggles the image on the current preview page in or out of the picker's selection. It blocks new
 * picks once the selection is full, flips the check box, then adds or removes the path and
 * refreshes the activity.
 */
package app.puzzle.layout;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raldator.jigsawtwo.R;
import com.raldator.jigsawtwo.imagepicker.activity.PickerPreviewActivity;

import java.util.Iterator;

/**
 * 图片选择框点击监听
 */
public class PreviewCheckClickListener implements View.OnClickListener {
    public final PickerPreviewActivity activity;

    public PreviewCheckClickListener(PickerPreviewActivity pickerPreviewActivity) {
        this.activity = pickerPreviewActivity;
    }

    @Override
    public void onClick(View view) {
        // The path of the image now shown in the pager is the key used in selectedPaths.
        String path = activity.imageItems.get(activity.viewPager.getCurrentItem()).getPath();
        // When the selection is full, a path already selected can still be unchecked. Only adding
        // a new path is blocked, with a dialog showing maxCount.
        if (PickerPreviewActivity.isSelectionFull(activity) && !activity.selectedPaths.contains(path)) {
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.picker_max_count, activity.maxCount)).setPositiveButton(R.string.general_ok, new PositiveClickListener()).show();
            return;
        }
        activity.checkBox.setChecked(!activity.checkBox.checked, true);
        Iterator<String> it = activity.selectedPaths.iterator();
        // Scans for the path: a match removes it, and reaching the end adds it. Example: with [a,
        // b] selected, tapping b leaves [a]; tapping c gives [a, b, c]. Both refreshes run either
        // way.
        while (true) {
            if (!it.hasNext()) {
                activity.selectedPaths.add(path);
                activity.refreshSelection();
                activity.refreshViews();
                return;
            } else if (TextUtils.equals(it.next(), path)) {
                activity.selectedPaths.remove(path);
                activity.refreshSelection();
                activity.refreshViews();
                return;
            }
        }
    }
}
