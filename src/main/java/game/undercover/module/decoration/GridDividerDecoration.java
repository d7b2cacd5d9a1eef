/*
 * getItemOffsets and onDraw work as a pair. The first widens each cell's slot by the drawable's
 * intrinsic width and height, and the second paints the divider into exactly that room.
 */
package game.undercover.module.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable to the right of and below every cell of a grid.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public GridDividerDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A 2×2 drawable gives each cell 2px of room on its right and bottom, and none on its top
        // or left.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Extending the bottom strip past the child's right edge also fills the corner where
            // the two strips meet.
            int right = child.getRight() + divider.getIntrinsicWidth();
            divider.setBounds(child.getLeft(), child.getBottom(), right, child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
            // onDraw paints under the items, but these strips lie in the reserved room that no
            // item covers.
            divider.setBounds(child.getRight(), child.getTop(), right, child.getBottom());
            divider.draw(c);
        }
    }
}
