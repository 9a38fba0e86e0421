/*
 * Shows a list of promoted apps in a RecyclerView, one row per AdData entry, with an icon loaded
 * through Glide and the entry's name. Rows whose animated flag equals 1 get a zoom-out animation
 * half a second after binding. The adapter does this by posting an AdItemAnimator to a Handler,
 * and that animator reuses the adapter's single loaded Animation. Row taps go to the optional
 * OnAdClickListener along with the holder's adapter position.
 */
package app.promo;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.promo.library.AnimIds;
import app.promo.library.DrawableIds;
import app.promo.library.LayoutIds;
import app.resources.ViewIds;
import app.promo.library.model.AdData;

import java.util.ArrayList;

public class AdAdapter extends RecyclerView.Adapter {

    /**
     * Loaded once in the constructor and shared by every animated row; AdItemAnimator reads it
     * from here rather than loading its own.
     */
    public Animation zoomOutAnimation;

    public Context context;

    /**
     * Only the reference is stored, so later changes to the caller's list show up after the caller
     * notifies the adapter.
     */
    public ArrayList<AdData> items;

    /**
     * May stay null, in which case row taps do nothing.
     */
    public OnAdClickListener listener;

    public AdAdapter(Context context, ArrayList<AdData> items) {
        this.context = context;
        this.items = items;
        zoomOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.zoomout);
    }

    @Override
    public int getItemCount() {
        Log.e("LLL_Size: ", String.valueOf(items.size()));
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdHolder holder = (AdHolder) viewHolder;
        AdData item = items.get(position);

        // Glide loads the icon asynchronously; if it fails, the sticker_error drawable is shown
        // instead.
        Glide.with(context).load(item.icon).apply(new RequestOptions().error(DrawableIds.sticker_error)).into(holder.icon);

        holder.title.setText(item.name);
        // Only the exact value 1 counts; 0 or any other value leaves the row without animation.
        boolean isNew = item.animated == 1;
        // new Handler() uses the looper of the binding thread, which is the UI thread here, so the
        // animator runs there after 500 ms.
        if (isNew)
            new Handler().postDelayed(new AdItemAnimator(this, holder), 500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_ad, parent, false);
        return new AdHolder(view);
    }

    public class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;

        public TextView title;

        public RelativeLayout layout;

        public AdHolder(View view) {
            super(view);

            view.setTag(view);
            view.setOnClickListener(this);

            icon = view.findViewById(ViewIds.app_img);
            layout = view.findViewById(ViewIds.ll_mainlay);
            title = view.findViewById(ViewIds.tv_package_name);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed, and the listener receives that value unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnAdClickListener {
        void onItemClick(View view, int position);
    }
}
