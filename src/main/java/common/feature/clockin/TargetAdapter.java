/*
 * Binds each TargetItem's title to a row, marks the row whose index equals selectedPosition, and
 * passes taps out through onItemClickListener. The adapter never changes selectedPosition itself.
 * A caller sets it and rebinds the rows to move the highlight.
 */
package common.feature.clockin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.clock_in.R;

import java.util.List;

/**
 * One row per target. Only the row at selectedPosition is highlighted; taps report the position
 * to the listener.
 */
public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> {
    public List<TargetItem> targets;
    public OnItemClickListener onItemClickListener;
    /**
     * -1 matches no index, so no row starts selected.
     */
    public int selectedPosition = -1;

    public TargetAdapter(List<TargetItem> targets) {
        // The caller's list is kept, not copied, so later edits to it appear after a notify call.
        this.targets = targets;
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target_clock_in, parent, false);
        return new TargetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {
        holder.titleView.setText(targets.get(position).title);
        // Every bind sets the flag one way or the other, so a recycled row never keeps an old
        // highlight.
        holder.titleView.setSelected(position == selectedPosition);
        holder.titleView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // Reports the position captured when this row was last bound.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_target_title_clock_in);
        }
    }
}
