/*
 * Builds the filter thumbnail list for the portrait editor and shows the filter panel in portrait
 * layout. After emptying the shared FilterRepository it adds one entry per effect from
 * Requests.getEffects, then gives the repository's list to a thumbnail adapter that reports
 * choices to the activity.
 */
package app.adapter;

import android.graphics.Bitmap;

import com.torrivio.romanticcouple.photo.editor.Adapters_All.Thumbnails_Adapters;
import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;

import app.editor.model.AppConstant;
import imagefilter.effect.FilterEffect;
import imagefilter.thumbnail.FilterCallback;
import imagefilter.thumbnail.FilterItemHolder;
import imagefilter.thumbnail.FilterRepository;
import support.Requests;

import java.util.List;

public class PortraitFilterLoader implements Runnable {

    public final Portrait_Image_Edit_Activity activity;

    public PortraitFilterLoader(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Thumbnails_Adapters adapter1;

        FilterRepository.clear();
        List<FilterEffect> effectList = Requests.getEffects(activity.getApplicationContext());
        for (FilterEffect effect : effectList) {
            FilterItemHolder holder = new FilterItemHolder();
            holder.name = effect.name;
            holder.effect = effect;
            // Each entry gets its own 100x100 copy of AppConstant.originalImage, scaled without
            // filtering, so n effects create n bitmaps.
            holder.image = Bitmap.createScaledBitmap(AppConstant.originalImage, 100, 100, false);
            FilterRepository.filters.add(holder);
        }
        List<FilterItemHolder> filters = FilterRepository.getFilters(activity.activity);
        adapter1 = new Thumbnails_Adapters(activity.activity, filters, (FilterCallback) activity.activity);
        activity.recyler_filter.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        // Unlike the landscape loader, no orientation check is made before showing the panel.
        AppConstant.showPortraitFilters(activity.relative_filter_container);
    }
}
