/*
 * Wires one long-press gesture. The touch listener posts a smash after the delay on down and
 * removes it on up or cancel, using the same Runnable object for both so the removal matches.
 */
package game.undercover.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.fadai.particlesmasher.ParticleSmasher;

public class ItemSmashAnimator {

    /**
     * While the card is in play (status 2 or 3), holding the item for millis smashes animLayout and
     * calls the listener; lifting the finger earlier cancels.
     */
    public static void bindLongPress(Handler handler, View item, View animLayout, long millis, ParticleSmasher smasher, int status, View.OnLongClickListener listener) {
        // Status is read once, at bind time, so a later status change needs another bindLongPress
        // call.
        boolean inPlay = status == 2 || status == 3;
        Runnable smash = () -> {
            smasher.with(animLayout).start();
            listener.onLongClick(item);
        };
        item.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (inPlay) {
                        handler.postDelayed(smash, millis);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_MOVE does not cancel, so sliding the finger off the item still lets
                    // the smash run.
                    handler.removeCallbacks(smash);
                    break;
            }
            // While in play the touch is consumed, so the item's own click handling never sees it;
            // otherwise the touch passes on.
            return inPlay;
        });
    }
}
