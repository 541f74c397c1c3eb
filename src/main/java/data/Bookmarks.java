package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * The history of one region: the bookmarks table of its .smdb file.
 */
public class Bookmarks {
    final File file;

    public Bookmarks(File file) {
        this.file = file;
    }

    /**
     * Opens a region's .smdb file, creating the bookmarks table where the file lacks it.
     */
    public static SQLiteDatabase open(File file) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarks (name TEXT, latitude REAL, longitude REAL, date TEXT, type INTEGER)");
        return db;
    }

    public void add(Context context, Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("name", bookmark.getName());
        values.put("latitude", bookmark.getLatitude());
        values.put("longitude", bookmark.getLongitude());
        values.put("date", bookmark.getDate());
        values.put("type", bookmark.getType());
        SQLiteDatabase db = open(file);
        db.insert("bookmarks", null, values);
        db.close();
    }

    /**
     * The stored bookmarks, newest first, with the name and position that the history shows.
     */
    public ArrayList<Bookmark> list() {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        SQLiteDatabase db = open(file);
        Cursor c = db.rawQuery("SELECT name, latitude, longitude FROM bookmarks ORDER BY date DESC, rowid DESC", null);
        while (c.moveToNext()) {
            Bookmark bookmark = new Bookmark();
            bookmark.setName(c.getString(0));
            bookmark.setLatitude(c.getDouble(1));
            bookmark.setLongitude(c.getDouble(2));
            bookmarks.add(bookmark);
        }
        c.close();
        db.close();
        return bookmarks;
    }
}
