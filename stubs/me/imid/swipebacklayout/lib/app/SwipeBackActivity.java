// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout), which no registry serves here.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Wraps the content view in a SwipeBackLayout: a drag from the left edge moves the content, and
 * a release past half the width finishes the activity.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    /**
     * Only this overload is wrapped, so setContentView(int) skips the swipe layout; the library
     * instead attaches to the decor view in onPostCreate.
     */
    @Override
    public void setContentView(View view) {
        swipeBackLayout.removeAllViews();
        swipeBackLayout.addView(view);
        super.setContentView(swipeBackLayout);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * The library's SwipeBackLayout is a top-level class in me.imid.swipebacklayout.lib.
     */
    public static class SwipeBackLayout extends FrameLayout {
        private final Activity activity;
        private final float edgeSize;
        private float downX;
        private boolean dragging;

        public SwipeBackLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            edgeSize = 20 * getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                dragging = downX < edgeSize;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!dragging) {
                return false;
            }
            float dx = Math.max(0, event.getX() - downX);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                getChildAt(0).setTranslationX(dx);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (action == MotionEvent.ACTION_UP && dx > getWidth() / 2f) {
                    activity.finish();
                } else {
                    getChildAt(0).setTranslationX(0);
                }
            }
            return true;
        }
    }
}
