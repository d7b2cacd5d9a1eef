/*
 * Plays one audio asset at a time through a single static MediaPlayer that is created on first use
 * and then reused. When play gets the path already loaded, it toggles between pause and resume.
 * Otherwise it stops, resets and loads the new descriptor, then starts it. currentPath, paused and
 * listener are shared static state. The completion callback clears currentPath, so a finished
 * track reloads on its next play.
 */
package app.muse.share;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
    /**
     * Empty means no track is loaded. A null path never matches it, so a null path always reloads.
     */
    public static String currentPath = "";
    public static PlayCompletionListener listener;
    public static MediaPlayer player;
    /**
     * Set by pause() and by completion. It is read only to choose between resume and pause when
     * the same path is played again.
     */
    public static boolean paused = false;

    static {
        String ringtoneDir = Environment.getExternalStorageDirectory() + File.separator + "ringtones";
    }

    public interface PlayCompletionListener {
        void onPlayCompleted(String path);
    }

    public static void play(String path, AssetFileDescriptor fileDescriptor, PlayCompletionListener completionListener) {
        listener = completionListener;
        if (player == null) {
            player = new MediaPlayer();
        }
        // Same track again: toggle between pause and resume
        if (path != null && path.equals(currentPath)) {
            if (paused) {
                player.start();
                paused = false;
                return;
            }
            pause();
            return;
        }
        currentPath = path;
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            paused = false;
            // reset returns the player to the idle state, which setDataSource needs whatever state
            // the previous track left it in.
            player.reset();
            // The descriptor is closed as soon as setDataSource returns or throws.
            try (AssetFileDescriptor descriptor = fileDescriptor) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
            player.setVolume(9.1f, 9.1f);
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // paused is set only when a listener is registered. In both cases currentPath
                    // is cleared, so the same path reloads instead of resuming.
                    if (listener != null) {
                        paused = true;
                        listener.onPlayCompleted(currentPath);
                    }
                    currentPath = "";
                }
            });
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // Nothing is loaded, so the same path next time loads it again rather than toggling.
            currentPath = "";
        }
    }

    public static void pause() {
        // When nothing is playing this changes nothing, and paused keeps its previous value.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }
}
