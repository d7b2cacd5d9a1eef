/*
 * Shows twenty fruit flash cards, each pairing a picture with the Chinese name, pinyin, English
 * name and phonetic transcription, in a DiscreteScrollView whose off-centre cards are shrunk
 * slightly. initBaseView sets up the window, security label and back button, then loadFruits fills
 * the fruits list and initCardList binds it to a FruitCardAdapter together with adapterListener.
 * When the adapter reports a change-type tap, AdapterListener replaces the entry at that position
 * in fruits with the next fruit in the fixed order and refreshes the adapter.
 */
package com.raldator.earlyedu_kc_fruit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import fruit.card.FruitCard;
import fruit.card.FruitCardAdapter;
import fruit.card.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class EarlyEduKCFruitActivity extends BFYBaseActivity {

    public FruitCardAdapter adapter;
    public ImageView backView;
    public DiscreteScrollView cardList;
    public List<FruitCard> fruits = new ArrayList<>();
    /**
     * Created with the activity instance, so it already exists when initCardList passes it to the
     * adapter.
     */
    public FruitCardAdapter.OnItemClickListener adapterListener = new AdapterListener();

    /**
     * Static accessors that return the activity's live fields; getCardAdapter yields null until
     * initCardList has run.
     */
    public static List<FruitCard> getCardList(EarlyEduKCFruitActivity activity) {
        return activity.fruits;
    }

    public static FruitCardAdapter getCardAdapter(EarlyEduKCFruitActivity activity) {
        return activity.adapter;
    }

    public class AdapterListener implements FruitCardAdapter.OnItemClickListener {
        public final EarlyEduKCFruitActivity activity = EarlyEduKCFruitActivity.this;

        @Override
        public void onChangeTypeClick(View v, int position) {
            // Five parallel arrays, twenty entries each, in the same order as loadFruits; index i
            // of every array describes one fruit, so they must be edited together. They are
            // rebuilt on every tap.
            int imageResIds[] = new int[]{R.mipmap.icon_bl_fruit, R.mipmap.icon_nm_fruit, R.mipmap.icon_pb_fruit, R.mipmap.icon_mg_fruit, R.mipmap.icon_xg_fruit, R.mipmap.icon_nyg_fruit, R.mipmap.icon_xj_fruit, R.mipmap.icon_lz_fruit, R.mipmap.icon_lm_fruit, R.mipmap.icon_tz_fruit, R.mipmap.icon_sl_fruit, R.mipmap.icon_pg_fruit, R.mipmap.icon_cm_fruit, R.mipmap.icon_pt_fruit, R.mipmap.icon_yt_fruit, R.mipmap.icon_cz_fruit, R.mipmap.icon_mug_fruit, R.mipmap.icon_hlg_fruit, R.mipmap.icon_sz_fruit, R.mipmap.icon_hmg_fruit};
            String names[] = new String[]{"菠萝", "柠檬", "枇杷", "芒果", "西瓜", "牛油果", "香蕉", "梨", "蓝莓", "桃子", "石榴", "苹果", "草莓", "葡萄", "樱桃", "橘子", "木瓜", "火龙果", "山竹", "哈密瓜"};
            String pinyins[] = new String[]{"bō luó", "nínɡ ménɡ", "pí pa", "máng guǒ", "xī guā", "niú yóu guǒ", "xiāng jiāo", "lí", "lán méi", "táo zi", "shí liu", "píng guǒ", "cǎo méi", "pú tao", "yīng táo", "jú zi", "mù ɡuā", "huǒ lónɡ ɡuǒ", "shān zhú", "hā mì guā"};
            String englishNames[] = new String[]{"Pineapple", "Lemon", "Loquat", "Mango", "Watermelon", "Avocado", "Banana", "Pear", "Blueberry", "Peach", "Pomegranate", "Apple", "Strawberry", "Grape", "Cherry", "Orange", "Papaya", "Pitaya", "Mangosteen", "Hami melon"};
            String phonetics[] = new String[]{"[ˈpaɪnæpl]", "[ˈlemən]", "[ˈləʊkwɒt]", "[ˈmæŋɡəʊ]", "[ˈwɔːtəmelən]", "[ˌævəˈkɑːdəʊ]", "[bəˈnɑːnə]", "[peə(r)]", "[ˈbluːbəri]", "[piːtʃ]", "[ˈpɒmɪɡrænɪt]", "['æpl]", "[ˈstrɔːbəri]", "[ɡreɪp]", "[ˈtʃeri]", "[ˈɒrɪndʒ]", "[pəˈpaɪə]", "['pɪtəjə]", "[ˈmæŋɡəstiːn]", "[ 'hɑmiː 'melən]"};

            // Replaces the card at this position with the next fruit of the list, wrapping around at the end.
            FruitCard currentCard = fruits.get(position);
            // The card's current fruit is found by matching backgroundRes against the picture ids.
            // Example: a card with the mango picture matches i = 3 and becomes watermelon at index
            // 4; the hami melon card matches i = 19, nextIndex 20 reaches the length and wraps to
            // 0, pineapple.
            for (int i = 0; i < imageResIds.length; i++) {
                if (currentCard.backgroundRes == imageResIds[i]) {
                    int nextIndex = i + 1;
                    if (nextIndex >= imageResIds.length) {
                        nextIndex = 0;
                    }
                    // A new FruitCard replaces the old one rather than editing it, keeping the
                    // same button image that loadFruits gives every card.
                    fruits.set(position, new FruitCard(imageResIds[nextIndex], R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, names[nextIndex], pinyins[nextIndex], englishNames[nextIndex], phonetics[nextIndex]));
                    // Stopping at the first match advances the card by exactly one step.
                    break;
                }
            }
            // Runs even when no picture matched, in which case fruits is unchanged and the refresh
            // only redraws.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPrepareCreate() {

    }


    /**
     * Passes the security string as an extra, which initBaseView reads to decide whether
     * tvSecurity is shown.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, EarlyEduKCFruitActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_early_edu_kc_fruit;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        StatusBarUtil.adjustStatusBarHeight(this, findViewById(R.id.iv_screen));
        backView = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        cardList = findViewById(R.id.dsv_card_list);
        // Keeps the display from dimming while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String security = getIntent().getStringExtra("security");
        // tvSecurity is hidden when SecurityVerify.securityPackageName accepts the package name
        // and security extra, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);
        setBarForWhite();

        backView.setOnClickListener(this::onBackClick);

        // Order matters: initCardList hands fruits to the adapter, so loadFruits must fill it
        // first; calling loadFruits again would append a second set of twenty.
        loadFruits();
        initCardList();
    }

    /**
     * Appends twenty cards in the same order as the arrays in AdapterListener; every card starts
     * with the same button image.
     */
    public final void loadFruits() {
        FruitCard bolFruit = new FruitCard(R.mipmap.icon_bl_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "菠萝", "bō luó", "Pineapple", "[ˈpaɪnæpl]");
        FruitCard nmFruit = new FruitCard(R.mipmap.icon_nm_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "柠檬", "nínɡ ménɡ", "Lemon", "[ˈlemən]");
        FruitCard pbFruit = new FruitCard(R.mipmap.icon_pb_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "枇杷", "pí pa", "Loquat", "[ˈləʊkwɒt]");
        FruitCard mgFruit = new FruitCard(R.mipmap.icon_mg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "芒果", "máng guǒ", "Mango", "[ˈmæŋɡəʊ]");
        FruitCard xgFruit = new FruitCard(R.mipmap.icon_xg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "西瓜", "xī guā", "Watermelon", "[ˈwɔːtəmelən]");
        FruitCard nygFruit = new FruitCard(R.mipmap.icon_nyg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "牛油果", "niú yóu guǒ", "Avocado", "[ˌævəˈkɑːdəʊ]");
        FruitCard xjFruit = new FruitCard(R.mipmap.icon_xj_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "香蕉", "xiāng jiāo", "Banana", "[bəˈnɑːnə]");
        FruitCard lzFruit = new FruitCard(R.mipmap.icon_lz_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "梨", "lí", "Pear", "[peə(r)]");
        FruitCard lmFruit = new FruitCard(R.mipmap.icon_lm_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "蓝莓", "lán méi", "Blueberry", "[ˈbluːbəri]");
        FruitCard tzFruit = new FruitCard(R.mipmap.icon_tz_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "桃子", "táo zi", "Peach", "[piːtʃ]");
        FruitCard slFruit = new FruitCard(R.mipmap.icon_sl_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "石榴", "shí liu", "Pomegranate", "[ˈpɒmɪɡrænɪt]");
        FruitCard pgFruit = new FruitCard(R.mipmap.icon_pg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "苹果", "píng guǒ", "Apple", "['æpl]");
        FruitCard cmFruit = new FruitCard(R.mipmap.icon_cm_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "草莓", "cǎo méi", "Strawberry", "[ˈstrɔːbəri]");
        FruitCard ptFruit = new FruitCard(R.mipmap.icon_pt_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "葡萄", "pú tao", "Grape", "[ɡreɪp]");
        FruitCard ytFruit = new FruitCard(R.mipmap.icon_yt_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "樱桃", "yīng táo", "Cherry", "[ˈtʃeri]");
        FruitCard czFruit = new FruitCard(R.mipmap.icon_cz_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "橘子", "jú zi", "Orange", "[ˈɒrɪndʒ]");
        FruitCard mugFruit = new FruitCard(R.mipmap.icon_mug_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "木瓜", "mù ɡuā", "Papaya", "[pəˈpaɪə]");
        FruitCard hlgFruit = new FruitCard(R.mipmap.icon_hlg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "火龙果", "huǒ lónɡ ɡuǒ", "Pitaya", "['pɪtəjə]");
        FruitCard szFruit = new FruitCard(R.mipmap.icon_sz_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "山竹", "shān zhú", "Mangosteen", "[ˈmæŋɡəstiːn]");
        FruitCard hmgFruit = new FruitCard(R.mipmap.icon_hmg_fruit, R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit, "哈密瓜", "hā mì guā", "Hami melon", "[ 'hɑmiː 'melən]");
        fruits.add(bolFruit);
        fruits.add(nmFruit);
        fruits.add(pbFruit);
        fruits.add(mgFruit);
        fruits.add(xgFruit);
        fruits.add(nygFruit);
        fruits.add(xjFruit);
        fruits.add(lzFruit);
        fruits.add(lmFruit);
        fruits.add(tzFruit);
        fruits.add(slFruit);
        fruits.add(pgFruit);
        fruits.add(cmFruit);
        fruits.add(ptFruit);
        fruits.add(ytFruit);
        fruits.add(czFruit);
        fruits.add(mugFruit);
        fruits.add(hlgFruit);
        fruits.add(szFruit);
        fruits.add(hmgFruit);
    }

    /**
     * Assigns the adapter field that onChangeTypeClick refreshes. The transformer keeps the
     * centred card at full scale and scales cards further from the centre down to 0.92, pivoting
     * about each card's centre.
     */
    public final void initCardList() {
        adapter = new FruitCardAdapter(this, fruits, adapterListener);
        cardList.setAdapter(adapter);
        ScaleTransformer.Builder builder = new ScaleTransformer.Builder();
        builder.setMaxScale(1.0f);
        builder.setMinScale(0.92f);
        builder.setPivotX(Pivot.X.CENTER);
        builder.setPivotY(Pivot.Y.CENTER);
        cardList.setItemTransformer(builder.build());
    }

    /**
     * Ignores the tap when StatusBarUtil.isFastClick() returns true; otherwise closes the screen.
     */
    private void onBackClick(View v) {
        if (StatusBarUtil.isFastClick()) {
            return;
        }
        finish();
    }
}
