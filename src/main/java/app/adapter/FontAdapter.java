/*
 * Renders each row of the activity's font list in its own font and highlights the row whose
 * position equals the shared AppConstant.selectedFont. A tap stores the new position, applies the
 * same asset font to the activity's Text_txt view and refreshes the whole list so the old and new
 * highlight both redraw.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.util.List;

public class FontAdapter implements BindingAdapter.Binder {
    public final Portrait_Image_Edit_Activity activity;

    public FontAdapter(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder(ViewGroup viewGroup, int itemType, int i) {
        // The third int is the layout resource to inflate; attachToRoot is false so the list, not
        // the inflater, attaches the row.
        return new Portrait_Image_Edit_Activity.Font_Holder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(i, viewGroup, false)
        );
    }

    @Override
    public void bind(Object vh, final int p, Object item, List<Object> list2) {
        Portrait_Image_Edit_Activity.Font_Holder holder = (Portrait_Image_Edit_Activity.Font_Holder) vh;

        // Both branches set a colour because rows are recycled; without the else a reused row
        // would keep the dark highlight.
        if(AppConstant.selectedFont ==p)
        {
            holder.relative_back.setBackgroundColor(activity.activity.getResources().getColor(R.color.colorPrimaryDark));
        }
        else
        {
            holder.relative_back.setBackgroundColor(activity.activity.getResources().getColor(R.color.colorWhite));
        }

        // Fonts are read from assets/all_fonts by the file name at position p, and createFromAsset
        // throws when that file is absent.
        Typeface type = Typeface.createFromAsset(activity.activity.getAssets(),"all_fonts/"+activity.fonts.get(p));
        holder.text_font_style.setTypeface(type);


        holder.relative_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.selectedFont=p;

                Typeface type = Typeface.createFromAsset(activity.activity.getAssets(),"all_fonts/"+activity.fonts.get(p));

                activity.Text_txt.setTypeface(type);

                // notifyDataSetChanged rebinds every row, which is what moves the highlight from
                // the previous selection to p.
                activity.recycler_font_list.getAdapter().notifyDataSetChanged();
            }
        });

    }
}
