/*
 * Shows one rounded thumbnail for each filter item and turns a tap into a filter choice. Both the
 * layout choice and the click handling branch on AppConstant.orientation, compared with the
 * portrait and landscape string resources. The selected index is kept in two statics:
 * selectedPosition here and AppConstant.selectedFilterPosition, which bind reads to draw the
 * highlight border. A tap also opens or closes the edit-filter panel of the edit activity that
 * matches the orientation.
 */
package com.torrivio.romanticcouple.photo.editor.Adapters_All;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Round_Corner_Image_View;
import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import imagefilter.thumbnail.FilterCallback;
import imagefilter.thumbnail.FilterItemHolder;

import java.util.List;

public class Thumbnails_Adapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it and it outlives any one adapter; -1 means no tap
     * yet, so the first tap on any position, including 0, fires the callback.
     */
    public static int selectedPosition = -1;
    public Activity activity;
    public List<FilterItemHolder> items;
    public FilterCallback itemClickListener;

    public Thumbnails_Adapters(Activity activity, List<FilterItemHolder> items, FilterCallback itemClickListener) {
        // items.size() is read here, so a null list fails at construction.
        Log.v("THUMBNAILS_ADAPTER", "Thumbnails Adapter has " + items.size() + " items");
        this.activity = activity;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("THUMBNAILS_ADAPTER","On Create View Holder Called");
        View itemView = null;

        // Picks the item layout by orientation; the click handler compares the same string
        // resources again, so both places must stay in step.
        if (AppConstant.orientation.equals(activity.getResources().getString(R.string.portrait)))
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_portrait, parent, false);
        else if (AppConstant.orientation.equals(activity.getResources().getString(R.string.landscape)))
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_filter_landscape, parent, false);

        return new ThumbnailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterItemHolder item = items.get(position);
        Log.v("THUMBNAILS_ADAPTER","On Bind View Called");
        ThumbnailsViewHolder holder1 = (ThumbnailsViewHolder) holder;
        // The highlight follows AppConstant.selectedFilterPosition, not selectedPosition, so a
        // value written to that constant elsewhere also shows the border after the next rebind.
        if(position == AppConstant.selectedFilterPosition)
            holder1.img_thumb.setBackground(activity.getResources().getDrawable(R.drawable.accent_image_border));
        else
            holder1.img_thumb.setBackground(null);
        holder1.img_thumb.setImageBitmap(item.image);
        holder1.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("llll_test :","dsf");
                // Tapping the filter that is already selected skips the callback and the refresh,
                // but the panel step below still runs.
                if (selectedPosition != position) {
                    itemClickListener.onFilterSelected(item.effect);
                    // Writes both indexes, then notifyDataSetChanged rebinds every visible holder
                    // so the border moves; for example, tapping 3 after 1 clears the border on 1
                    // and draws it on 3.
                    AppConstant.selectedFilterPosition = selectedPosition = position;
                    notifyDataSetChanged();
                }
                // Position 0 collapses the edit-filter panel and any other position expands it;
                // the visibility checks stop collapse or expand from running on a panel already in
                // that state.
                if (AppConstant.orientation.equals(activity.getResources().getString(R.string.portrait))) {
                    if(position==0)
                    {
                        if(Portrait_Image_Edit_Activity.linearEditFilter.getVisibility()==View.VISIBLE)
                        AppConstant.collapseHeight(Portrait_Image_Edit_Activity.linearEditFilter);
                    }
                    else {
                        if(Portrait_Image_Edit_Activity.linearEditFilter.getVisibility()==View.GONE)
                        AppConstant.expandHeight(Portrait_Image_Edit_Activity.linearEditFilter);
                    }
                }
                else if (AppConstant.orientation.equals(activity.getResources().getString(R.string.landscape))) {
                    if(position==0) {
                        if(Landscape_Image_Edit_Activity.editFilterLayout.getVisibility()==View.VISIBLE)
                            AppConstant.collapseHeight(Landscape_Image_Edit_Activity.editFilterLayout);
                    }
                    else {
                        if(Landscape_Image_Edit_Activity.editFilterLayout.getVisibility()==View.GONE)
                            AppConstant.expandHeight(Landscape_Image_Edit_Activity.editFilterLayout);
                    }
                }
            }
        });
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder{
        public Round_Corner_Image_View img_thumb;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the generated Thumbnails_Adapters$ThumbnailsViewHolder_ViewBinding
            // by this class's binary name and fills img_thumb.
            ButterKnife.bind(this, itemView);
        }
    }
}
