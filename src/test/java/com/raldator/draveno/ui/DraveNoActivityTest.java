/*
 * Exercises the note list, editor, background picker and note view through Robolectric. Notes are
 * written straight into NoteDatabase and read back the same way, so what the activities store can
 * be checked apart from what they show. Activities are chained by taking each started intent,
 * checking its class and building the next one. The tap throttle in ViewUtils is cleared before
 * every click so that no tap is swallowed. Filtering runs off the main thread and is awaited by
 * polling.
 */
package com.raldator.draveno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.raldator.host.LauncherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.draveno.DraveNoAdapter;
import app.draveno.NoteDatabase;
import app.draveno.NoteItem;
import app.draveno.ViewUtils;
import util.helper.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class DraveNoActivityTest {

    /**
     * Granting both storage permissions first lets the launcher's permission request hand on at
     * once, so the entry starts DraveNoActivity without a dialog.
     */
    private static DraveNoActivity openList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = LauncherActivityTest.openEntry(R.string.entry_draveno);
        return Robolectric.buildActivity(DraveNoActivity.class, intent).setup().get();
    }

    /**
     * Every saved note gets the fixed hour 09:30, so row checks can compare it directly.
     */
    private static void save(String content, String time, int mode) {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        db.addNote(new NoteItem(content, time, "09:30", mode));
        db.close();
    }

    /**
     * After the usual open, db.database is swapped for a second connection to the same file whose
     * cursor factory records every cursor it makes. queryNotes must have closed the first cursor
     * before returning its list.
     */
    private static List<NoteItem> saved() {
        NoteDatabase db = new NoteDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // Each read keeps its cursor here, to check that queryNotes closes it.
        List<Cursor> cursors = new ArrayList<>();
        db.database = SQLiteDatabase.openDatabase(db.database.getPath(), (database, driver, table, query) -> {
            SQLiteCursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        List<NoteItem> notes = db.queryNotes();
        assertTrue(cursors.get(0).isClosed());
        db.database.close();
        db.close();
        return notes;
    }

    /**
     * Zeroing lastTapTime means the throttle never drops this tap, and idling runs whatever the
     * click posted.
     */
    private static void click(View view) {
        ViewUtils.lastTapTime = 0;
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started activity, fails if it is not of the expected class, and builds it
     * with the same intent so extras reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling first is needed because a holder exists only for rows that have been laid out.
     */
    private static RecyclerView.ViewHolder shown(DraveNoActivity list, int position) {
        list.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reports the resource id Robolectric recorded when the drawable was inflated, so images are
     * compared by id rather than by pixels.
     */
    private static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEmptyViewOrRowsTitledByChineseId() {
        DraveNoActivity empty = openList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertEquals(View.GONE, empty.contentLayout.getVisibility());

        save("a", "2024.03.15", 0);
        save("b", "2024.03.16", 1);
        save("c", "2024.03.17", 2);
        DraveNoActivity list = openList();
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, list.contentLayout.getVisibility());
        Class<?>[] holders = {DraveNoAdapter.FirstItemViewHolder.class, DraveNoAdapter.SecondItemViewHolder.class,
                DraveNoAdapter.ThirdItemViewHolder.class};
        String[] titles = {"树洞一", "树洞二", "树洞三"};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = shown(list, i);
            assertEquals(holders[i], holder.getClass());
            assertEquals(titles[i], text(holder.itemView, R.id.tv_title));
            // For i from 0 to 2 this builds 2024.03.15 to 2024.03.17, the dates saved above.
            assertEquals("2024.03.1" + (5 + i), text(holder.itemView, R.id.tv_time));
            assertEquals("09:30", text(holder.itemView, R.id.tv_time_hour));
        }
    }

    @Test
    public void writeSavesNoteReturnsCodeTwoAndListReloads() {
        DraveNoActivity list = openList();
        click(list.createView);
        assertEquals(1, shadowOf(list).getNextStartedActivityForResult().requestCode);
        click(list.openView);
        Intent editorIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        CreateDraveNoActivity editor = follow(list, CreateDraveNoActivity.class);
        long now = System.currentTimeMillis();
        // The editor fills the date as yyyy-MM-dd and the time as HH:mm from the current clock.
        assertEquals(DateUtil.format(now, "yyyy-MM-dd"), editor.yearView.getText().toString());
        assertEquals(DateUtil.format(now, "HH:mm"), editor.secondView.getText().toString());

        // With empty text, the editor only shows a toast, saves nothing and stays open.
        click(editor.putView);
        assertEquals("请输入您要说的悄悄话", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
        assertFalse(editor.isFinishing());

        // With text, the editor finishes with result code 2. The stored time uses dots
        // (yyyy.MM.dd), unlike the dashed date shown, and mode 0 comes from the untouched
        // background.
        editor.talkEdit.setText("hello");
        click(editor.putView);
        assertTrue(editor.isFinishing());
        assertEquals(2, shadowOf(editor).getResultCode());
        NoteItem note = saved().get(0);
        assertEquals("hello", note.content);
        assertEquals(DateUtil.format(now, "yyyy.MM.dd"), note.time);
        assertEquals(editor.secondView.getText().toString(), note.timeHour);
        assertEquals(0, note.mode);

        // Back from the editor keeps the list; code 2 reloads it.
        shadowOf(list).receiveResult(editorIntent, Activity.RESULT_CANCELED, null);
        assertEquals(0, list.adapter.getItemCount());
        shadowOf(list).receiveResult(editorIntent, 2, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.contentLayout.getVisibility());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("树洞一", text(list.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
    }

    @Test
    public void backgroundPickerReturnsTappedOrCentredIndexAndBackKeepsOld() {
        DraveNoActivity list = openList();
        click(list.openView);
        CreateDraveNoActivity editor = follow(list, CreateDraveNoActivity.class);

        click(editor.chooseView);
        Intent pickIntent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        BackgroundActivity picker = follow(editor, BackgroundActivity.class);
        assertEquals(0, picker.layoutManager.getCurrentPosition());
        click(picker.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The editor maps the returned index straight into ViewUtils.backgroundIds.
        assertEquals(ViewUtils.backgroundIds[1], shownRes(editor.backgroundView));

        click(editor.chooseView);
        picker = follow(editor, BackgroundActivity.class);
        assertEquals(1, picker.getIntent().getIntExtra("currentPosition", -1));
        click(picker.sureView);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("position", -1));

        click(editor.chooseView);
        picker = follow(editor, BackgroundActivity.class);
        click(picker.backView);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
        assertEquals(ViewUtils.backgroundIds[1], shownRes(editor.backgroundView));

        editor.talkEdit.setText("x");
        click(editor.putView);
        assertEquals(1, saved().get(0).mode);
    }

    @Test
    public void rowOpensResultWithMonthDayTextAndPicture() {
        save("secret", "2024.03.05", 4);
        DraveNoActivity list = openList();
        click(list.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        DraveNoResultActivity result = follow(list, DraveNoResultActivity.class);
        assertEquals("03", result.monthView.getText().toString());
        assertEquals("05", result.dayView.getText().toString());
        assertEquals("secret", result.contentView.getText().toString());
        assertEquals(ViewUtils.correspondingIds[4], shownRes(result.imageView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pulledUpSeventhRowShowsAndTakesTap() {
        for (int i = 1; i <= 7; i++) {
            save("note" + i, "2024.03.1" + i, 0);
        }
        DraveNoActivity list = openList();
        // With seven notes, row index 6 needs scrolling to be laid out at all.
        View row = shown(list, 6).itemView;
        Rect rowRect = new Rect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        Rect at = null;
        // The row keeps its icon, times and title inside it, and a tap on the title opens the note.
        for (int id : new int[]{R.id.iv_tree_hole_left_item, R.id.tv_time, R.id.tv_time_hour, R.id.tv_title}) {
            View view = row.findViewById(id);
            at = new Rect(0, 0, view.getWidth(), view.getHeight());
            list.recyclerView.offsetDescendantRectToMyCoords(view, at);
            assertTrue(rowRect.contains(at));
        }
        // The icon is drawn, not clipped away with the row's top padding.
        ImageView icon = row.findViewById(R.id.iv_tree_hole_left_item);
        // Draws the whole row and the icon alone, then compares the icon's centre pixel with the
        // same point in the row drawing; a clipped icon would differ there.
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        Rect iconRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(icon, iconRect);
        Bitmap iconDrawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(iconDrawn));
        assertEquals(iconDrawn.getPixel(iconRect.width() / 2, iconRect.height() / 2),
                drawn.getPixel(iconRect.centerX(), iconRect.centerY()));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // at still holds the title's rect from the last loop pass, so the down and up events
            // land on the title's centre.
            list.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
        ShadowLooper.idleMainLooper();
        assertEquals("note7", follow(list, DraveNoResultActivity.class).contentView.getText().toString());
    }

    /**
     * The filter works on a background thread and publishes on the main looper. This polls up to
     * 200 times, sleeping 10 ms and idling each time (about 2 s), until the count matches, then
     * asserts so that a timeout still fails.
     */
    private static void filter(DraveNoAdapter adapter, String text, int expected) throws InterruptedException {
        adapter.getFilter().filter(text);
        for (int i = 0; i < 200 && adapter.getItemCount() != expected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, adapter.getItemCount());
    }

    @Test
    public void filterKeepsNotesContainingText() throws InterruptedException {
        save("apple pie", "2024.03.15", 0);
        save("banana", "2024.03.15", 0);
        save("green apple", "2024.03.15", 0);
        DraveNoAdapter adapter = openList().adapter;
        filter(adapter, "apple", 2);
        assertEquals("apple pie", adapter.items.get(0).content);
        assertEquals("green apple", adapter.items.get(1).content);
        filter(adapter, "Apple", 0);
    }

    @Test
    public void emptyFilterRestoresAll() throws InterruptedException {
        save("apple", "2024.03.15", 0);
        save("banana", "2024.03.15", 0);
        DraveNoAdapter adapter = openList().adapter;
        filter(adapter, "banana", 1);
        filter(adapter, "", 2);
        assertEquals(adapter.allItems, adapter.items);
    }
}
