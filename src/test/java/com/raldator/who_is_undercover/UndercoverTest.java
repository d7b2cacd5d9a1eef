/*
 * Robolectric tests for a party word game: an options screen with player and undercover counters
 * and a no-identity switch, a round screen where each player views a word and players are
 * eliminated by long press, a result screen, and a punishment screen with two word carousels. The
 * helpers chain the screens by building each activity from the intent the previous one started:
 * startRound, then rememberAll, then resultOfSixPlayers, which yields a finished round's result
 * intent. Four classes keep a static lastClickTime debounce, which tap() zeroes by reflection
 * before every click; all other time advances through the main looper. PreferenceUtil holds the
 * saved counts and the word index, which the tests read and write directly.
 */
package com.raldator.who_is_undercover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.host.LauncherActivityTest;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;
import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.game.GameSuccessActivity;
import com.raldator.who_is_undercover.game.PunishActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import g.app.game.util.WordBank;
import game.undercover.adapter.UndercoverPlayerAdapter;

@RunWith(RobolectricTestRunner.class)
public class UndercoverTest {

    /** The debounces keep a static wall-clock time; a test's taps come faster than a person's. */
    static void clearDebounce() throws Exception {
        // These four classes each keep their own static lastClickTime; it is read by reflection,
        // so the field need not be public.
        for (Class<?> c : new Class<?>[]{GameOptionsActivity.class, BaseWhoIsUndercoverConstraintLayout.class, GameSuccessActivity.class, PunishActivity.class}) {
            Field f = c.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap past the 500 ms debounce, then the dialogs' animations. */
    static void tap(View view) throws Exception {
        // performClick returns true only when a click listener is attached, so the assertion also
        // checks that the view is wired.
        clearDebounce();
        assertTrue(view.performClick());
        idle(600);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** blankj's toast shows its text in its own view. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sends a press at (5, 5), idles for the given time, then releases with that time as the event
     * time; tests use 1000 ms as too short and 2100 ms as long enough to eliminate.
     */
    static void hold(View view, long ms) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Scrolls first so the holder at i is laid out and bound; without the 100 ms idle the lookup
     * can return null.
     */
    static UndercoverPlayerAdapter.PlayerViewHolder card(GameActivity g, int i) {
        RecyclerView grid = g.findViewById(R.id.rv_game);
        grid.scrollToPosition(i);
        idle(100);
        return (UndercoverPlayerAdapter.PlayerViewHolder) grid.findViewHolderForAdapterPosition(i);
    }

    /**
     * Returns the first player with this role and status; the loop has no bound, so the caller
     * must know one exists, or players.get throws IndexOutOfBoundsException.
     */
    static int find(GameActivity g, int role, int status) {
        for (int i = 0; ; i++) {
            if (g.players.get(i).getRole() == role && g.players.get(i).getStatus() == status) return i;
        }
    }

    /** Options with extra players and the no-identity switch, then start: the round's screen. */
    static GameActivity startRound(int morePlayers, boolean noId) throws Exception {
        // A fresh test starts at 4 players, so each extra tap adds one player.
        GameOptionsActivity options = Robolectric.setupActivity(GameOptionsActivity.class);
        IncreaseDecreaseEdt players = options.findViewById(R.id.player_edt);
        for (int i = 0; i < morePlayers; i++) players.findViewById(R.id.iv_increase).performClick();
        ((Switch) options.findViewById(R.id.switch_noid)).setChecked(noId);
        tap(options.findViewById(R.id.cl_start_gaming));
        // The round screen is built from the intent the options screen started; the 100 ms idle
        // lets its grid lay out.
        GameActivity g = Robolectric.buildActivity(GameActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        idle(100);
        return g;
    }

    /** Every player looks at the word and remembers it. */
    static void rememberAll(GameActivity g) throws Exception {
        // Opens each card, then confirms; once the last player confirms, every player has status
        // 2, which find() and the elimination holds rely on.
        for (int i = 0; i < g.players.size(); i++) {
            tap(card(g, i).switchLayout);
            tap(g.findViewById(R.id.rl_remember));
        }
    }

    /** A round of 6 players (2 undercovers) played until both undercovers are out: the result's intent. */
    static Intent resultOfSixPlayers(boolean noId) throws Exception {
        // Six players get two undercovers, as the count follows the maximum for six players.
        GameActivity g = startRound(2, noId);
        rememberAll(g);
        // Each hold eliminates the first undercover still at status 2; the first one moves to 4,
        // so the second lookup finds the other, and the round then starts the result screen.
        hold(card(g, find(g, 2, 2)).itemView, 2100);
        hold(card(g, find(g, 2, 2)).itemView, 2100);
        return shadowOf(g).getNextStartedActivity();
    }

    /**
     * Binds every position into a fresh holder and sorts the words, so comparisons do not depend
     * on carousel order.
     */
    static List<String> words(RecyclerView carousel) {
        RecyclerView.Adapter adapter = carousel.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(carousel, 0);
            adapter.bindViewHolder(holder, i);
            words.add(((TextView) holder.itemView.findViewById(R.id.tv_punish_content)).getText().toString());
        }
        Collections.sort(words);
        return words;
    }

    @Test
    public void entryFromLauncherShowsSecurityNotice() {
        // Opened from the launcher entry intent, the screen shows the security notice, and its
        // back icon finishes it.
        WhoIsUndercoverActivity entry = Robolectric.buildActivity(WhoIsUndercoverActivity.class, LauncherActivityTest.openEntry(R.string.entry_undercover)).setup().get();
        assertEquals(View.VISIBLE, entry.undercoverView.findViewById(R.id.tvSecurity).getVisibility());
        entry.findViewById(R.id.iv_poster_back_menstruation_calculator).performClick();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void optionsStepSaveRestoreAndStart() throws Exception {
        GameOptionsActivity options = Robolectric.setupActivity(GameOptionsActivity.class);
        IncreaseDecreaseEdt players = options.findViewById(R.id.player_edt), covers = options.findViewById(R.id.undercover_edt);
        // At 4 players the undercover count is pinned at 1, so both counter buttons show their
        // limit toasts, and the player count is already at its minimum.
        covers.findViewById(R.id.iv_increase).performClick();
        assertEquals("卧底人数不能再增加了哦", toast());
        covers.findViewById(R.id.iv_decrease).performClick();
        assertEquals("卧底人数不能再减少了哦", toast());
        players.findViewById(R.id.iv_decrease).performClick();
        assertEquals("游戏人数不能再减少了哦", toast());
        // Two increases make 6 players, and the undercover count follows the maximum up to 2; both
        // counts and the switch are saved at once.
        players.findViewById(R.id.iv_increase).performClick();
        players.findViewById(R.id.iv_increase).performClick();
        ((Switch) options.findViewById(R.id.switch_noid)).performClick();
        assertEquals("有", text(options, R.id.show_is_noid));
        assertEquals(6, PreferenceUtil.getInt("lastPlayerNumber", 0));
        assertEquals(2, PreferenceUtil.getInt("lastUndercoverNumber", 0));

        // A touch outside the counters hides the keyboard.
        EditText input = players.getEdtInput();
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) options.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        // The point (300, 460) falls outside both counters.
        options.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 460, 0));
        assertTrue(!shadowOf(imm).isSoftInputVisible());
        assertTrue(!input.isFocused());

        // A fresh options screen restores the saved player count and switch state.
        GameOptionsActivity again = Robolectric.setupActivity(GameOptionsActivity.class);
        assertEquals("6", text(again, R.id.edt_input));
        assertEquals("有", text(again, R.id.show_is_noid));
        tap(again.findViewById(R.id.cl_start_gaming));
        // Starting passes both counts and the switch as extras and finishes the options screen.
        Intent start = shadowOf(again).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(6, start.getIntExtra("playerNumber", 0));
        assertEquals(2, start.getIntExtra("undercoverNumber", 0));
        assertTrue(start.getBooleanExtra("isOpenNoId", false));
        assertTrue(again.isFinishing());

        // A restart shows the current keys, not the last ones.
        PreferenceUtil.put("lastPlayerNumber", 9);
        // With isRestart the screen ignores the 9 written to the preferences and shows 6.
        GameOptionsActivity restart = Robolectric.buildActivity(GameOptionsActivity.class,
                new Intent().putExtra("isRestart", true)).setup().get();
        IncreaseDecreaseEdt restartPlayers = restart.findViewById(R.id.player_edt);
        assertEquals("6", restartPlayers.getEdtInput().getText().toString());
    }

    @Test
    public void pressedStartComesBackWhenTheTouchIsCancelled() {
        View start = Robolectric.setupActivity(GameOptionsActivity.class).findViewById(R.id.cl_start_gaming);
        // Pressing shrinks the start button to 0.92, and a cancel returns it to full size, even
        // though no release came.
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(100);
        assertEquals(0.92f, start.getScaleX(), 0.001f);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        idle(100);
        assertEquals(1f, start.getScaleX(), 0.001f);
    }

    @Test
    public void reopenedOptionsShowTheSavedCounts() throws Exception {
        GameOptionsActivity options = Robolectric.setupActivity(GameOptionsActivity.class);
        // Three increases make 7 players, where the maximum is 2 undercovers; one decrease leaves
        // 1.
        for (int i = 0; i < 3; i++) options.findViewById(R.id.player_edt).findViewById(R.id.iv_increase).performClick();
        options.findViewById(R.id.undercover_edt).findViewById(R.id.iv_decrease).performClick();
        ((Switch) options.findViewById(R.id.switch_noid)).performClick();
        tap(options.findViewById(R.id.cl_start_gaming));
        // The saved counts come back the same way on both a plain open and a restart open.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("isRestart", true)}) {
            GameOptionsActivity again = Robolectric.buildActivity(GameOptionsActivity.class, intent).setup().get();
            IncreaseDecreaseEdt players = again.findViewById(R.id.player_edt), covers = again.findViewById(R.id.undercover_edt);
            assertEquals("7 1 有", players.getEdtInput().getText() + " " + covers.getEdtInput().getText() + " " + text(again, R.id.show_is_noid));
            covers.findViewById(R.id.iv_increase).performClick();
            assertEquals("2", covers.getEdtInput().getText().toString());
            // Typing 10 players raises the undercover count to 3, the maximum for 10.
            players.getEdtInput().setText("10");
            assertEquals("3", covers.getEdtInput().getText().toString());
        }
    }

