/*
 * Handles the frame-list response of a FrameSyncTask and drives the rest of the sync. It records
 * every frame URL in the task's frameUrls, inserts a placeholder row for any URL not yet in
 * Image_Portrait_FRAME, then requests the sticker list and does the same for Image_STICKER. Only
 * once the sticker response is parsed are rows no longer listed by the server deleted from both
 * tables, after which an ImageCacheTask starts downloading the images.
 */
package app.task;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;

import lib.network.error.RequestError;
import lib.network.listener.JsonResponseListener;
import lib.network.request.NetworkRequest;
import lib.network.request.RequestPriority;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameResponseListener implements JsonResponseListener {
    public final FrameSyncTask syncTask;

    public FrameResponseListener(FrameSyncTask syncTask2) {
        syncTask = syncTask2;
    }

    @Override
    public void onResponse(JSONObject obj) {
        try {
            // A missing or non-array key throws JSONException, caught below, so nothing is stored
            // and the sticker request is never sent.
            JSONArray response = obj.getJSONArray("romance");        // get frame
            for (int i = 0; i < response.length(); i++) {
                // Every URL is kept, including ones already stored, because the cleanup later
                // deletes rows whose URL is absent from this list.
                syncTask.frameUrls.add(response.get(i).toString());
                String url = response.get(i).toString();
                Cursor cursor = syncTask.dbHelper.getWritableDatabase()
                        .rawQuery("Select * from Image_Portrait_FRAME where I_URL = ?", new String[]{url});
                int count = cursor.getCount();
                cursor.close();
                // Rows are inserted only when no row has this URL, so a repeated sync adds nothing
                // and a URL listed twice in one response is stored once, the second pass finding
                // the row the first inserted.
                if (!Boolean.valueOf(count > 0)) {
                    SQLiteDatabase writableDatabase = syncTask.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("I_URL", response.get(i).toString());
                    // New rows start with an empty I_IMAGE and I_FLAG "0"; here the type is always
                    // couple_potarait.
                    values.put("I_IMAGE", "");
                    values.put("I_TYPE", "couple_potarait");
                    values.put("I_FLAG", "0");
                    writableDatabase.insert("Image_Portrait_FRAME", null, values);
                    writableDatabase.close();
                }
            }

            NetworkRequest.RequestBuilderGet builder =
                    new NetworkRequest.RequestBuilderGet<>(AppConstant.framesUrl + "Sticker");
            builder.priority = RequestPriority.HIGH;
            new NetworkRequest<>(builder).getAsJsonObject(new JsonResponseListener() {
                @Override
                public void onResponse(JSONObject obj) {
                    try {
                        JSONArray response = obj.getJSONArray("sticker"); // get sticker
                        for (int i = 0; i < response.length(); i++) {
                            syncTask.stickerUrls.add(response.get(i).toString());
                            String url = response.get(i).toString();
                            Cursor cursor = syncTask.dbHelper.getWritableDatabase()
                                    .rawQuery("Select * from Image_STICKER where I_URL = ?", new String[]{url});
                            int count = cursor.getCount();
                            cursor.close();
                            if (!Boolean.valueOf(count > 0)) {
                                SQLiteDatabase writableDatabase = syncTask.dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("I_URL", response.get(i).toString());
                                values.put("I_IMAGE", "");
                                values.put("I_FLAG", "0");
                                writableDatabase.insert("Image_STICKER", null, values);
                                writableDatabase.close();
                            }
                        }
                        // This cleanup runs inside the sticker callback, so frameUrls is already
                        // complete; a failed sticker request, whose onError does nothing, leaves
                        // stale rows and starts no image download.
                        List<FrameDatabase.FrameItem> portraitFrames = syncTask.dbHelper.getPortraitFrames();
                        for (int i = 0; i < portraitFrames.size(); i++) {
                            if (!syncTask.frameUrls.contains(portraitFrames.get(i).url)) {
                                syncTask.dbHelper.getWritableDatabase().delete("Image_Portrait_FRAME", "id = ?", new String[]{portraitFrames.get(i).getId()});
                                syncTask.dbHelper.getWritableDatabase().close();
                            }
                        }
                        FrameSyncTask.removeStaleStickers(syncTask);
                        // The image task receives the sync's context, so its onPostExecute
                        // refreshes the frames screen only when that context is a FRAME_Activity.
                        new ImageCacheTask(syncTask.context).execute(new String[0]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(RequestError error) {

                }
            });

            Log.i("LLLLL_DATA",syncTask.dbHelper.getLandscapeFrames().size()+" ***-*-*");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestError error) {

    }
}
