/*
 * Binds each overlay thumbnail of the landscape editor, taking the drawable from overlayResIds at
 * the same position and giving the row at AppConstant.selectedOverlay a bordered background. A
 * click stores the position as the selected overlay, asks the activity to apply it and refreshes
 * the list so the border moves.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.List;

public class OverlayBinder implements BindingAdapter.Binder {

    public final Landscape_Image_Edit_Activity activity;

    public OverlayBinder(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder(ViewGroup parent, int viewType, int itemLayoutId) {
        return new Landscape_Image_Edit_Activity.Overlay_Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void bind(Object holder, final int position, Object item, List<Object> payloads) {
        Landscape_Image_Edit_Activity.Overlay_Holder oh = (Landscape_Image_Edit_Activity.Overlay_Holder) holder;

        if (position == AppConstant.selectedOverlay) {
            oh.img_thumb.setBackground(activity.activity.getResources().getDrawable(R.drawable.accent_image_border));
        } else {
            // Clearing the background matters because a recycled row may still carry the border
            // from a previously selected position.
            oh.img_thumb.setBackground(null);
        }

        oh.img_thumb.setImageDrawable(activity.activity.getResources().getDrawable(activity.overlayResIds.get(position)));

        oh.img_thumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared index is written before applyOverlay receives it, so the overlay
                // applied and the border shown refer to the same position.
                AppConstant.selectedOverlay = position;
                activity.applyOverlay(AppConstant.selectedOverlay);
                activity.recyler_overlay.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