    @Test
    public void emptiedCounterIsPutBackWhenACounterIsTapped() {
        GameOptionsActivity options = Robolectric.setupActivity(GameOptionsActivity.class);
        IncreaseDecreaseEdt players = options.findViewById(R.id.player_edt), covers = options.findViewById(R.id.undercover_edt);
        players.findViewById(R.id.iv_increase).performClick();
        players.findViewById(R.id.iv_increase).performClick();
        // The player field is emptied by typing; tapping another counter puts back the last count
        // of 6 before the undercover decrease is applied.
        players.getEdtInput().setText("");
        covers.findViewById(R.id.iv_decrease).performClick();
        assertEquals("6", players.getEdtInput().getText().toString());
        assertEquals(1, PreferenceUtil.getInt("lastUndercoverNumber", 0));
        // A typed 9 undercovers, decreased, ends at 1 with the minimum toast.
        covers.getEdtInput().setText("9");
        covers.findViewById(R.id.iv_decrease).performClick();
        assertEquals("1", covers.getEdtInput().getText().toString());
        assertEquals("卧底人数不能再减少了哦", toast());
    }

    @Test
    public void undercoverMaximumFollowsPlayerCount() {
        GameOptionsActivity options = Robolectric.setupActivity(GameOptionsActivity.class);
        IncreaseDecreaseEdt players = options.findViewById(R.id.player_edt), covers = options.findViewById(R.id.undercover_edt);
        // The undercover maximum at index count - 4: 1 for 4 or 5 players, 2 for 6 to 9, 3 for 10
        // to 12, and 4 for 13 to 15.
        int[] maximum = {1, 1, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        for (int count = 4; count <= 15; count++) {
            assertEquals(String.valueOf(count), players.getEdtInput().getText().toString());
            assertEquals(String.valueOf(maximum[count - 4]), covers.getEdtInput().getText().toString());
            // At every count the undercover count already sits at its maximum, so each increase is
            // refused with a toast.
            covers.findViewById(R.id.iv_increase).performClick();
            assertEquals("卧底人数不能再增加了哦", toast());
            players.findViewById(R.id.iv_increase).performClick();
        }
        // The twelfth player increase, past 15, is refused.
        assertEquals("游戏人数不能再增加了哦", toast());
    }

    @Test
    public void roundRemembersForgetsAndEliminates() throws Exception {
        // No extra players with the switch on gives 4 cards.
        GameActivity g = startRound(0, true);
        assertEquals(4, ((RecyclerView) g.findViewById(R.id.rv_game)).getAdapter().getItemCount());
        Set<Integer> heads = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            PlayerBean p = g.players.get(i);
            tap(card(g, i).switchLayout);
            assertEquals((i + 1) + "号", text(g, R.id.tv_number_show_idiom));
            // A role 2 player is shown coverIdiom, a role 1 player normalIdiom, and a role 0
            // player an empty word.
            String word = p.getRole() == 2 ? g.adapter.coverIdiom : p.getRole() == 1 ? g.adapter.normalIdiom : "";
            assertEquals(word, text(g, R.id.tv_idiom));
            heads.add(p.getHeadResId());
            tap(g.findViewById(R.id.rl_remember));
            // Each player has status 1 after confirming, except the last, whose confirm starts the
            // round with status 2.
            assertEquals(i < 3 ? 1 : 2, p.getStatus());
        }
        // All four players got distinct heads, none of them the zero resource.
        assertEquals(4, heads.size());
        assertTrue(!heads.contains(0));
        assertEquals("游戏正式开始喽!", toast());
        assertEquals("长按2秒，出局！！", text(g, R.id.tv_game_top_tip));

        // The forget flow on card 0 names player 1 and, once confirmed, sets that player's status
        // to 3.
        tap(card(g, 0).forgetLayout2);
        tap(g.findViewById(R.id.rl_ok_know));
        assertEquals("1号", text(g, R.id.tv_number_forget_idiom));
        tap(g.findViewById(R.id.rl_ok_dont_forget));
        assertEquals(3, g.players.get(0).getStatus());

        // Back opens the finish dialog; its close keeps the round.
        g.onBackPressed();
        tap(g.findViewById(R.id.iv_close));
        assertNull(g.findViewById(R.id.rl_select_home));

        // Ids are one-based, so subtracting one gives the player's position in the grid.
        int civilian = g.players.get(find(g, 1, 2)).getId() - 1;
        // A 1000 ms hold is too short and leaves the player at status 2.
        hold(card(g, civilian).itemView, 1000);
        assertEquals(2, g.players.get(civilian).getStatus());
        hold(card(g, civilian).itemView, 2100);
        assertEquals(4, g.players.get(civilian).getStatus());
        assertEquals("该玩家已出局!", toast());
        // One eliminated civilian does not end the round.
        assertNull(shadowOf(g).getNextStartedActivity());

        // Player 0 is at status 3 after the forget flow, so if player 0 is the undercover, that
        // status is searched for.
        int undercover = find(g, 2, g.players.get(0).getRole() == 2 ? 3 : 2);
        hold(card(g, undercover).itemView, 2100);
        // Eliminating the undercover ends the round, with successId 0 and the full player list.
        Intent result = shadowOf(g).getNextStartedActivity();
        assertEquals(GameSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("successId", -1));
        assertEquals(g.adapter.coverIdiom, result.getStringExtra("coverIdiom"));
        assertEquals(4, result.getParcelableArrayListExtra("list").size());
        assertTrue(g.isFinishing());
    }

