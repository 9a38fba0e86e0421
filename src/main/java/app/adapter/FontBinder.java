/*
 * Binds each row of the landscape editor's font list: it inflates the row, shows the font sample
 * in its own typeface and highlights the selected row. Clicking a row stores its position in the
 * shared AppConstant.selectedFont, applies that font to the editor's text view and refreshes the
 * list so the highlight moves.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.List;

public class FontBinder implements BindingAdapter.Binder {

    public final Landscape_Image_Edit_Activity activity;

    public FontBinder(Landscape_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder(ViewGroup parent, int viewType, int itemLayoutId) {
        return new Landscape_Image_Edit_Activity.Font_Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void bind(Object holder, final int position, Object item, List<Object> payloads) {
        Landscape_Image_Edit_Activity.Font_Holder fh = (Landscape_Image_Edit_Activity.Font_Holder) holder;

        // The highlight is decided from the shared selected index at bind time, which is why the
        // click handler refreshes the whole adapter rather than just this row.
        if (AppConstant.selectedFont == position) {
            fh.relative_back.setBackgroundColor(activity.activity.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            fh.relative_back.setBackgroundColor(activity.activity.getResources().getColor(R.color.colorWhite));
        }

        // Font files are read from the all_fonts assets folder, indexed by the same position as
        // the list, so fontFiles must line up with the rows.
        Typeface myTypeface = Typeface.createFromAsset(activity.activity.getAssets(), "all_fonts/" + activity.fontFiles.get(position));
        fh.text_font_style.setTypeface(myTypeface);

        fh.relative_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppConstant.selectedFont = position;
                Typeface myTypeface = Typeface.createFromAsset(activity.activity.getAssets(), "all_fonts/" + activity.fontFiles.get(position));
                activity.Text_txt.setTypeface(myTypeface);
                activity.recycler_font_list.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
