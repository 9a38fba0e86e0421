/*
 * Starts the frame and sticker sync in the background: when a network is available it requests the
 * couple frame list and hands the reply to a FrameResponseListener, which fills frameUrls and
 * stickerUrls and writes into dbHelper. removeStaleStickers then deletes stored stickers the
 * server no longer lists.
 */
package app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import support.util.Requests;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;

import lib.network.request.NetworkRequest;
import lib.network.request.RequestPriority;

import java.util.ArrayList;
import java.util.List;

public class FrameSyncTask extends AsyncTask<String, String, String> {
    public Context context;
    public List<String> frameUrls;
    public List<String> stickerUrls;
    /**
     * Created in doInBackground, so it is null until the task runs; removeStaleStickers needs it
     * set.
     */
    public FrameDatabase dbHelper;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public FrameSyncTask(Context context2) {
        context = context2;
        frameUrls = new ArrayList<>();
        stickerUrls = new ArrayList<>();
    }

    @Override
    public String doInBackground(String... params) {
        dbHelper = new FrameDatabase(this.context);
        if (AppConstant.isNetworkAvailable(this.context)) {
            NetworkRequest.RequestBuilder builder =
                    Requests.get(AppConstant.framesUrl + "couple/romance");
            builder.setPriority(RequestPriority.HIGH);
            builder.build().getAsJsonObject(new FrameResponseListener(this));
        }
        // Returns null in every case; results go to the database, not to onPostExecute.
        return null;
    }

    @Override
    public void onPostExecute(String str) {
        super.onPostExecute(str);
    }

    /**
     * Call only after stickerUrls holds the full server list; with an empty list every stored
     * sticker would be deleted.
     */
    public static void removeStaleStickers(FrameSyncTask syncTask) {
        List<FrameDatabase.FrameItem> stickers = syncTask.dbHelper.getStickers();
        for (int i = 0; i < stickers.size(); i++) {
            if (!syncTask.stickerUrls.contains(stickers.get(i).url)){
                String id = stickers.get(i).getId();
                SQLiteDatabase writableDatabase = syncTask.dbHelper.getWritableDatabase();
                writableDatabase.delete("Image_STICKER", "id= '" + id + "'", null);
                writableDatabase.close();
            }
        }
    }
}
