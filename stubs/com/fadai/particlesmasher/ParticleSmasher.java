// Stand-in for ParticleSmasher (com.fadai.particlesmasher), which no registry serves: the smash is a fade-out.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    /**
     * Ignores the activity; the library adds its particle overlay there.
     */
    public ParticleSmasher(Activity activity) {
    }

    /** Shows a smashed view again. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** The smash effect for the view; start() on it runs it. */
    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }
}
