/*
 * Handles a tap on a card's language icon by switching every card between the Chinese and English
 * icons, then asks the activity's adapter to rebind all cards. The tapped card's current icon
 * decides the direction. The adapter's listener must be the activity's AdapterListener, whose
 * activity gives access to the card list and adapter.
 */
package fruit.card;

import android.view.View;

import com.raldator.earlyedu_kc_fruit.ui.EarlyEduKCFruitActivity;
import com.raldator.earlyedu_kc_fruit.ui.EarlyEduKCFruitActivity.AdapterListener;
import com.raldator.earlyedu_kc_fruit.ui.R;

public class FruitToggleListener implements View.OnClickListener {

    public final FruitCardAdapter adapter;
    /**
     * The position captured at bind time; it indexes the activity's card list.
     */
    public final int position;

    public FruitToggleListener(FruitCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FruitCardAdapter.OnItemClickListener listener = adapter.listener;
        // With no listener, the tap changes nothing.
        if (listener != null) {
            // This cast throws ClassCastException if the adapter was given any other
            // OnItemClickListener.
            AdapterListener adapterListener = (AdapterListener) listener;
            // 在中文与英文图标之间切换所有卡片
            if (EarlyEduKCFruitActivity.getCardList(adapterListener.activity).get(position).iconRes
                    == R.mipmap.icon_btn_chang_type_ch_early_edu_kc_fruit) {
                // Example: if the tapped card shows the Chinese icon, every card gets the English
                // icon, which binding maps to text type 1.
                for (int i = 0; i < EarlyEduKCFruitActivity.getCardList(adapterListener.activity).size(); i++) {
                    FruitCard card = EarlyEduKCFruitActivity.getCardList(adapterListener.activity).get(i);
                    card.iconRes = R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit;
                    EarlyEduKCFruitActivity.getCardList(adapterListener.activity).set(i, card);
                }
            } else {
                for (int i = 0; i < EarlyEduKCFruitActivity.getCardList(adapterListener.activity).size(); i++) {
                    FruitCard card = EarlyEduKCFruitActivity.getCardList(adapterListener.activity).get(i);
                    card.iconRes = R.mipmap.icon_btn_chang_type_ch_early_edu_kc_fruit;
                    EarlyEduKCFruitActivity.getCardList(adapterListener.activity).set(i, card);
                }
            }
            // Rebinding the full range redraws each card's icon and text type from its updated
            // iconRes.
            EarlyEduKCFruitActivity.getCardAdapter(adapterListener.activity)
                    .notifyItemRangeChanged(0, EarlyEduKCFruitActivity.getCardList(adapterListener.activity).size());
        }
    }
}
