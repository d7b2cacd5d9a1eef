// Stand-in for ParticleSmasher's SmashAnimator, which no registry serves: the view spreads, fades out and is hidden.
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    private final View view;
    private int style;
    private float horizontal = 1f, vertical = 1f;

    public SmashAnimator(View view) {
        this.view = view;
    }

    /** The effect's style. */
    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    /** How far the view spreads sideways, as a multiple of its width. */
    public SmashAnimator setHorizontalMultiple(float horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    /** How far the view spreads up and down, as a multiple of its height. */
    public SmashAnimator setVerticalMultiple(float vertical) {
        this.vertical = vertical;
        return this;
    }

    /** Runs the effect: the view fades out while it spreads, then is hidden. */
    public void start() {
        // Here the style picks only the duration; in the library it picks the particle pattern.
        view.animate().alpha(0f).scaleX(horizontal).scaleY(vertical).setDuration(style == 0 ? 500 : 700)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
