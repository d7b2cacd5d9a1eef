package app.puzzle.layout;

import android.content.Context;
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
        PickerPreviewActivity pickerPreviewActivity = activity;
        String path = pickerPreviewActivity.imageItems.get(pickerPreviewActivity.viewPager.getCurrentItem()).getPath();
        // When the selection is full, an unselected image can't be added and a dialog is shown
        // instead. Unchecking a selected image still works.
        if (PickerPreviewActivity.isSelectionFull(activity) && !activity.selectedPaths.contains(path)) {
            Context context = activity;
            int i = activity.maxCount;
            new AlertDialog.Builder(context).setMessage(context.getString(R.string.picker_max_count, i)).setPositiveButton(R.string.general_ok, new PositiveClickListener()).show();
            return;
        }
        PickerPreviewActivity pickerPreviewActivity2 = activity;
        // The checkbox flips before the selection list changes.
        pickerPreviewActivity2.checkBox.setChecked(!pickerPreviewActivity2.checkBox.checked, true);
        // The path is removed if it is present, otherwise added. The loop returns at the first
        // match, so each click toggles exactly once.
        Iterator<String> it = pickerPreviewActivity2.selectedPaths.iterator();
        while (true) {
            if (!it.hasNext()) {
                pickerPreviewActivity2.selectedPaths.add(path);
                pickerPreviewActivity2.refreshSelection();
                pickerPreviewActivity2.refreshViews();
                return;
            } else if (TextUtils.equals(it.next(), path)) {
                pickerPreviewActivity2.selectedPaths.remove(path);
                pickerPreviewActivity2.refreshSelection();
                pickerPreviewActivity2.refreshViews();
                return;
            }
        }
    }
}
