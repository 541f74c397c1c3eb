/*
 * Drives the point-of-interest search from the main menu against the sample region: the first
 * dialog lists types, tapping one opens a second dialog of that type's places, and tapping a place
 * recentres the map. poiTypes, rows and row turn the latest dialog's adapter into labels and
 * rendered rows, and each tap is followed by getLatestAlertDialog, so every assertion reads the
 * dialog that the previous tap opened. The tests also cover names per device language, the cached
 * type list, a type with no icon or places, and how the click listener maps a name to its type.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PoiSearchTest extends AppRun {

    AlertDialog poiTypes() {
        mainMenu(activity.getString(R.string.SearchPOI));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Uses each item's toString, so the result is the label text only while the adapter holds
     * strings or objects that print their names; an empty adapter gives an empty array.
     */
    static String[] rows(ListAdapter adapter) {
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = adapter.getItem(i).toString();
        return rows;
    }

    static TextView row(ListAdapter adapter, int position) {
        // A null convertView makes the adapter build a fresh row, and the FrameLayout only serves
        // as its parent; the cast holds while a row is a single TextView.
        return (TextView) adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aTypeListsItsPoisAndATapMovesTheMap() {
        AlertDialog types = poiTypes();
        assertArrayEquals(new String[] {"Cafe", "Pharmacy"}, rows(types.getListView().getAdapter()));
        // Index 0 of getCompoundDrawables is the left drawable, where the type's icon is expected.
        assertNotNull(row(types.getListView().getAdapter(), 0).getCompoundDrawables()[0]);
        shadowOf(types).clickOnItem(0);
        AlertDialog pois = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[] {"Corner Cafe", "Mill Coffee"}, rows(pois.getListView().getAdapter()));
        shadowOf(pois).clickOnItem(1);
        // LatLong equality is exact, so the centre must be the second place's stored coordinates,
        // not a rounded value.
        assertEquals(new LatLong(52.5110, 13.4110), activity.mapView.getModel().mapViewPosition.getCenter());

        shadowOf(poiTypes()).clickOnItem(1);
        assertArrayEquals(new String[] {"Brook Pharmacy"}, rows(ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter()));
    }

    @Test
    public void typesComeInTheDeviceLanguageAndAreReadOnce() {
        // The German names come back from the same query, so the type list follows the device
        // locale.
        RuntimeEnvironment.setQualifiers("de");
        AlertDialog types = poiTypes();
        assertArrayEquals(new String[] {"Café", "Apotheke"}, rows(types.getListView().getAdapter()));
        ArrayList<?> cached = activity.poiTypes;
        RuntimeEnvironment.setQualifiers("en");
        poiTypes();
        // Switching back to English reuses the same list object, because the types are read once
        // and kept in activity.poiTypes.
        assertSame(cached, activity.poiTypes);
        // onRegionChanged drops that cache, so the next open reads the English names.
        activity.onRegionChanged();
        assertArrayEquals(new String[] {"Cafe", "Pharmacy"}, rows(poiTypes().getListView().getAdapter()));
    }

    @Test
    public void aTypeWithoutIconOrPoisShowsItsNameAndAnEmptyList() {
        // The row goes straight into the region's database file before the first open, so the
        // list, not yet cached, includes it as the third type.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dataDir, "millbrook.smdb").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO poi_types VALUES (3, 'en', 'Museum', 'no_such_icon')");
        db.close();
        AlertDialog types = poiTypes();
        TextView museum = row(types.getListView().getAdapter(), 2);
        assertEquals("Museum", museum.getText().toString());
        // An icon name that has no drawable yields no left drawable rather than an error.
        assertNull(museum.getCompoundDrawables()[0]);
        shadowOf(types).clickOnItem(2);
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void aTappedNameMapsBackToItsTypeId() {
        AlertDialog types = poiTypes();
        // Each listener looks up the clicked position in its own name array, so a one-element
        // array and position 0 choose by name alone.
        SelectionControls controls = new SelectionControls(activity, new String[0]);
        // An unknown name selects nothing.
        new PoiItemClickListener(controls, new String[] {"Bakery"}).onClick(types, 0);
        assertSame(types, ShadowAlertDialog.getLatestAlertDialog());
        // The name, not the position, picks the type: row 0 named Pharmacy lists the pharmacies.
        new PoiItemClickListener(controls, new String[] {"Pharmacy"}).onClick(types, 0);
        assertArrayEquals(new String[] {"Brook Pharmacy"}, rows(ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter()));
    }
}
