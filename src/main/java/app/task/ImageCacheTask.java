/*
 * Downloads the images behind stored frame and sticker URLs and saves them, encoded by
 * AppConstant.bitmapToString, into FrameDatabase rows matched by title. On the first run, detected
 * by an empty "Count" value in the Photo_PREF preferences, it caches up to four landscape frames,
 * portrait frames and stickers and then marks the preference done. Every run then re-reads the
 * lists from getUnusedStickers and getUnusedFrames and downloads each item. Nothing is fetched
 * without a network, and onPostExecute asks the frames screen to redisplay.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;
import app.editor.photo.main.ui.fragment.FrameFragment;
import app.model.FrameItem;

import com.torrivio.romanticcouple.photo.editor.FRAME_Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageCacheTask extends AsyncTask<String, String, String> {
    public Context context;
    public FrameDatabase dbHelper;
    /**
     * The three lists are replaced by database queries inside doInBackground; without a network
     * they stay null.
     */
    public List<FrameItem> frames;
    public List<FrameItem> portraits;
    public List<FrameItem> backgrounds;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public ImageCacheTask(Context context2) {
        this.context = context2;
    }

    @Override
    public String doInBackground(String... params) {
        // Without a network the whole body is skipped and no database is opened.
        if (AppConstant.isNetworkAvailable(context)) {
            dbHelper = new FrameDatabase(context);
            portraits = new ArrayList<>();
            frames = new ArrayList<>();
            backgrounds = new ArrayList<>();
            // On the first run only the first four items of each list are cached
            if (context.getSharedPreferences("Photo_PREF", 0).getString("Count", "").equals("")) {
                // Landscape and portrait frames come from the same query, told apart only by the
                // type string.
                frames = dbHelper.getUnusedFrames("couple_landscape");
                portraits = dbHelper.getUnusedFrames("couple_potarait");
                backgrounds = dbHelper.getUnusedStickers();
                Log.i("LLLLL", "BACK SIZE " + backgrounds.size());
                Log.i("LLLLL", "frame SIZE " + frames.size());
                Log.i("LLLLL", "portrait_frame SIZE " + portraits.size());
                // The loop pairs landscape and portrait items by index, so both lists must be
                // non-empty and the shorter caps it: with 10 landscape and 2 portrait frames only
                // indexes 0 and 1 of each are cached.
                if (frames.size() != 0 && portraits.size() != 0) {
                    for (int i = 0; i < 4 && i < frames.size() && i < portraits.size(); i++) {
                        String title = frames.get(i).title;
                        // Lifts StrictMode's thread policy for the current thread before the
                        // blocking URL read.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        Bitmap bitmap;
                        try {
                            // URL.getContent is cast to InputStream; a failed read becomes a null
                            // bitmap and the row is left as it was.
                            InputStream in = (InputStream) new URL(frames.get(i).url).getContent();
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                            bitmap = null;
                        }
                        // decodeStream also returns null for data that is not an image, so only
                        // decoded bitmaps are encoded and saved.
                        if (bitmap != null) {
                            String image = AppConstant.bitmapToString(bitmap);
                            // The update targets rows by title and type, not by URL.
                            dbHelper.updateFrameImage(title, image, "couple_landscape");
                        }
                        String portraitTitle = portraits.get(i).title;
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        Bitmap portraitBitmap;
                        try {
                            InputStream in = (InputStream) new URL(portraits.get(i).url).getContent();
                            portraitBitmap = BitmapFactory.decodeStream(in);
                            in.close();
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                            portraitBitmap = null;
                        }
                        if (portraitBitmap != null) {
                            String image = AppConstant.bitmapToString(portraitBitmap);
                            dbHelper.updateFrameImage(portraitTitle, image, "couple_potarait");
                        }
                    }
                }
                // Stickers are capped at four independently of the frame lists, so they are cached
                // even when either frame list is empty.
                if (backgrounds.size() != 0) {
                    for (int i = 0; i < 4 && i < backgrounds.size(); i++) {
                        String title = backgrounds.get(i).title;
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        Bitmap bitmap;
                        try {
                            InputStream in = (InputStream) new URL(backgrounds.get(i).url).getContent();
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                        } catch (IOException e) {
                            Log.e("LLLL_ERROR", e.getMessage());
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            String image = AppConstant.bitmapToString(bitmap);
                            dbHelper.updateStickerImage(title, image);
                        }
                    }
                }
                // The flag is written even if every download failed, so the first-run branch is
                // not taken again while the value stays set; commit writes synchronously before
                // the task continues.
                SharedPreferences.Editor editor = context.getSharedPreferences("Photo_PREF", 0).edit();
                editor.putString("Count", "done");
                editor.commit();
            }
            // The lists are re-queried after the first-run updates so this pass works from the
            // current database state.
            frames.clear();
            frames = dbHelper.getUnusedFrames("couple_landscape");
            backgrounds.clear();
            backgrounds = dbHelper.getUnusedStickers();
            portraits.clear();
            portraits = dbHelper.getUnusedFrames("couple_potarait");
            Log.i("LLLLL", "frame SIZE " + frames.size());
            Log.i("LLLLL", "portrait_frame SIZE " + portraits.size());
            Log.i("LLLLL", "BACK SIZE " + backgrounds.size());
            if (backgrounds.size() != 0) {
                // Unlike the first-run pass, this loop covers every sticker the query returned,
                // each fetched and saved the same way.
                for (int i = 0; i < backgrounds.size(); i++) {
                    String title = backgrounds.get(i).title;
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Bitmap bitmap;
                    try {
                        InputStream in = (InputStream) new URL(backgrounds.get(i).url).getContent();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        String image = AppConstant.bitmapToString(bitmap);
                        dbHelper.updateStickerImage(title, image);
                    }
                }
            }
            if (portraits.size() != 0) {
                // Portrait frames are saved under the couple_potarait type, the type
                // FrameResponseListener gives new rows.
                for (int i = 0; i < portraits.size(); i++) {
                    String title = portraits.get(i).title;
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Bitmap bitmap;
                    try {
                        InputStream in = (InputStream) new URL(portraits.get(i).url).getContent();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        String image = AppConstant.bitmapToString(bitmap);
                        dbHelper.updateFrameImage(title, image, "couple_potarait");
                    }
                }
            }
            if (frames.size() != 0) {
                // Landscape frames are processed last, each independently: one failed URL skips
                // only that item.
                for (int i = 0; i < frames.size(); i++) {
                    String title = frames.get(i).title;
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Bitmap bitmap;
                    try {
                        InputStream in = (InputStream) new URL(frames.get(i).url).getContent();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (IOException e) {
                        Log.e("LLLL_ERROR", e.getMessage());
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        String image = AppConstant.bitmapToString(bitmap);
                        dbHelper.updateFrameImage(title, image, "couple_landscape");
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String str) {
        // This runs even when doInBackground did nothing for lack of network, so the frames tab is
        // still asked to redisplay.
        super.onPostExecute(str);
        // The sync started from the frames screen has stored the frames: its Portrait tab shows them now, if it is still there
        if (context instanceof FRAME_Activity && !((FRAME_Activity) context).isDestroyed()) {
            ((FrameFragment) ((FRAME_Activity) context).tabAdapter.getItem(0)).showFrames();
        }
    }
}
