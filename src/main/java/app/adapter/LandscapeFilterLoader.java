/*
 * Builds the filter thumbnail list for the landscape editor and shows the filter panel. It empties
 * the shared FilterRepository, adds one entry per effect returned by Requests.getEffects, then
 * hands the repository's list to a thumbnail adapter whose callback is the activity.
 */
package app.adapter;

import android.graphics.Bitmap;

import com.torrivio.romanticcouple.photo.editor.Adapters_All.Thumbnails_Adapters;
import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import imagefilter.effect.FilterEffect;
import imagefilter.thumbnail.FilterCallback;
import imagefilter.thumbnail.FilterItemHolder;
import imagefilter.thumbnail.FilterRepository;
import support.Requests;

import java.util.List;

public class LandscapeFilterLoader implements Runnable {

    public final Landscape_Image_Edit_Activity activity;

    public LandscapeFilterLoader(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Thumbnails_Adapters adapter1;

        // Clearing first keeps repeated runs from stacking duplicate entries in the shared
        // repository.
        FilterRepository.clear();
        // One 160x160 bitmap, scaled with filtering, is made once and shared as the preview image
        // of every entry.
        Bitmap small = Bitmap.createScaledBitmap(AppConstant.originalImage, 160, 160, true);
        List<FilterEffect> effectList = Requests.getEffects(activity.getApplicationContext());
        for (FilterEffect effect : effectList) {
            FilterItemHolder holder = new FilterItemHolder();
            holder.name = effect.name;
            holder.image = small;
            holder.effect = effect;
            FilterRepository.filters.add(holder);
        }
        List<FilterItemHolder> filters = FilterRepository.getFilters(activity.activity);
        adapter1 = new Thumbnails_Adapters(activity.activity, filters, (FilterCallback) activity.activity);
        activity.recyler_filter.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        // The panel layout follows the stored orientation string; if it matches neither resource
        // string, no show method is called.
        if (AppConstant.orientation.equals(activity.getResources().getString(R.string.portrait))) {
            AppConstant.showPortraitFilters(activity.relative_filter_container);
        } else if (AppConstant.orientation.equals(activity.getResources().getString(R.string.landscape))) {
            AppConstant.showLandscapeFilters(activity.relative_filter_container);
        }
    }
}
