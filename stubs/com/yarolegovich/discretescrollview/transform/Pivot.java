// Stand-in for DiscreteScrollView's transform pivots, which no registry serves: where a card scales from.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    /** Horizontal pivot. */
    public enum X {
        /**
         * Only CENTER exists here; the library also offers LEFT and RIGHT, and TOP and BOTTOM.
         */
        CENTER;

        public void setOn(View view) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }

    /** Vertical pivot. */
    public enum Y {
        CENTER;

        public void setOn(View view) {
            view.setPivotY(view.getHeight() / 2f);
        }
    }
}
