/*
 * Shows each overlay thumbnail from the activity's overlayResIds and marks the one at
 * AppConstant.selectedOverlay with an accent border. Tapping a thumbnail records its position in
 * that shared field, asks the activity to apply it and rebinds the list so the border moves.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.List;

public class OverlayAdapter implements BindingAdapter.Binder {
    public final Portrait_Image_Edit_Activity activity;

    public OverlayAdapter(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder(ViewGroup viewGroup, int itemType, int i) {
        return new Portrait_Image_Edit_Activity.Overlay_Holder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(i, viewGroup, false)
        );
    }

    @Override
    public void bind(Object vh, final int p, Object item, List<Object> list2) {
        Portrait_Image_Edit_Activity.Overlay_Holder holder = (Portrait_Image_Edit_Activity.Overlay_Holder) vh;
        // The null branch clears a border left on a recycled row that was previously the selected
        // one.
        if(p==AppConstant.selectedOverlay)
        {
            holder.img_thumb.setBackground(activity.activity.getResources().getDrawable(R.drawable.accent_image_border));
        }
        else
        {
            holder.img_thumb.setBackground(null);
        }
        holder.img_thumb.setImageDrawable(activity.activity.getResources().getDrawable((activity.overlayResIds.get(p))));

        holder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared field is written first and applyOverlay gets that same value, so
                // later binds here and OverlayTypeAdapter, which reapplies
                // AppConstant.selectedOverlay, see the same choice.
                AppConstant.selectedOverlay =p;
                activity.applyOverlay(AppConstant.selectedOverlay);
                activity.recyler_overlay.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
