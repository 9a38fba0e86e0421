/*
 * Generated ButterKnife binding that fills the view holder's img_thumb field from the inflated
 * item view.
 */
package com.torrivio.romanticcouple.photo.editor.Adapters_All;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrivio.romanticcouple.photo.editor.Common.Round_Corner_Image_View;
import com.torrivio.romanticcouple.photo.editor.R;

public class Thumbnails_Adapters$ThumbnailsViewHolder_ViewBinding implements Unbinder {
    public Thumbnails_Adapters$ThumbnailsViewHolder_ViewBinding(Thumbnails_Adapters.ThumbnailsViewHolder target, View source) {
        // Looks up R.id.img_thumb in source and casts it to Round_Corner_Image_View; ButterKnife
        // throws here if the view is missing or has another type.
        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);
    }

    @Override
    public void unbind() {
    }
}