    @Test
    public void computeGameStateOutcomes() {
        GameActivity g = Robolectric.buildActivity(GameActivity.class, new Intent()
                .putExtra("playerNumber", 4).putExtra("undercoverNumber", 1).putExtra("isOpenNoId", true)).setup().get();
        // Fixed roles: player 0 is role 2, player 1 is role 0, and players 2 and 3 are role 1.
        int[] roles = {2, 0, 1, 1};
        // Players eliminated in each case: none, both role 1 players, the role 2 player, and the
        // role 2 player together with the role 0 player.
        int[][] out = {{}, {2, 3}, {0}, {0, 1}};
        int[] expected = {-1, 2, 0, 1};
        for (int c = 0; c < 4; c++) {
            for (int i = 0; i < 4; i++) {
                // Every player is reset to status 2 before each case, because statuses carry over
                // from the previous case.
                g.players.get(i).setRole(roles[i]);
                g.players.get(i).setStatus(2);
            }
            for (int i : out[c]) g.players.get(i).setStatus(4);
            // The cases give -1, 2, 0 and 1 in turn.
            assertEquals(expected[c], g.adapter.computeGameState());
        }
        // Without the no-identity player, the undercover's elimination alone ends the round.
        g.openNoId = false;
        // Player 0 is still at 4 from the last case, so only the role 2 player is out.
        g.players.get(1).setStatus(2);
        assertEquals(1, g.adapter.computeGameState());
    }

