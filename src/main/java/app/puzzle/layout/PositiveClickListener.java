/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package app.puzzle.layout;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
