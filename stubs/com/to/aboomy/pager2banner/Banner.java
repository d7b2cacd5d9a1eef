// Stand-in for Pager2Banner's Banner (com.to.aboomy.pager2banner), which no registry serves: a ViewPager2
// that turns to the next page by itself while auto-play is on.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Touching the pager does not pause auto-play here, unlike the library, which stops on touch.
 */
public class Banner extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                // Past the last page this scrolls back to page 0, whereas the library loops on
                // through added copies of the pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Turns auto-play on or off. */
    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        handler.removeCallbacks(turn);
        if (autoPlay) {
            handler.postDelayed(turn, INTERVAL);
        }
        return this;
    }

    /** Shows the side pages within sideMargin and keeps itemMargin between pages. */
    public Banner setPageMargin(int sideMargin, int itemMargin) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.setPadding(sideMargin + itemMargin, 0, sideMargin + itemMargin, 0);
        list.setClipToPadding(false);
        pager.setOffscreenPageLimit(1);
        transformers.addTransformer(new MarginPageTransformer(itemMargin));
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }
}
