/*
 * Exercises the address dialog's To map button: the map recentres at a zoom that depends on
 * whether a city, street or building was chosen, a building gets a tappable balloon marker, and
 * each jump is written as a row in the current region's bookmarks table, which the history menu
 * lists and can jump back to. pick, button, addressDialog, list and tap are inherited; position,
 * balloon and history read the map, its first layer manager and the database. The last test
 * switches to a copied region and checks that the layer, the type cache and the history follow it.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import data.Place;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.Layer;
import org.robolectric.shadows.ShadowAlertDialog;

public class ToMapTest extends AppRun {

    /** Opens the dialog, picks what is given and presses To map. */
    void toMap(String city, String street, String building) {
        Dialog dialog = pick(city, street, building);
        button(dialog, R.id.ToMapButton).performClick();
        assertFalse(dialog.isShowing());
    }

    MapPosition position() {
        return activity.mapView.getModel().mapViewPosition.getMapPosition();
    }

    TappableMarker balloon() {
        // Returns the first TappableMarker in the first layer manager, or null when no balloon is
        // shown.
        for (Layer layer : activity.layerManagers.get(0).getLayers()) {
            if (layer instanceof TappableMarker) return (TappableMarker) layer;
        }
        return null;
    }

    /** The history rows of a region's database, oldest first, as "name lat lon type". */
    String[] history(String regionId) {
        // A separate read-only connection to the region's file, so only rows already written show
        // up.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dataDir, regionId + ".smdb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // rowid order is insertion order, oldest first; the date column is only checked to have
        // the yyyy-MM-dd HH:mm:ss shape.
        Cursor c = db.rawQuery("SELECT name, latitude, longitude, type, date FROM bookmarks ORDER BY rowid", null);
        String[] rows = new String[c.getCount()];
        while (c.moveToNext()) {
            assertTrue(c.getString(4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // getPosition after moveToNext is the 0-based row index; doubles print through
            // Double.toString, so 13.4120 appears as 13.412.
            rows[c.getPosition()] = c.getString(0) + " " + c.getDouble(1) + " " + c.getDouble(2) + " " + c.getInt(3);
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void toMapShowsTheBuildingAndTheHistoryGoesBackThere() {
        toMap("Millbrook", "Mill Street", "12");
        assertEquals(52.5051, position().latLong.latitude, 1e-9);
        assertEquals(13.4120, position().latLong.longitude, 1e-9);
        // A building gives zoom 18, a street 17 and a city 12.
        assertEquals(18, position().zoomLevel);
        assertTrue(balloon() != null);
        assertArrayEquals(new String[] {"Mill Street, 12 52.5051 13.412 1"}, history("millbrook"));

        // Moves away first so the history tap has to bring the map back.
        activity.moveTo(52.5, 13.4);
        mainMenu(activity.getString(R.string.history));
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mill Street, 12", history.getListView().getItemAtPosition(0));
        shadowOf(history).clickOnItem(0);
        assertEquals(52.5051, position().latLong.latitude, 1e-9);
        assertEquals(13.4120, position().latLong.longitude, 1e-9);
    }

    @Test
    public void zoomFollowsTheMostSpecificChoice() {
        toMap("Millbrook", "Church Lane", null);
        assertEquals(17, position().zoomLevel);
        assertEquals(52.5120, position().latLong.latitude, 1e-9);
        // A street gets no balloon; only the building jump above showed one.
        assertNull(balloon());

        toMap("Ashford", null, null);
        assertEquals(12, position().zoomLevel);
        assertEquals(52.5180, position().latLong.latitude, 1e-9);

        // With nothing chosen, the recent city that the dialog preselects cleared too, nothing is written.
        Dialog dialog = addressDialog();
        // Clearing selectedCity removes the city the dialog preselects; the press then adds no
        // row, as the two-row history shows.
        activity.selectedCity = null;
        button(dialog, R.id.ToMapButton).performClick();
        assertArrayEquals(new String[] {"Church Lane 52.512 13.406 1", "Ashford 52.518 13.418 1"}, history("millbrook"));

        mainMenu(activity.getString(R.string.history));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The history menu lists newest first, the reverse of rowid order.
        assertEquals("Ashford", list.getListView().getItemAtPosition(0));
        assertEquals("Church Lane", list.getListView().getItemAtPosition(1));
    }

    @Test
    public void tapOnTheBalloonRemovesIt() {
        toMap("Millbrook", "Mill Street", "1");
        TappableMarker balloon = balloon();
        Point layer = new Point(100, 100);
        // A point half the bitmap height above the layer point; a tap far off at 400,400 leaves
        // the marker, while one at this point removes it.
        Point above = new Point(100, 100 - balloon.getBitmap().getHeight() / 2.0);
        balloon.onTap(balloon.getLatLong(), layer, new Point(400, 400));
        assertSame(balloon, balloon());
        balloon.onTap(balloon.getLatLong(), layer, above);
        assertNull(balloon());
    }

    @Test
    public void anotherRegionGetsItsOwnLayerAndHistory() throws Exception {
        // The copied files give region other the same cities and the same empty history as
        // millbrook.
        Files.copy(new File(dataDir, "millbrook.map").toPath(), new File(dataDir, "other.map").toPath());
        Files.copy(new File(dataDir, "millbrook.smdb").toPath(), new File(dataDir, "other.smdb").toPath());
        // A non-null list, so the region switch can be seen to reset the cached types.
        activity.poiTypes = new java.util.ArrayList<>();
        Layer oldLayer = activity.tileRendererLayer;
        // The old layer's index is kept to check that the new layer takes the same place in the
        // stack.
        int index = activity.layerManagers.get(0).getLayers().indexOf(oldLayer);

        Dialog dialog = addressDialog();
        Place other = new Place();
        other.name = "other";
        other.regionId = "other";
        // searchRegion points the city list at the copied region before the City button is
        // pressed.
        activity.searchRegion = other;
        button(dialog, R.id.CityButton).performClick();
        tap(list(ShadowAlertDialog.getLatestAlertDialog()), "Ashford");
        button(dialog, R.id.ToMapButton).performClick();

        // To map in another region swaps the tile layer at the same index, makes that Place
        // current, drops the cached POI types and writes history only to other.smdb.
        assertNotSame(oldLayer, activity.tileRendererLayer);
        assertEquals(index, activity.layerManagers.get(0).getLayers().indexOf(activity.tileRendererLayer));
        assertFalse(activity.layerManagers.get(0).getLayers().contains(oldLayer));
        assertSame(other, activity.currentLocation);
        assertNull(activity.poiTypes);
        assertArrayEquals(new String[] {"Ashford 52.518 13.418 1"}, history("other"));
        assertArrayEquals(new String[0], history("millbrook"));
    }
}
