/*
 * ViewPager2 page transformer that shrinks each page linearly with its distance from the centre.
 */
package app.pager.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Scales the side pages down, so the centred page stands out.
 */
public class BannerTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale drops by 0.15 per page of offset and stops at 0.85: position 0 gives 1, 0.5 gives
        // 0.925, and 1 or more gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
