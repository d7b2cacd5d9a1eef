/*
 * RecyclerView adapter that shows NoteItems in three layouts, repeating every six rows, and can
 * narrow them by a text search on note content. items is the list on screen and allItems is the
 * full set; both start as the same list, and NoteFilter swaps items for its result and rebinds
 * everything. getItemViewType picks a type from the position, onCreateViewHolder turns that type
 * into a layout, and onBindViewHolder fills in the time, the hour, a title built from the note id
 * in Chinese numerals, and an icon. Tapping a row opens DraveNoResultActivity with that note's
 * fields.
 */
package app.draveno;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.draveno.ui.R;
import com.raldator.draveno.ui.DraveNoResultActivity;

import java.util.ArrayList;
import java.util.List;

public class DraveNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public Context context;
    /**
     * Notes currently shown; getItemCount, binding and clicks all read from this list, so after a
     * search they follow only the matches.
     */
    public List<NoteItem> items;
    /**
     * Unfiltered source that every search runs against; an empty search puts this exact list back
     * into items.
     */
    public List<NoteItem> allItems;
    public NoteFilter noteFilter;

    /**
     * Both fields hold the caller's list itself, not a copy, so edits the caller makes show up
     * here until a non-empty search replaces items.
     */
    public DraveNoAdapter(Context context, List<NoteItem> items) {
        this.allItems = items;
        this.items = items;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused afterwards.
        if (noteFilter == null) {
            noteFilter = new NoteFilter();
        }
        return noteFilter;
    }


    @Override
    public int getItemViewType(int position) {
        // Types repeat every six positions: 0 First, 1 Second, 2 Third, 3 Second, 4 raw position,
        // 5 Second, then 6 is First again.
        if (position % 2 == 1) {
            return ItemType.ITEM_TYPE_SECOND.ordinal();
        } else {
            if (position % 2 == 0) {
                // For even positions, remainder 0 mod 3 (0, 6, 12) gives First and remainder 2 (2,
                // 8, 14) gives Third.
                if (position % 3 == 0) {
                    return ItemType.ITEM_TYPE_FIRTH.ordinal();
                } else if (position % 3 == 2) {
                    return ItemType.ITEM_TYPE_THIRD.ordinal();
                } else {
                    // Even positions with remainder 1 mod 3 (4, 10, 16) return the position
                    // itself; those values are never 0 or 1, so onCreateViewHolder builds them
                    // with the third layout.
                    return position;
                }
            } else {
                return position;
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // First holders arise only at multiples of 6, so one of the two margin branches always
        // runs. Titles are 树洞 plus the id in Chinese numerals, e.g. id 12 gives 树洞十二. First rows
        // use the firth icon, Second rows the third icon and Third rows the second icon.
        if (holder instanceof FirstItemViewHolder) {
            if (position == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(-ViewUtils.dpToPx(8), 0, 0, 0);
                ((FirstItemViewHolder) holder).layout.setLayoutParams(params);
            } else if (position % 6 == 0) {
                // First rows at 6, 12 and so on also get a 90dp negative top margin on the inner
                // layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(-ViewUtils.dpToPx(8), -ViewUtils.dpToPx(90), 0, 0);
                ((FirstItemViewHolder) holder).layout.setLayoutParams(params);
            }
            ((FirstItemViewHolder) holder).timeView.setText(items.get(position).time);
            ((FirstItemViewHolder) holder).timeHourView.setText(items.get(position).timeHour);
            ((FirstItemViewHolder) holder).titleView.setText("树洞" + ViewUtils.numberToChinese(items.get(position).id));
            ((FirstItemViewHolder) holder).iconView.setImageResource(R.mipmap.icon_tree_hole_firth);
        } else if (holder instanceof SecondItemViewHolder) {
            ((SecondItemViewHolder) holder).timeView.setText(items.get(position).time);
            ((SecondItemViewHolder) holder).timeHourView.setText(items.get(position).timeHour);
            ((SecondItemViewHolder) holder).titleView.setText("树洞" + ViewUtils.numberToChinese(items.get(position).id));
            ((SecondItemViewHolder) holder).iconView.setImageResource(R.mipmap.icon_tree_hole_third);
        } else if (holder instanceof ThirdItemViewHolder) {
            ((ThirdItemViewHolder) holder).timeView.setText(items.get(position).time);
            ((ThirdItemViewHolder) holder).timeHourView.setText(items.get(position).timeHour);
            ((ThirdItemViewHolder) holder).titleView.setText("树洞" + ViewUtils.numberToChinese(items.get(position).id));
            ((ThirdItemViewHolder) holder).iconView.setImageResource(R.mipmap.icon_tree_hole_second);
        }

        // The bound position is captured, and the note is looked up in items only when the row is
        // tapped. The note's mode is sent under the imageId key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DraveNoResultActivity.class);
                intent.putExtra("content", items.get(position).content);
                intent.putExtra("time", items.get(position).time);
                intent.putExtra("time_hour", items.get(position).timeHour);
                intent.putExtra("imageId", items.get(position).mode);
                Log.i("onClick", "onClick: " + items.get(position).mode);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types map to layouts by enum ordinal: 0 is the firth layout with
        // FirstItemViewHolder, and 1 is the second layout.
        if (viewType == ItemType.ITEM_TYPE_FIRTH.ordinal()) {
            return new FirstItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tree_hole_firth_item, parent, false));
        } else if (viewType == ItemType.ITEM_TYPE_SECOND.ordinal()) {
            return new SecondItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tree_hole_second_item, parent, false));
        } else {
            // Every other value, both ordinal 2 and the raw positions, gets the third layout.
            return new ThirdItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tree_hole_third_item, parent, false));
        }
    }

    /**
     * Keeps layout so that onBindViewHolder can set its margins.
     */
    public static class FirstItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView timeView;
        public TextView titleView;
        public TextView timeHourView;
        public ImageView iconView;

        public FirstItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_firth);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            timeHourView = itemView.findViewById(R.id.tv_time_hour);
            iconView = itemView.findViewById(R.id.iv_tree_hole_left_item);
        }
    }

    public static class SecondItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView timeHourView;
        public ImageView iconView;

        public SecondItemViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout = itemView.findViewById(R.id.ll_firth);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            timeHourView = itemView.findViewById(R.id.tv_time_hour);
            iconView = itemView.findViewById(R.id.iv_tree_hole_left_item);
        }
    }

    public static class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView timeHourView;
        public ImageView iconView;

        public ThirdItemViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout = itemView.findViewById(R.id.ll_firth);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            timeHourView = itemView.findViewById(R.id.tv_time_hour);
            iconView = itemView.findViewById(R.id.iv_tree_hole_left_item);
        }
    }

    /**
     * The ordinals double as view type numbers, so reordering the constants changes which layout
     * each position gets.
     */
    public enum ItemType {
        ITEM_TYPE_FIRTH, ITEM_TYPE_SECOND, ITEM_TYPE_THIRD
    }

    /**
     * As with any Filter, performFiltering runs on a worker thread and publishResults runs on the
     * main thread.
     */
    public class NoteFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<NoteItem> filterList;
            // A null or empty query returns allItems itself, which restores the full list.
            if (TextUtils.isEmpty(constraint)) {
                filterList = allItems;
            } else {
                filterList = new ArrayList<>();
                for (NoteItem note : allItems) {
                    // This is a case-sensitive substring match on content only; e.g. the query
                    // rain keeps a note reading "rainy day" but not one reading "Rain".
                    if (note.content.contains(constraint)) {
                        filterList.add(note);
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing items and then rebinding everything keeps the item count, the bound rows
            // and the clicks all on the new list.
            items = (List<NoteItem>) results.values;
            notifyDataSetChanged( );
        }
    }
}
