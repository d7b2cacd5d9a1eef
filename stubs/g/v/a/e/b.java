// Stand-in for DiscreteScrollView's transform pivots, which no registry serves: where a card scales from.
package g.v.a.e;

import android.view.View;

public class b {
    /** Horizontal pivot. */
    public enum b_2 {
        CENTER;

        public void a(View view) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }

    /** Vertical pivot. */
    public enum c_2 {
        CENTER;

        public void a(View view) {
            view.setPivotY(view.getHeight() / 2f);
        }
    }
}
