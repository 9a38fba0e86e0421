/*
 * Stores promoted-app rows in three tables with identical columns, one per placement, in
 * Ad_Data.db version 1. The per-placement wrappers pick the table for insert, id lookup and
 * clearing; the generic methods take a table name, which must be one of the three constants, since
 * only those tables are created. Nothing here stops duplicates, so a caller can test isRecorded
 * before inserting.
 */
package app.promo.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The promoted apps the ad server listed, one table per place they show (start screen, between screens, exit).
public class AdDatabase extends SQLiteOpenHelper {
    /**
     * These strings are the stored table names; onCreate runs only for a new database, so renaming
     * one leaves an installed app without that table.
     */
    public static final String SPLASH = "Table_Splash_App_Data", INTERSTITIAL = "Table_Intrestial_App_Data", EXIT = "Table_Exit_App_Data";

    public AdDatabase(Context context) {
        super(context, "Ad_Data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the row key; id holds the server's id as text and is not unique.
        for (String table : new String[]{SPLASH, INTERSTITIAL, EXIT})
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, icon TEXT,"
                    + " packageName TEXT, link TEXT, banner TEXT, shortDescription TEXT, animated INTEGER, deviceId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Parameters start with packageName, then id, unlike the column order; the wrappers pass them
     * in this order, and swapped arguments silently land in the wrong columns.
     */
    public void insert(String table, String packageName, String id, String link, String shortDescription, String name,
                       String icon, String banner, int animated, String deviceId) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("icon", icon);
        values.put("packageName", packageName);
        values.put("link", link);
        values.put("banner", banner);
        values.put("shortDescription", shortDescription);
        values.put("animated", animated);
        values.put("deviceId", deviceId);
        getWritableDatabase().insert(table, null, values);
    }

    public boolean isRecorded(String table, String id) {
        // The id is bound through ? so it needs no escaping; only the row count is used.
        Cursor cursor = getReadableDatabase().query(table, null, "id = ?", new String[]{id}, null, null, null);
        boolean recorded = cursor.getCount() > 0;
        cursor.close();
        return recorded;
    }

    public void clear(String table) {
        // A null where clause deletes every row; the table itself stays.
        getWritableDatabase().delete(table, null, null);
    }

    public void insertSplash(String packageName, String id, String link, String shortDescription, String name, String icon, String banner, int animated, String deviceId) {
        insert(SPLASH, packageName, id, link, shortDescription, name, icon, banner, animated, deviceId);
    }

    public void insertInterstitial(String packageName, String id, String link, String shortDescription, String name, String icon, String banner, int animated, String deviceId) {
        insert(INTERSTITIAL, packageName, id, link, shortDescription, name, icon, banner, animated, deviceId);
    }

    public void insertExit(String packageName, String id, String link, String shortDescription, String name, String icon, String banner, int animated, String deviceId) {
        insert(EXIT, packageName, id, link, shortDescription, name, icon, banner, animated, deviceId);
    }

    public boolean isSplashRecorded(String id) {
        return isRecorded(SPLASH, id);
    }

    public boolean isInterstitialRecorded(String id) {
        return isRecorded(INTERSTITIAL, id);
    }

    public boolean isExitRecorded(String id) {
        return isRecorded(EXIT, id);
    }

    public void clearSplash() {
        clear(SPLASH);
    }

    public void clearInterstitial() {
        clear(INTERSTITIAL);
    }

    public void clearExit() {
        clear(EXIT);
    }
}