    @Test
    public void wordBankIndexStepsAndWraps() {
        // The adapter is built without an activity, so the preferences must be set up by hand.
        PreferenceUtil.init(org.robolectric.RuntimeEnvironment.getApplication());
        UndercoverPlayerAdapter first = new UndercoverPlayerAdapter(null, new ArrayList<>(), false);
        int length = first.normalIdioms.length;
        for (int i = 0; i < 20; i++) {
            // Repeated 20 times because the step is random: from a stored 40, the next index lands
            // on 41 to 43 and is stored back, and the word pair at that index is used.
            PreferenceUtil.put("randomIdiomIndex", 40);
            UndercoverPlayerAdapter a = new UndercoverPlayerAdapter(null, new ArrayList<>(), false);
            int index = PreferenceUtil.getInt("randomIdiomIndex", -1);
            assertTrue(index >= 41 && index <= 43);
            assertEquals(a.normalIdioms[index], a.normalIdiom);
            assertEquals(a.coverIdioms[index], a.coverIdiom);
            // From the last index, the next index wraps round to below 10.
            PreferenceUtil.put("randomIdiomIndex", length - 1);
            new UndercoverPlayerAdapter(null, new ArrayList<>(), false);
            assertTrue(PreferenceUtil.getInt("randomIdiomIndex", -1) < 10);
        }
    }

