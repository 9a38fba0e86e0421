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

import d.c.a.c_2;
import d.c.a.s.f_2;
import app.promo.lib.AnimIds;
import app.promo.lib.DrawableIds;
import app.promo.lib.LayoutIds;
import app.resources.ViewIds;
import app.promo.lib.model.AdItem;

import java.util.ArrayList;

public class AdAdapter extends RecyclerView.f_2 {

    public Animation zoomOutAnimation;

    public Context context;

    public ArrayList<AdItem> items;

    public OnAdClickListener listener;

    public AdAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        this.items = items;
        zoomOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.zoomout);
    }

    @Override
    public int a() {
        Log.e("LLL_Size: ", String.valueOf(items.size()));
        return items.size();
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int i2) {
        AdHolder holder = (AdHolder) viewHolder;
        AdItem item = items.get(i2);

        c_2.d(context).a(item.icon).a(new f_2().b(DrawableIds.sticker_error)).a(holder.icon);

        holder.title.setText(item.appName);
        boolean isNew = item.highlight == 1;
        if (isNew)
            new Handler().postDelayed(new AdItemAnimator(this, holder), 500);
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_ad, parent, false);
        return new AdHolder(view);
    }

    public class AdHolder extends RecyclerView.c0 implements View.OnClickListener {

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
                listener.onItemClick(v, k());
            }
        }
    }

    public interface OnAdClickListener {
        void onItemClick(View view, int position);
    }
}
