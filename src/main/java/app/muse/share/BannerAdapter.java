/*
 * RecyclerView adapter that shows a list of BannerItem entries as cards, each with an image
 * resource and a text label. The list is kept by reference, so changes made to it later appear
 * only after the usual notify calls.
 */
package app.muse.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.muse.ui.R;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<BannerItem> items;

    public BannerAdapter(Context context, ArrayList<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder, and there
        // is a single view type.
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        viewHolder.icon.setImageResource(this.items.get(position).imageRes);
        viewHolder.title.setText(this.items.get(position).text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new BannerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_card_banner_muse,parent,false));
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Both child views are looked up once here, so binding does not search the view
            // hierarchy on every scroll.
            this.icon = itemView.findViewById(R.id.iv_home_img);
            this.title = itemView.findViewById(R.id.iv_play_text);
        }
    }
}
