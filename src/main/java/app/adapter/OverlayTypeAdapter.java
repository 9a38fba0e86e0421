/*
 * Lists overlay blend-type names as buttons, with the one at AppConstant.selectedOverlayType on
 * the accent background and the rest on the primary one. Picking a name stores it and its index,
 * derives the static overlayBlendMode from that index through the activity, reapplies the
 * currently chosen overlay and rebinds the list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class OverlayTypeAdapter implements BindingAdapter.Binder {
    public final Portrait_Image_Edit_Activity activity;
    /**
     * Raw list whose elements are cast to CharSequence for display and to String on tap, so an
     * element of any other type throws ClassCastException.
     */
    public final ArrayList items;

    public OverlayTypeAdapter(Portrait_Image_Edit_Activity activity, ArrayList arrayList) {
        this.activity = activity;
        items = arrayList;
    }

    @Override
    public Object createHolder(ViewGroup viewGroup, int itemType, int i) {
        return new Portrait_Image_Edit_Activity.Overlay_Type_Holder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(i, viewGroup, false)
        );
    }

    @Override
    public void bind(Object vh, final int p, Object item, List<Object> list2) {
        Portrait_Image_Edit_Activity.Overlay_Type_Holder holder = (Portrait_Image_Edit_Activity.Overlay_Type_Holder) vh;

        if(p==AppConstant.selectedOverlayType)
        {
            // Both backgrounds are set explicitly so a recycled button never keeps the accent look
            // of an earlier selection.
            holder.txt_type.setBackground(activity.activity.getResources().getDrawable(R.drawable.bg_accent));
        }
        else
        {
            holder.txt_type.setBackground(activity.activity.getResources().getDrawable(R.drawable.bg_primary));
        }

        holder.txt_type.setText((CharSequence)items.get(p));

        holder.txt_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedOverlayName =((String)items.get(p));
                AppConstant.selectedOverlayType =p;
                // The mode is updated before applyOverlay runs, so the overlay reapplied is the
                // same selectedOverlay with only the blend mode changed.
                Portrait_Image_Edit_Activity.overlayBlendMode = activity.getOverlayMode(AppConstant.selectedOverlayType);
                activity.applyOverlay(AppConstant.selectedOverlay);
                activity.recyler_overlay_type.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
