/*
 * Stores landscape frames, portrait frames and stickers in three SQLite tables. Each row has a
 * URL, an image value and a flag of '0' or '1'. The update methods store an image value and set
 * the flag to '1'. The unused queries return rows still flagged '0', and the list methods return
 * every row. Each read opens the database, maps columns by position, then closes both the cursor
 * and the database. The strings "couple_landscape" and "couple_potarait" select the frame table.
 */
package app.editor.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FrameDatabase extends SQLiteOpenHelper {

    /**
     * key holds the id column as text, url holds I_URL and assetPath holds I_IMAGE.
     */
    public static class FrameItem {
        public String key;
        public String assetPath;
        public String url;

        public String getId() {
            return this.key;
        }
    }

    public FrameDatabase(Context context) {
        // Database "IMAGE_DB_API" at version 1. A higher version passed here would run onUpgrade.
        super(context, "IMAGE_DB_API", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order id, I_URL, I_IMAGE matters, because the readers fetch columns by index 0, 1
        // and 2. Only the frame tables have I_TYPE.
        db.execSQL("CREATE TABLE Image_Landscape_FRAME(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_TYPE TEXT, I_FLAG TEXT); ");
        db.execSQL("CREATE TABLE Image_Portrait_FRAME(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_TYPE TEXT, I_FLAG TEXT); ");
        db.execSQL("CREATE TABLE Image_STICKER(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_FLAG TEXT); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all three tables and recreates them empty, so stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS Image_Landscape_FRAME");
        db.execSQL("DROP TABLE IF EXISTS Image_Portrait_FRAME");
        db.execSQL("DROP TABLE IF EXISTS Image_STICKER");
        onCreate(db);
    }

    /**
     * The url argument is written into I_IMAGE for the row whose id matches, and the flag becomes
     * '1'. Values are bound as arguments, not spliced into the SQL. It returns 1 whether or not a
     * row matched.
     */
    public long updateFrameImage(String id, String url, String name) {
        String query;
        SQLiteDatabase db = getWritableDatabase();
        if (name.equals("couple_landscape")) {
            query = "UPDATE Image_Landscape_FRAME SET " + "I_IMAGE" + " = ?, " + "I_FLAG" + " ='1' WHERE " + "id" + " = ?";
        } else if (name.equals("couple_potarait")) {
            query = "UPDATE Image_Portrait_FRAME SET " + "I_IMAGE" + " = ?, " + "I_FLAG" + " ='1' WHERE " + "id" + " = ?";
        } else {
            query = null;
        }
        db.execSQL(query, new Object[]{url, id});
        return 1;
    }

    /**
     * Same as the frame update, but always on the sticker table.
     */
    public long updateStickerImage(String id, String url) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Image_STICKER SET I_IMAGE = ?, I_FLAG ='1' WHERE id = ?", new Object[]{url, id});
        return 1;
    }

    /**
     * Reads every landscape row: index 0 is id, 1 is I_URL and 2 is I_IMAGE.
     */
    public List<FrameDatabase.FrameItem> getLandscapeFrames() {
        List<FrameDatabase.FrameItem> maps = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Image_Landscape_FRAME", null);
        if (cursor.moveToFirst()) {
            do {
                FrameDatabase.FrameItem frameItem = new FrameDatabase.FrameItem();
                frameItem.assetPath = cursor.getString(2);
                frameItem.url = cursor.getString(1);
                frameItem.key = cursor.getString(0);
                maps.add(frameItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is closed after each read, so the next call reopens it.
        db.close();
        return maps;
    }

    /**
     * Same mapping as the landscape reader, over the portrait table.
     */
    public List<FrameDatabase.FrameItem> getPortraitFrames() {
        List<FrameDatabase.FrameItem> maps = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Image_Portrait_FRAME", null);
        if (cursor.moveToFirst()) {
            do {
                FrameDatabase.FrameItem frameItem = new FrameDatabase.FrameItem();
                frameItem.assetPath = cursor.getString(2);
                frameItem.url = cursor.getString(1);
                frameItem.key = cursor.getString(0);
                maps.add(frameItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maps;
    }

    /**
     * Only the id and URL are copied; the id goes into title.
     */
    public List<app.model.FrameItem> getUnusedFrames(String type) {
        List<app.model.FrameItem> maps = new ArrayList();
        String query = null;
        if (type.equals("couple_landscape")) {
            query = "SELECT * FROM Image_Landscape_FRAME WHERE I_FLAG ='0'";
        } else if (type.equals("couple_potarait")) {
            query = "SELECT * FROM Image_Portrait_FRAME WHERE I_FLAG ='0'";
        }
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                app.model.FrameItem item = new app.model.FrameItem();

                item.url = cursor.getString(1);
                item.title = cursor.getString(0);
                maps.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maps;
    }

    /**
     * Every sticker row, with the same column mapping as the frame readers.
     */
    public List<FrameDatabase.FrameItem> getStickers() {
        List<FrameDatabase.FrameItem> maps = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Image_STICKER", null);
        if (cursor.moveToFirst()) {
            do {
                FrameDatabase.FrameItem frameItem = new FrameDatabase.FrameItem();
                frameItem.key = cursor.getString(0);
                frameItem.url = cursor.getString(1);
                frameItem.assetPath = cursor.getString(2);
                maps.add(frameItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maps;
    }

    /**
     * Sticker rows still flagged '0'; the id goes into title and the URL into url.
     */
    public List<app.model.FrameItem> getUnusedStickers() {
        List<app.model.FrameItem> maps = new ArrayList();

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM Image_STICKER WHERE I_FLAG ='0'", null);

        if (cursor.moveToFirst()) {
            do {
                app.model.FrameItem item = new app.model.FrameItem();
                item.url = cursor.getString(1);
                item.title = cursor.getString(0);
                maps.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maps;
    }

}
