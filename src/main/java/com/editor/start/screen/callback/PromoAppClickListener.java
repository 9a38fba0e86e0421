package com.editor.start.screen.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torrivio.romanticcouple.photo.editor.START_Activity;

// A tap on a promoted app of the start screen: reports the click ("splash") and opens its store page (web page when
// no store app).
public class PromoAppClickListener implements View.OnClickListener {
    public final START_Activity.PromotionAppAdapter adapter;
    public final int position;

    public PromoAppClickListener(START_Activity.PromotionAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so items must still hold that index or get() throws.
        String appPackage = adapter.items.get(position).packageName;
        // The click is reported before either start, so it is counted even when opening the store
        // fails.
        adapter.adSource.reportClick(adapter.context.getPackageName(), adapter.items.get(position).id, "splash");
        try {
            // A market: link needs a store app; with none, startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }
}
