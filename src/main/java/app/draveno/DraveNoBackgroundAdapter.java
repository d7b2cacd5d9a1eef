/*
 * Adapter that lists a fixed array of background image resources as cards and passes the tapped
 * index to a listener. Each bind resizes the card to 82% of the screen width, shows the image at
 * that index, and routes taps through handleClick.
 */
package app.draveno;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.draveno.ui.R;

import app.util.ScreenHelper;

public class DraveNoBackgroundAdapter extends RecyclerView.Adapter<DraveNoBackgroundAdapter.BackgroundViewHolder> {
    /**
     * Drawable resource ids; the array length is the item count, and each position indexes this
     * array directly.
     */
    public int[] backgroundIds;
    public OnItemClickListener clickListener;

    public DraveNoBackgroundAdapter(int[] backgroundIds, OnItemClickListener listener) {
        this.backgroundIds = backgroundIds;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return backgroundIds.length;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        // Width is recomputed on every bind; e.g. a 1080px screen gives 885.6, which is truncated
        // to 885px.
        int dynamicWidth = (int) (ScreenHelper.getScreenWidth() * 0.82f);
        ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
        layoutParams.width = dynamicWidth;
        holder.rootView.setLayoutParams(layoutParams);
        holder.backgroundImage.setImageResource(backgroundIds[position]);

        // 设置点击事件监听器
        holder.rootView.setOnClickListener(view -> {
            // The listener receives the position captured at bind time.
            handleClick(position, view);
        });

    }

    private void handleClick(int position, View view) {
          // With a null listener, taps do nothing.
          if (clickListener != null) {
            clickListener.onItemClick(position);
        }
//        调用点击事件监听
    }

    /**
     * The position passed in indexes backgroundIds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public ConstraintLayout rootView;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.ivBackground);
            rootView = itemView.findViewById(R.id.clRootView);
        }
    }
}