    @Test
    public void resultShowsWinnerWordsAndUndercovers() throws Exception {
        Intent intent = resultOfSixPlayers(true);
        assertEquals(0, intent.getIntExtra("successId", -1));
        GameSuccessActivity s = Robolectric.buildActivity(GameSuccessActivity.class, intent).setup().get();
        ImageView background = s.findViewById(R.id.iv_game_success_bg);
        // The no-identity game uses its own result background.
        assertEquals(R.mipmap.ic_game_success_noid_bg, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(intent.getStringExtra("normalIdiom"), text(s, R.id.tv_normal_idiom_show));
        assertEquals(intent.getStringExtra("coverIdiom"), text(s, R.id.tv_cover_idiom_show));
        List<PlayerBean> players = intent.getParcelableArrayListExtra("list"), undercovers = new ArrayList<>();
        for (PlayerBean p : players) {
            // The role 0 player's number is shown in the no-identity slot.
            if (p.getRole() == 0) assertEquals(p.getId() + "号玩家", text(s, R.id.tv_noid_number_show));
            if (p.getRole() == 2) undercovers.add(p);
        }
        // Two undercovers take the middle slots of the four-slot panel.
        int[] panels = {R.id.cl_head_1, R.id.cl_head_2, R.id.cl_head_3, R.id.cl_head_4, R.id.cl_head_1_cover_1, R.id.cl_head_2_cover_3};
        // Only the middle two of the four head slots are visible; the two other cover layouts stay
        // hidden.
        int[] shown = {View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE};
        for (int i = 0; i < panels.length; i++) assertEquals(shown[i], s.findViewById(panels[i]).getVisibility());
        assertEquals(undercovers.get(0).getId() + "号", text(s, R.id.tv_cover_number_show_2));
        assertEquals(undercovers.get(1).getId() + "号", text(s, R.id.tv_cover_number_show_3));
        assertNotNull(((ImageView) s.findViewById(R.id.civ_success_head_3)).getDrawable());

        // The punishment intent carries 5 players: all six except the role 0 player.
        tap(s.findViewById(R.id.rl_punish));
        Intent punish = shadowOf(s).getNextStartedActivity();
        List<PlayerBean> losers = punish.getParcelableArrayListExtra("failPlayerList");
        assertEquals(5, losers.size());
        for (PlayerBean p : losers) assertNotEquals(0, p.getRole());

        // Each exit choice needs a fresh result screen, since the choice leaves the screen; back
        // opens the choice dialog.
        GameSuccessActivity again = Robolectric.buildActivity(GameSuccessActivity.class, intent).setup().get();
        again.onBackPressed();
        // Playing again restarts the options screen with isRestart set.
        tap(again.findViewById(R.id.rl_select_against));
        assertTrue(shadowOf(again).getNextStartedActivity().getBooleanExtra("isRestart", false));
        GameSuccessActivity home = Robolectric.buildActivity(GameSuccessActivity.class, intent).setup().get();
        home.onBackPressed();
        // Going home finishes the screen and stores 0 as lastPlayerNumber, so the -1 default is
        // not read.
        tap(home.findViewById(R.id.rl_select_home));
        assertTrue(home.isFinishing());
        assertEquals(0, PreferenceUtil.getInt("lastPlayerNumber", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultCaptionSitsAboveEveryView() {
        // Builds the result screen for each successId 0, 1 and 2 with an empty player list; native
        // graphics make the bitmap pixels real.
        for (int id = 0; id < 3; id++) {
            GameSuccessActivity s = Robolectric.buildActivity(GameSuccessActivity.class, new Intent()
                    .putParcelableArrayListExtra("list", new ArrayList<PlayerBean>()).putExtra("successId", id)).setup().get();
            ImageView view = s.findViewById(R.id.iv_game_success_bg);
            Bitmap bg = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int[] top = new int[2], pixels = new int[bg.getWidth() * bg.getHeight()];
            s.findViewById(R.id.tv_normal_idiom_show).getLocationInWindow(top);
            bg.getPixels(pixels, 0, bg.getWidth(), 0, 0, bg.getWidth(), bg.getHeight());
            // Below the first view's top the picture is one colour; the caption is above it.
            int below = top[1] * bg.getHeight() / view.getHeight() * bg.getWidth(), captionPixels = 0;
            for (int i = 0; i < pixels.length; i++) {
                // Every pixel from that row down must match pixel 0, and more than 100 white
                // pixels above it count as the caption.
                if (i >= below) assertEquals(pixels[0], pixels[i]);
                else if (pixels[i] == Color.WHITE) captionPixels++;
            }
            assertTrue(captionPixels > 100);
        }
    }

    @Test
    public void punishmentCarouselsAndLosingPlayers() throws Exception {
        // Without the no-identity player the slot shows its empty text, and two players lose.
        GameSuccessActivity s = Robolectric.buildActivity(GameSuccessActivity.class, resultOfSixPlayers(false)).setup().get();
        assertEquals("无", text(s, R.id.tv_noid_number_show));
        tap(s.findViewById(R.id.rl_punish));
        Intent intent = shadowOf(s).getNextStartedActivity();
        List<PlayerBean> losers = intent.getParcelableArrayListExtra("failPlayerList");
        PunishActivity p = Robolectric.buildActivity(PunishActivity.class, intent).setup().get();
        idle(100);
        RecyclerView adventure = p.findViewById(R.id.rv_punish), truth = p.findViewById(R.id.rv_punish_true_word);
        // The two tabs switch which carousel is visible.
        tap(p.findViewById(R.id.cl_select_punish_true_word));
        assertEquals(View.GONE, adventure.getVisibility());
        assertEquals(View.VISIBLE, truth.getVisibility());
        tap(p.findViewById(R.id.cl_select_punish_adventure));
        assertEquals(View.VISIBLE, adventure.getVisibility());

        LinearLayoutManager cards = (LinearLayoutManager) adventure.getLayoutManager();
        // The arrows step one card at a time and wrap round at both ends.
        tap(p.findViewById(R.id.iv_go_right));
        assertEquals(1, cards.findFirstVisibleItemPosition());
        tap(p.findViewById(R.id.iv_go_left));
        assertEquals(0, cards.findFirstVisibleItemPosition());
        tap(p.findViewById(R.id.iv_go_left));
        assertEquals(adventure.getAdapter().getItemCount() - 1, cards.findFirstVisibleItemPosition());
        tap(p.findViewById(R.id.iv_go_right));
        assertEquals(0, cards.findFirstVisibleItemPosition());

        assertEquals(2, losers.size());
        assertEquals(losers.get(0).getId() + "号", text(p, R.id.tv_punish_number_show));
        assertEquals(View.GONE, p.findViewById(R.id.rl_last_cover_menu).getVisibility());
        // Next moves to the following loser; on the last loser, next is hidden and the end menu
        // appears.
        tap(p.findViewById(R.id.rl_punish_next));
        assertEquals(losers.get(1).getId() + "号", text(p, R.id.tv_punish_number_show));
        assertEquals(View.GONE, p.findViewById(R.id.rl_punish_next).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_last_cover_menu).getVisibility());
        // The back-home choice finishes the punishment screen.
        tap(p.findViewById(R.id.rl_back_home));
        assertTrue(p.isFinishing());
    }

    @Test
    public void carouselsHoldEveryWordOnce() {
        PlayerBean loser = new PlayerBean();
        loser.setHeadResId(R.mipmap.ic_default_head0);
        ArrayList<PlayerBean> losers = new ArrayList<>();
        losers.add(loser);
        PunishActivity p = Robolectric.buildActivity(PunishActivity.class, new Intent().putParcelableArrayListExtra("failPlayerList", losers)).setup().get();
        WordBank bank = new WordBank();
        // Both lists are sorted, so only membership and counts are compared.
        Collections.sort(bank.adventureWords);
        Collections.sort(bank.trueWordWords);
        assertEquals(bank.adventureWords, words(p.findViewById(R.id.rv_punish)));
        assertEquals(bank.trueWordWords, words(p.findViewById(R.id.rv_punish_true_word)));
        // A single losing player gets the end menu at once.
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_last_cover_menu).getVisibility());
    }
}
