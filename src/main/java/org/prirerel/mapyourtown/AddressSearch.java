/*
 * Runs read queries against a region's SQLite file for the address and POI pickers. Each method
 * opens the database, reads the rows into fresh objects, then closes cursor and database, so no
 * connection outlives a call. search and hasBuildings walk the places tree by type and parent id,
 * recentPlaces joins places with the history table, and poiEntries reads the POI types of one
 * language.
 */
package org.prirerel.mapyourtown;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import data.Bookmarks;
import data.Place;
import data.PoiType;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads a region's places from its database, the file <regionId>.smdb in the data directory.
 */
class AddressSearch {

    /**
     * Opens read-only and does not create, so the region's .smdb must already exist in the data
     * directory.
     */
    private static SQLiteDatabase open(File dataDir, String regionId) {
        return SQLiteDatabase.openDatabase(new File(dataDir, regionId + ".smdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Expects the columns in the order id, name, parent_name, latitude, longitude, and closes the
     * cursor it is given.
     */
    private static ArrayList<Place> places(Cursor c, String regionId) {
        ArrayList<Place> places = new ArrayList<>();
        while (c.moveToNext()) {
            Place place = new Place();
            place.id = c.getLong(0);
            place.name = c.getString(1);
            // A null parent name leaves the empty default, so callers can show it without a null
            // check.
            if (!c.isNull(2)) place.parentName = c.getString(2);
            place.latitude = c.getDouble(3);
            place.longitude = c.getDouble(4);
            place.regionId = regionId;
            places.add(place);
        }
        c.close();
        return places;
    }

    /**
     * The places of one type under the parent (0 for cities), as the scope matches the query.
     */
    static ArrayList<Place> search(Context context, File dataDir, String regionId, PlaceType type, SearchScope scope, long parentId, String query) {
        String sql = "SELECT id, name, parent_name, latitude, longitude FROM places WHERE type = ? AND parent_id = ?";
        String[] args;
        if (scope == SearchScope.First50) {
            sql += " ORDER BY name LIMIT 50";
            args = new String[] { type.name(), String.valueOf(parentId) };
        } else {
            sql += " AND name LIKE ? ORDER BY name";
            // ByOneLetter turns query M into M% (names starting with M), All turns ll into %ll%
            // (names containing ll); SQLite's LIKE ignores ASCII case, so m also matches
            // Millbrook.
            String pattern = scope == SearchScope.All ? "%" + query + "%" : query + "%";
            args = new String[] { type.name(), String.valueOf(parentId), pattern };
        }
        SQLiteDatabase db = open(dataDir, regionId);
        ArrayList<Place> places = places(db.rawQuery(sql, args), regionId);
        db.close();
        return places;
    }

    static boolean hasBuildings(File dataDir, String regionId, long streetId) {
        SQLiteDatabase db = open(dataDir, regionId);
        // Stops at the first house under the street, so the check reads at most one row.
        Cursor c = db.rawQuery("SELECT 1 FROM places WHERE type = ? AND parent_id = ? LIMIT 1",
                new String[] { PlaceType.House.name(), String.valueOf(streetId) });
        boolean found = c.moveToFirst();
        c.close();
        db.close();
        return found;
    }

    /**
     * The region's cities that the history holds by name and position, newest first.
     */
    static ArrayList<Place> recentPlaces(File dataDir, String regionId) {
        // Bookmarks.open creates the bookmarks table where it is absent, so the join below works
        // before any history exists.
        SQLiteDatabase db = Bookmarks.open(new File(dataDir, regionId + ".smdb"));
        // A city counts as recent only when a bookmark has exactly its name and coordinates; GROUP
        // BY p.id shows a city bookmarked twice once, ranked by its latest date and then its
        // latest row.
        ArrayList<Place> places = places(db.rawQuery("SELECT p.id, p.name, p.parent_name, p.latitude, p.longitude FROM places p"
                + " JOIN bookmarks b ON b.name = p.name AND b.latitude = p.latitude AND b.longitude = p.longitude"
                + " WHERE p.type = ? GROUP BY p.id ORDER BY MAX(b.date) DESC, MAX(b.rowid) DESC",
                new String[] { PlaceType.City.name() }), regionId);
        db.close();
        return places;
    }

    static ArrayList<PoiType> poiEntries(File dataDir, String regionId, String language) {
        ArrayList<PoiType> types = new ArrayList<>();
        SQLiteDatabase db = open(dataDir, regionId);
        // Only rows whose lang equals the given code exactly are returned, in id order.
        Cursor c = db.rawQuery("SELECT id, name, drawable FROM poi_types WHERE lang = ? ORDER BY id", new String[] { language });
        while (c.moveToNext()) {
            PoiType type = new PoiType();
            type.id = c.getInt(0);
            type.name = c.getString(1);
            type.drawableName = c.getString(2);
            types.add(type);
        }
        c.close();
        db.close();
        return types;
    }
}
