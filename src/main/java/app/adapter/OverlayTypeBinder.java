/*
 * Binds the row of overlay type labels in the landscape editor from the list given to the
 * constructor. The type at AppConstant.selectedOverlayType gets an accent background and the rest
 * a primary one. A click records the type name and index, picks the blend mode through
 * blendModeFor and re-applies the current overlay so the change shows at once.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class OverlayTypeBinder implements BindingAdapter.Binder {

    public final Landscape_Image_Edit_Activity activity;
    /**
     * Raw list of type labels; elements are cast to CharSequence for display and to String on
     * click, so they must be strings.
     */
    public final ArrayList types;

    public OverlayTypeBinder(Landscape_Image_Edit_Activity activity, ArrayList types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public Object createHolder(ViewGroup parent, int viewType, int itemLayoutId) {
        return new Landscape_Image_Edit_Activity.Overlay_Type_Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void bind(Object holder, final int position, Object item, List<Object> payloads) {
        Landscape_Image_Edit_Activity.Overlay_Type_Holder oh = (Landscape_Image_Edit_Activity.Overlay_Type_Holder) holder;

        if (position == AppConstant.selectedOverlayType) {
            oh.txt_type.setBackground(activity.activity.getResources().getDrawable(R.drawable.bg_accent));
        } else {
            oh.txt_type.setBackground(activity.activity.getResources().getDrawable(R.drawable.bg_primary));
        }

        oh.txt_type.setText((CharSequence) types.get(position));

        oh.txt_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                activity.overlayType = (String) types.get(position);
                AppConstant.selectedOverlayType = position;
                // The static blend mode is updated before the overlay is re-applied, and the
                // overlay index itself is left unchanged.
                Landscape_Image_Edit_Activity.blendMode = activity.blendModeFor(AppConstant.selectedOverlayType);
                activity.applyOverlay(AppConstant.selectedOverlay);
                activity.recyler_overlay_type.getAdapter().notifyDataSetChanged();

            }
        });
    }
}
