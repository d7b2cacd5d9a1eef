// Stand-in for DiscreteScrollView's scale transformer, which no registry serves: cards shrink away from the centre.
package g.v.a.e;

import android.view.View;

public class c_2 {
    private float maxScale = 1f;
    private float minScale = 0.8f;
    private b.b_2 pivotX = b.b_2.CENTER;
    private b.c_2 pivotY = b.c_2.CENTER;

    /** Scales the card from max at the centre (position 0) to min at one card's distance. */
    public void a(View item, float position) {
        pivotX.a(item);
        pivotY.a(item);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class a {
        private final c_2 transformer = new c_2();

        public void a(float maxScale) {
            transformer.maxScale = maxScale;
        }

        public void b(float minScale) {
            transformer.minScale = minScale;
        }

        public void a(b.b_2 pivotX) {
            transformer.pivotX = pivotX;
        }

        public void a(b.c_2 pivotY) {
            transformer.pivotY = pivotY;
        }

        public c_2 a() {
            return transformer;
        }
    }
}
