package app.muse.share;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Plays one clip at a time through a single shared static MediaPlayer.
 */
public class AudioPlayer {
    public static String currentPath = "";
    public static PlayCompletionListener listener;
    public static MediaPlayer player;
    public static boolean paused = false;

    static {
        String ringtoneDir = Environment.getExternalStorageDirectory() + File.separator + "ringtones";
    }

    public interface PlayCompletionListener {
        void onPlayCompleted(String path);
    }

    public static void play(String path, AssetFileDescriptor fileDescriptor, PlayCompletionListener listener2) {
        listener = listener2;
        if (player == null) {
            player = new MediaPlayer();
        }
        // Same track again: toggle between pause and resume
        if (path != null && currentPath.equals(path)) {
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
            // reset() returns the player to idle so a new data source can be set.
            player.reset();
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor can be closed as soon as setDataSource returns.
            fileDescriptor.close();
            player.setVolume(9.1f, 9.1f);
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion currentPath is cleared, so playing the same path again
                    // reloads it rather than toggling. paused is set only when a listener exists.
                    if (listener != null) {
                        paused = true;
                        listener.onPlayCompleted(currentPath);
                    }
                    currentPath = "";
                }
            });
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }
}
