/*
 * Robolectric tests for a focus-session flow across three pages: a start page with a three-scene
 * banner and a music toggle, a ten-minute countdown page, and a finish page that saves and shares
 * a card image. The helpers chain the pages by building each activity from the intent the previous
 * one started (start, then focus, then finish), so a test that needs a later page replays the
 * earlier steps. setUp clears the static player and debounce stamp that persist between tests,
 * gives every media source a 1000 ms duration, and grants storage with mounted state so the card
 * can be saved. Page timers advance through the main looper's idleFor, but the share debounce
 * follows real time and needs Thread.sleep.
 */
package com.raldator.muse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.host.FakeMediaStore;
import com.raldator.host.LauncherActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.muse.share.AudioPlayer;
import app.muse.share.ShareUtils;

@RunWith(RobolectricTestRunner.class)
public class MuseTest {

    @Before
    public void setUp() {
        // AudioPlayer.player is static and would otherwise carry over from an earlier test;
        // starting from null lets assertNull show that no auto-play created a player.
        AudioPlayer.player = null;
        // The static debounce stamp is zeroed so the first click of each test is not taken for a
        // repeat of the previous test's click.
        ShareUtils.lastClickTime = 0;
        // Each data source reports a 1000 ms duration, so the shadow player can prepare and play
        // any track it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A raw resource opened by file descriptor becomes a DataSource keyed on "raw@" and its
        // start offset, so two descriptors of the same resource compare equal and track() can
        // identify what the player holds.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Storage permissions are granted up front because the finish page writes the card image
        // to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the start page from the launcher's entry intent and runs it through create, start and
     * resume.
     */
    private static MuseStartActivity start() {
        return Robolectric.buildActivity(MuseStartActivity.class, LauncherActivityTest.openEntry(R.string.entry_muse)).setup().get();
    }

    /** Clock when the last focus page was built: its countdown ends 10 minutes later. */
    private static long focusStart;

    /** Start page on scene page, then "start": the focus page's controller. */
    private static ActivityController<MuseTimeActivity> focus(int page) {
        MuseStartActivity start = start();
        ((ViewPager2) start.banner.getChildAt(0)).setCurrentItem(page);
        start.startButton.performClick();
        // Recorded right after the click, so a test can idle up to an exact offset from the
        // countdown's start.
        focusStart = SystemClock.elapsedRealtime();
        // The focus page is built from the intent the start page just started, so it carries that
        // intent's "flag" extra.
        return Robolectric.buildActivity(MuseTimeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /**
     * Runs scene 0's countdown to its end and opens the finish page from the intent the countdown
     * started.
     */
    private static MuseFinishActivity finishPage() {
        MuseTimeActivity time = focus(0).get();
        // Ten minutes of looper time is the whole countdown, which fires the finish step.
        idle(Duration.ofMinutes(10));
        return Robolectric.buildActivity(MuseFinishActivity.class, shadowOf(time).getNextStartedActivity()).setup().get();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Recovers the resource id a drawable was inflated from, so backgrounds and icons can be
     * compared by id.
     */
    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Builds the DataSource the same way the player gets one from a raw resource, so it equals the
     * one the player holds for that track.
     */
    private static DataSource track(Activity activity, int raw) {
        AssetFileDescriptor fd = activity.getResources().openRawResourceFd(raw);
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }

    /**
     * Requires a player to exist; a test that never turned music on would fail here with a null
     * player.
     */
    private static DataSource playing() {
        return shadowOf(AudioPlayer.player).getDataSource();
    }

    /** The banner's three scenes; a page sets background, index and (music on) track; auto-play only while silent. */
    @Test
    public void scenesSetBackgroundTrackAndAutoPlay() {
        MuseStartActivity a = start();
        assertEquals(View.VISIBLE, a.securityText.getVisibility());
        ViewPager2 pager = (ViewPager2) a.banner.getChildAt(0);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The expected labels of the three scenes, in page order.
        String[] names = {"静谧森林", "溪水潺潺", "微风轻拂"};
        for (int i = 0; i < 3; i++) {
            // Holders are created and bound directly because the pager only lays out the current
            // page.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, 0);
            ((RecyclerView.Adapter) adapter).bindViewHolder(holder, i);
            assertEquals(names[i], ((TextView) holder.itemView.findViewById(R.id.iv_play_text)).getText().toString());
        }

        // With the music off, the banner advances after 3 s, from page 0 to page 1; bgmIndex is
        // one-based, so page 1 gives 2.
        idle(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, a.bgmIndex);
        assertEquals(R.mipmap.icon_home_bcg2_muse, resId(a.bcgLayout.getBackground()));
        // No player exists yet because scene changes alone never start the music.
        assertNull(AudioPlayer.player);

        a.playView.performClick();
        assertEquals(track(a, R.raw.bgm2_muse), playing());
        // While music plays, the banner stops advancing: six seconds later it is still on page 1.
        idle(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());
        // A manual swipe with music on switches both the background and the playing track.
        pager.setCurrentItem(2);
        assertEquals(3, a.bgmIndex);
        assertEquals(R.mipmap.icon_home_bcg3_muse, resId(a.bcgLayout.getBackground()));
        assertEquals(track(a, R.raw.bgm3_muse), playing());

        // Pausing resumes auto-advance; three seconds later page 2 wraps round to page 0, and the
        // existing player stays paused.
        a.playView.performClick();
        idle(Duration.ofSeconds(3));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, a.bgmIndex);
        assertEquals(R.mipmap.icon_home_bcg1_muse, resId(a.bcgLayout.getBackground()));
        assertFalse(AudioPlayer.player.isPlaying());
    }

    /** Play icon plays the scene's track and shows pause; the next tap pauses. */
    @Test
    public void playIconTogglesMusic() {
        MuseStartActivity a = start();
        ImageView play = a.playView;
        // The default page is 0, so the first tap plays the first scene's track.
        play.performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(track(a, R.raw.bgm1_muse), playing());
        assertEquals(R.mipmap.icon_pause_muse, resId(play.getDrawable()));
        play.performClick();
        assertFalse(AudioPlayer.player.isPlaying());
        assertEquals(R.mipmap.icon_play_muse, resId(play.getDrawable()));
    }

    /** Debounced start, countdown with progress and looping track, and the confirm dialog. */
    @Test
    public void focusCountsDownAndConfirmsExit() {
        MuseStartActivity start = start();
        start.playView.performClick();
        // The second click comes within the debounce window and is dropped, so exactly one intent
        // is started.
        start.startButton.performClick();
        start.startButton.performClick();
        // Starting the focus page pauses the start page's music.
        assertFalse(AudioPlayer.player.isPlaying());
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertNull(shadowOf(start).getNextStartedActivity());
        // Page 0 is sent as flag 1: the flag is one-based like bgmIndex.
        assertEquals(1, intent.getIntExtra("flag", 0));

        MuseTimeActivity t = Robolectric.buildActivity(MuseTimeActivity.class, intent).setup().get();
        // The timer shows 10:00, or 09:xx if a second has already ticked during setup.
        assertTrue(t.timerText.getText().toString().matches("00:(10:00|09:\\d\\d)"));
        idle(Duration.ofMinutes(5));
        assertTrue(t.timerText.getText().toString().startsWith("00:04:"));
        // Halfway through the ten minutes the progress bar is at 50, give or take one.
        assertEquals(50, t.progressBar.getProgress(), 1);
        // The focus page plays the scene's track even though the start page's music was paused.
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(track(t, R.raw.bgm1_muse), playing());

        // The finish button opens a confirm dialog; cancel removes it and the countdown keeps
        // ticking, as the changed text a second later shows.
        t.finishButton.performClick();
        t.findViewById(R.id.btn_cancel).performClick();
        assertNull(t.findViewById(R.id.btn_cancel));
        String shown = t.timerText.getText().toString();
        idle(Duration.ofSeconds(1));
        assertNotEquals(shown, t.timerText.getText().toString());
        assertFalse(t.isFinishing());

        // Back opens the same dialog; confirm finishes the page and stops the music.
        t.onBackPressed();
        t.findViewById(R.id.btn_confirm).performClick();
        assertTrue(t.isFinishing());
        assertFalse(AudioPlayer.player.isPlaying());
        // Passing the original end time after leaving starts no finish page, so the countdown was
        // stopped with the page.
        idle(Duration.ofMinutes(6));
        assertNull(shadowOf(t).getNextStartedActivity());

        // Back on the start page, the music stays off when a scene is swiped.
        ViewPager2 pager = (ViewPager2) start.banner.getChildAt(0);
        // Moves to the next page with wrap-around, so the swipe works from any current page.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % 3);
        assertFalse(AudioPlayer.player.isPlaying());
    }

    /** The countdown's end opens the finish page with the scene's backgrounds. */
    @Test
    public void countdownEndOpensFinishPage() {
        MuseTimeActivity t = focus(1).get();
        // Idles to 599 s after the countdown began: one second short of the end, so nothing has
        // started yet.
        idle(Duration.ofMillis(focusStart + 599_000 - SystemClock.elapsedRealtime()));
        assertNull(shadowOf(t).getNextStartedActivity());
        // The final second fills the bar, finishes the page and sends flag 2 for page 1.
        idle(Duration.ofSeconds(1));
        assertEquals(100, t.progressBar.getProgress());
        assertTrue(t.isFinishing());
        Intent intent = shadowOf(t).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("flag", 0));
        MuseFinishActivity f = Robolectric.buildActivity(MuseFinishActivity.class, intent).setup().get();
        // The finish page picks both backgrounds by the scene flag it received.
        assertEquals(R.mipmap.icon_home_bcg2_muse, resId(f.bcgLayout.getBackground()));
        assertEquals(R.mipmap.icon_finish_bcg2_muse, resId(f.cardLayout.getBackground()));
    }

    /**
     * While the countdown page is paused, its end stops the music and holds the finish page back
     * until the page resumes.
     */
    @Test
    public void finishPageWaitsForResume() {
        ActivityController<MuseTimeActivity> c = focus(0);
        c.pause();
        idle(Duration.ofMinutes(10));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertFalse(AudioPlayer.player.isPlaying());
        c.resume();
        assertEquals(MuseFinishActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a package under this name so the share code finds it installed.
     */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Waits for the save thread and the share step it posts back. */
    private static void awaitSave() throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, and idles the main looper each pass
        // so the share step posted from the save thread can run and dismiss the dialog.
        for (int i = 0; i < 1000 && ShareUtils.dialog.isShow(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first tap saves the card under the progress dialog and shares it; later taps share the file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSavesCardThenSharesSavedFile() throws Exception {
        installWechat();
        MuseFinishActivity f = finishPage();

        // The first tap shows the progress dialog while the card is being saved.
        f.shareMomentsView.performClick();
        assertEquals("图片制作中...", ((TextView) f.findViewById(R.id.tv_id_content)).getText().toString());
        awaitSave();
        // filePath is set once the save finishes; the file is a non-empty PNG in ShareUtils' save
        // directory.
        File saved = new File(f.filePath);
        assertEquals(ShareUtils.getSaveDirectory(), saved.getParent());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        Intent share = shadowOf(f).getNextStartedActivity();
        // The moments view targets the timeline component of the installed package.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a MediaStore row, numbered 1 because it is the first insert into
        // FakeMediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", stream.toString());
        // Matching widths show that the content behind the URI is the saved image.
        assertEquals(BitmapFactory.decodeFile(f.filePath).getWidth(), BitmapFactory.decodeStream(f.getContentResolver().openInputStream(stream)).getWidth());

        Thread.sleep(600); // past the real-time 500 ms debounce
        // Later taps reuse the saved file, yet each share inserts a new MediaStore row: rows 2 and
        // 3.
        f.shareWechatView.performClick();
        share = shadowOf(f).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Thread.sleep(600);
        f.shareMomentsView.performClick();
        share = shadowOf(f).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Later taps never show the progress dialog because nothing is saved again.
        assertFalse(ShareUtils.dialog.isShow());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareShowsToastWhenTheMediaStoreRefusesTheImage() throws InterruptedException {
        installWechat();
        // A MediaStore whose insert returns null yields no URI to share, so only a toast appears.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new FakeMediaStore() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }
        });
        MuseFinishActivity f = finishPage();
        f.shareWechatView.performClick();
        awaitSave();
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void shareWithoutWechatShowsToast() throws InterruptedException {
        // Without the package installed, tapping share shows a toast and starts nothing.
        MuseFinishActivity f = finishPage();
        f.shareWechatView.performClick();
        awaitSave();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void formatTimePadsMinutesAndSeconds() {
        // formatTime works on a bare instance, so it needs no activity setup.
        MuseTimeActivity t = new MuseTimeActivity();
        // Milliseconds are cut down to whole seconds: 999 gives 0 s, 59999 gives 59 s, and 754000
        // gives 12 minutes 34 seconds.
        assertEquals("00:00:00", t.formatTime(999));
        assertEquals("00:00:59", t.formatTime(59999));
        assertEquals("00:10:00", t.formatTime(600000));
        assertEquals("00:12:34", t.formatTime(754000));
    }
}
