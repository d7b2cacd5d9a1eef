// Stand-in for ParticleSmasher (com.fadai.particlesmasher), which no registry serves: the smash is a fade-out.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import g.e.a.a;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    /** Shows a smashed view again. */
    public void c(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** The smash effect for the view; d() on it runs it. */
    public a d(View view) {
        return new a(view);
    }
}
