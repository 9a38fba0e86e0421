/*
 * Binds the sticker grid of the portrait editor and handles sticker picks. Each row loads its
 * thumbnail with Glide, from the bundled asset when the sticker has an asset path and from its url
 * otherwise, and the row at AppConstant.selectedSticker gets a border. A click records the
 * selection, then either shows the bundled asset directly or downloads the image on a background
 * thread and adds it on the UI thread, showing a toast if reading fails.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;
import com.torrivio.romanticcouple.photo.editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class PortraitStickerBinder implements BindingAdapter.Binder {

    public final Portrait_Image_Edit_Activity activity;

    public PortraitStickerBinder(Portrait_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder(ViewGroup parent, int viewType, int itemLayoutId) {
        return new Portrait_Image_Edit_Activity.Sticker_Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void bind(Object holder, final int position, Object item, List<Object> payloads) {
        Portrait_Image_Edit_Activity.Sticker_Holder sh = (Portrait_Image_Edit_Activity.Sticker_Holder) holder;

        // The border reflects the shared index at bind time; the click handler does not refresh
        // the list, so the border follows a new pick only when rows are bound again.
        if (position == AppConstant.selectedSticker) {
            sh.l1.setBackground(activity.getResources().getDrawable(R.drawable.accent_image_border));
        } else {
            sh.l1.setBackground(null);
        }

        RequestBuilder<Drawable> thumbnailRequest;

        // bundled stickers have an asset path, the others are loaded from their url
        if (!activity.stickers.get(position).assetPath.equals("")) {
            thumbnailRequest = Glide.with(activity.getApplicationContext())
                    .load(AppConstant.toAssetPath(activity.stickers.get(position).assetPath));
        } else {
            thumbnailRequest = Glide.with(activity.getApplicationContext()).load(activity.stickers.get(position).url);
        }

        // The options object is empty, so the thumbnail request sets nothing beyond Glide's
        // defaults before loading into the row's image view.
        thumbnailRequest.apply(new RequestOptions());
        thumbnailRequest.into(sh.img_thumb);

        sh.l1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // a sticker with no bundled asset is downloaded on its own thread, then added on the main thread
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                // permitAll lifts StrictMode's checks for the thread running this click, which is
                // the UI thread, including its network-on-main-thread detection.
                StrictMode.setThreadPolicy(policy);
                // The selection is stored before branching and the branch reads it back, so both
                // refer to the clicked position.
                AppConstant.selectedSticker = position;

                if (!activity.stickers.get(AppConstant.selectedSticker).assetPath.equals("")) {
                    activity.showAsset(AppConstant.toAssetPath(activity.stickers.get(position).assetPath));
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The content of the sticker's url is cast to InputStream, decoded
                                // into a bitmap and closed before anything is handed back to the
                                // UI thread.
                                InputStream in = (InputStream) new URL(activity.stickers.get(position).url).getContent();
                                final Bitmap myBitmap = BitmapFactory.decodeStream(in);
                                in.close();
                                // Views may only be changed on the UI thread, so the decoded
                                // bitmap reaches addSticker through runOnUiThread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.addSticker(myBitmap);
                                    }
                                });
                            } catch (IOException e) {
                                // Only IOException is caught here; the failure is logged, and a
                                // short toast is posted to the UI thread because a toast cannot be
                                // shown from this worker thread.
                                Log.e("LLLL_ERROR", e.getMessage());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Error in Loading Sticker.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
    }
}
