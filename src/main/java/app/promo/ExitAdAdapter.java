package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.ralnovo.applibrery.Activity.AdSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.promo.library.AnimIds;
import app.promo.library.DrawableIds;
import app.promo.library.LayoutIds;
import app.resources.ViewIds;
import app.promo.library.model.AdData;

import java.util.ArrayList;

public class ExitAdAdapter extends RecyclerView.Adapter {

    public Animation zoomOutAnimation;

    public Context context;

    public ArrayList<AdData> items;

    public ExitAdListener listener;

    /**
     * Takes the list first and the context second, the reverse of AdAdapter's constructor.
     */
    public ExitAdAdapter(ArrayList<AdData> items, Context context) {
        this.items = items;
        this.context = context;
        zoomOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.zoomout);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExitAdHolder holder = (ExitAdHolder) viewHolder;
        AdData item = items.get(position);

        Glide.with(context).load(item.icon).apply(new RequestOptions().error(DrawableIds.sticker_error)).into(holder.icon);

        holder.title.setText(item.name);
        // Only the value 1 starts the delayed animation.
        boolean isNew = item.animated == 1;
        if (isNew)
            new Handler().postDelayed(new ExitItemAnimator(this, holder), 500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_exit_ad, parent, false);
        return new ExitAdHolder(view);
    }

    public class ExitAdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;

        public TextView title;

        public RelativeLayout layout;

        @Override
        public void onClick(View v) {

            if (listener != null) {
                // This position indexes handler.adSource.moreApps, not this adapter's items, so
                // the two lists must be in the same order for a tap to match the row shown.
                int position = getAdapterPosition();
                // The listener is always AdSource's exit handler; its work is done here directly.
                AdSource.ExitAdClickHandler handler = (AdSource.ExitAdClickHandler) listener;
                Log.e("LLLL_Data: ", handler.adSource.moreApps.get(position).id);
                // ClickTask is created as an inner instance of adSource and receives the host
                // package name, the entry's id and the "exit" label; it starts before the store
                // URI opens.
                handler.adSource.new ClickTask(handler.activity.getPackageName(), handler.adSource.moreApps.get(position).id, "exit").execute();
                handler.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=")
                        .append(handler.adSource.moreApps.get(position).packageName).toString())));


            }
        }

        public ExitAdHolder(View itemView) {
            super(itemView);

            itemView.setTag(itemView);
            itemView.setOnClickListener(this);

            icon = itemView.findViewById(ViewIds.app_img);
            layout = itemView.findViewById(ViewIds.ll_mainlay);
            title = itemView.findViewById(ViewIds.tv_package_name);
        }
    }

    /**
     * Declares no methods; an instance is set only so that ExitAdHolder.onClick can cast it to the
     * AdSource handler.
     */
    public interface ExitAdListener {
    }
}
