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

import app.common.text.util.ListUtils;
import d.c.a.c_2;
import d.c.a.s.f_2;
import app.promo.lib.AnimIds;
import app.promo.lib.DrawableIds;
import app.promo.lib.LayoutIds;
import app.resources.ViewIds;
import app.promo.lib.model.AdItem;

import java.util.ArrayList;

public class ExitAdAdapter extends RecyclerView.f_2 {

    public Animation zoomOutAnimation;

    public Context context;

    public ArrayList<AdItem> items;

    public ExitAdListener listener;

    public ExitAdAdapter(ArrayList<AdItem> items, Context context) {
        this.items = items;
        this.context = context;
        zoomOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.zoomout);
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int i2) {
        ExitAdHolder holder = (ExitAdHolder) viewHolder;
        AdItem item = items.get(i2);

        c_2.d(context).a(item.icon).a(new f_2().b(DrawableIds.sticker_error)).a(holder.icon);

        holder.title.setText(item.appName);
        boolean isNew = item.highlight == 1;
        if (isNew)
            new Handler().postDelayed(new ExitItemAnimator(this, holder), 500);
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_exit_ad, parent, false);
        return new ExitAdHolder(view);
    }

    public class ExitAdHolder extends RecyclerView.c0 implements View.OnClickListener {

        public ImageView icon;

        public TextView title;

        public RelativeLayout layout;

        @Override
        public void onClick(View v) {

            if (listener != null) {
                int position = k();
                // The listener is always AdSource's exit handler; its work is done here directly.
                AdSource.ExitAdClickHandler handler = (AdSource.ExitAdClickHandler) listener;
                Log.e("LLLL_Data: ", handler.adSource.moreApps.get(position).appId);
                handler.adSource.new AdClickTask(handler.activity.getPackageName(), handler.adSource.moreApps.get(position).appId, "exit").execute();
                handler.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ListUtils.newBuilder("market://details?id=")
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

    public interface ExitAdListener {
    }
}
