/*
 * Checks the fruit flash-card screen opened from its launcher entry. Twenty cards cycle through
 * three coloured backgrounds and show Chinese text with pinyin by default. A type icon on any card
 * switches every card between the two languages, and a picture tap replaces that one card with the
 * next fruit. The tests read state both from the adapter's fruits list and from bound view
 * holders, idling the main looper after each tap so rebinding has finished.
 */
package com.raldator.earlyedu_kc_fruit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldator.host.LauncherActivityTest;

import fruit.card.FruitCard;
import fruit.card.FruitCardAdapter.CardViewHolder;
import fruit.card.StatusBarUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EarlyEduKCFruitActivityTest {

    /** Opens the fruit cards the way the launcher's button does. */
    private static EarlyEduKCFruitActivity start() {
        Intent intent = LauncherActivityTest.openEntry(R.string.entry_fruit);
        return Robolectric.buildActivity(EarlyEduKCFruitActivity.class, intent).setup().get();
    }

    /** Scrolls the list to card i and returns the card shown there. */
    private static CardViewHolder card(EarlyEduKCFruitActivity activity, int i) {
        activity.cardList.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        // The cast holds because every row of this adapter is a CardViewHolder.
        return (CardViewHolder) activity.cardList.findViewHolderForAdapterPosition(i);
    }

    private static int resOf(View view) {
        // Uses the resource id Robolectric recorded for the background drawable to tell
        // backgrounds and icons apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void assertAllIcons(EarlyEduKCFruitActivity activity, int icon) {
        for (FruitCard fruit : activity.fruits) {
            assertEquals(icon, fruit.iconRes);
        }
    }

    @Test
    public void browseShowsTwentyCardsInChineseAndBackCloses() {
        EarlyEduKCFruitActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals(20, activity.cardList.getAdapter().getItemCount());
        // Card i uses backgrounds[i % 3], so card 3 returns to the blue shape; four cards check
        // one full cycle plus the wrap.
        int[] backgrounds = {R.drawable.bg_item_shape_blue_early_edu_kc_fruit,
                R.drawable.bg_item_shape_orange_early_edu_kc_fruit, R.drawable.bg_item_shape_violet_early_edu_kc_fruit};
        for (int i = 0; i < 4; i++) {
            assertEquals(backgrounds[i % 3], resOf(card(activity, i).cardLayout));
        }
        CardViewHolder first = card(activity, 0);
        assertEquals(R.mipmap.icon_bl_fruit, resOf(first.content));
        // Type 1 is the Chinese form, with one pinyin entry per character: two characters give two
        // entries and three give three. numberText shows position + 1 out of 20.
        assertEquals(1, first.cusText.type);
        assertEquals("菠萝", first.cusText.text);
        assertEquals(Arrays.asList("bō", "luó"), first.cusText.chars);
        assertEquals("1/20", first.numberText.getText().toString());
        CardViewHolder last = card(activity, 19);
        assertEquals(R.mipmap.icon_hmg_fruit, resOf(last.content));
        assertEquals(Arrays.asList("hā", "mì", "guā"), last.cusText.chars);
        assertEquals("20/20", last.numberText.getText().toString());

        // A tap within 500 ms of the last accepted one is ignored; a later one closes.
        StatusBarUtil.lastClickTime = System.currentTimeMillis();
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(activity.isFinishing());
        StatusBarUtil.lastClickTime = 0L;
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeIconSwitchesEveryCardToEnglishAndBack() {
        EarlyEduKCFruitActivity activity = start();
        card(activity, 0).typeIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertAllIcons(activity, R.mipmap.icon_btn_chang_type_ch_early_edu_kc_fruit);
        CardViewHolder lemon = card(activity, 1);
        assertEquals(2, lemon.cusText.type);
        assertEquals("Lemon", lemon.cusText.line);
        assertEquals("[ˈlemən]", lemon.cusText.phonetic);
        assertEquals(R.mipmap.icon_btn_chang_type_ch_early_edu_kc_fruit, resOf(lemon.typeIcon));

        lemon.typeIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertAllIcons(activity, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit);
        assertEquals(1, card(activity, 1).cusText.type);
    }

    @Test
    public void tappedCardsIconPicksTheDirection() {
        EarlyEduKCFruitActivity activity = start();
        card(activity, 0).typeIcon.performClick();
        ShadowLooper.idleMainLooper();
        // A changed card comes back in Chinese while the others stay English.
        card(activity, 0).content.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, card(activity, 0).cusText.type);
        assertEquals(2, card(activity, 1).cusText.type);

        // Tapping the icon of the card that is now Chinese switches everything to English, so the
        // direction follows the tapped card's own state.
        card(activity, 0).typeIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertAllIcons(activity, R.mipmap.icon_btn_chang_type_ch_early_edu_kc_fruit);
    }

    @Test
    public void pictureTapSwapsCardForTheNextFruitAndTheLastWrapsToTheFirst() {
        EarlyEduKCFruitActivity activity = start();
        card(activity, 0).content.performClick();
        ShadowLooper.idleMainLooper();
        CardViewHolder first = card(activity, 0);
        assertEquals(R.mipmap.icon_nm_fruit, resOf(first.content));
        assertEquals("柠檬", first.cusText.text);
        assertEquals("Lemon", activity.fruits.get(0).subtitle);
        assertEquals(20, activity.fruits.size());
        assertEquals("柠檬", activity.fruits.get(1).title);

        card(activity, 19).content.performClick();
        ShadowLooper.idleMainLooper();
        CardViewHolder last = card(activity, 19);
        assertEquals(R.mipmap.icon_bl_fruit, resOf(last.content));
        assertEquals("菠萝", last.cusText.text);
        assertEquals("20/20", last.numberText.getText().toString());
    }
}
