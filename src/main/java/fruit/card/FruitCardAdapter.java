/*
 * A RecyclerView adapter that shows each FruitCard as a numbered card. Binding picks a rotating
 * frame background, sets the card's picture and icon, and sets the custom text view's mode from
 * the icon. It also wires two clicks: the icon toggles every card through FruitToggleListener, and
 * the picture reports its position to the OnItemClickListener. FruitToggleListener reads the
 * listener field later, so that field is shared state.
 */
package fruit.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.earlyedu_kc_fruit.ui.R;
import com.raldator.earlyedu_kc_fruit.view.EarlyEduKCFruitCusTextView;

import java.util.Arrays;
import java.util.List;

public class FruitCardAdapter extends RecyclerView.Adapter {

    /**
     * FruitToggleListener reads this on icon taps. The content click calls it with no null check.
     */
    public FruitCardAdapter.OnItemClickListener listener = null;
    /**
     * The given list is kept by reference. Changes made to it elsewhere appear after the matching
     * notify call.
     */
    public List<FruitCard> items; // 数据列表
    public Context context;

    // 构造函数，初始化数据列表
    public FruitCardAdapter(Context context,List<FruitCard> items,OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        // Three frames cycle by position: position 0 gets blue, 1 orange, 2 violet, and 3 blue
        // again.
        int[] bg_array = {R.drawable.bg_item_shape_blue_early_edu_kc_fruit,
                R.drawable.bg_item_shape_orange_early_edu_kc_fruit, R.drawable.bg_item_shape_violet_early_edu_kc_fruit};
        cardViewHolder.cardLayout.setBackgroundResource(bg_array[position % 3]);
        FruitCard fruit = items.get(position);
        cardViewHolder.content.setBackgroundResource(fruit.backgroundRes);
        cardViewHolder.getTypeIcon().setBackgroundResource(fruit.iconRes);
        // The English icon gives text type 1; any other icon gives type 2.
        if (fruit.iconRes == R.mipmap.icon_btn_chang_type_en_early_edu_kc_fruit) {
            cardViewHolder.cusText.setType(1);
        } else {
            cardViewHolder.cusText.setType(2);
        }
        // The word list is split on runs of whitespace. A null pinyin throws, and leading
        // whitespace gives an empty first word.
        cardViewHolder.cusText.setContent(fruit.title, fruit.subtitle, fruit.phonetic, Arrays.asList(fruit.pinyin.split("\\s+")));
        // The int addition runs before the string join. Example: the first of 10 cards reads 1/10.
        cardViewHolder.numberText.setText(position + 1 + "/" + getItemCount());
        // New listeners are made on each bind, so the captured position matches the card shown
        // now.
        cardViewHolder.getTypeIcon().setOnClickListener(new FruitToggleListener(this, position));
        cardViewHolder.content.setOnClickListener(v -> listener.onChangeTypeClick(v, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_kc_fruit, parent, false);
        return new FruitCardAdapter.CardViewHolder(view);
    }


    /**
     * Holds each card's views, looked up once when the holder is created and reused on every bind.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cardLayout;
        public ImageView typeIcon;
        public TextView content;
        public EarlyEduKCFruitCusTextView cusText;
        public TextView numberText;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cl_card);
            typeIcon = itemView.findViewById(R.id.iv_text_Type);
            content = itemView.findViewById(R.id.tv_content);
            cusText = itemView.findViewById(R.id.cus_tv);
            numberText = itemView.findViewById(R.id.tv_number);
        }

        public ImageView getTypeIcon() {
            return typeIcon;
        }
    }

    /**
     * A tap on a card's picture calls onChangeTypeClick. FruitToggleListener casts it to the
     * activity's AdapterListener.
     */
    public interface OnItemClickListener {
        void onChangeTypeClick(View v, int position);
    }
}
