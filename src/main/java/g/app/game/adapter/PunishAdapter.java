/*
 * Shows each PunishCard's text in its own row, all inflated from one layout. The card type plays
 * no part in binding.
 */
package g.app.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.who_is_undercover.R;

import g.app.game.bean.PunishCard;

import java.util.List;

/**
 * One card per punishment, showing its text.
 */
public class PunishAdapter extends RecyclerView.Adapter<PunishAdapter.CardHolder> {
    private final List<PunishCard> cards;

    public PunishAdapter(List<PunishCard> cards) {
        // The caller's list is kept, not copied, so edits to it appear after a notify call.
        this.cards = cards;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punish_undercover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // Only the text is bound, so cards of every type look alike.
        holder.text.setText(cards.get(position).text);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CardHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            text = itemView.findViewById(R.id.tv_punish_content);
        }
    }
}
