/*
 * Checks the state right after launch and a few static helpers of TownMapApplication: the sample
 * region is loaded at its start position with its tile layer, the main menu lists its three
 * entries in order, ManageSpaceActivity closes itself, and the write probe and emulator detection
 * answer as their inputs require.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

public class StartTest extends AppRun {

    @Test
    public void startsOnTheRegionWithTheMainMenu() {
        assertEquals("millbrook", activity.currentLocation.regionId);
        MapPosition position = activity.mapView.getModel().mapViewPosition.getMapPosition();
        // Exact LatLong equality: the start centre and zoom 14 are those of the region as loaded.
        assertEquals(new LatLong(52.51, 13.41), position.latLong);
        assertEquals(14, position.zoomLevel);
        assertTrue(activity.layerManagers.get(0).getLayers().contains(activity.tileRendererLayer));

        shadowOf(activity).clickMenuItem(MainActivity.MENU_MAIN);
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        String[] labels = new String[menu.getCount()];
        // The cast shows the menu items are plain strings, in the order history, street search,
        // POI search.
        for (int i = 0; i < labels.length; i++) labels[i] = (String) menu.getItemAtPosition(i);
        assertArrayEquals(new String[] {activity.getString(R.string.history), activity.getString(R.string.SearchStreet),
                activity.getString(R.string.SearchPOI)}, labels);
    }

    @Test
    public void manageSpaceFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(ManageSpaceActivity.class).create().get().isFinishing());
    }

    @Test
    public void canWriteToAWritableFolderOnly() {
        assertTrue(TownMapApplication.canWriteTo(dataDir));
        // The probe leaves no file starting with temp behind, and a folder that does not exist
        // reports false.
        assertEquals(0, dataDir.listFiles((dir, name) -> name.startsWith("temp")).length);
        assertFalse(TownMapApplication.canWriteTo(new File(dataDir, "missing")));
    }

    @Test
    public void emulatorsAreToldByTheirBuildProperties() {
        assertFalse(TownMapApplication.isEmulator());
        // Values set on ShadowBuild persist within the test: the fingerprint is moved away from
        // generic so the next check rests on brand and device, and device stays generic_x86
        // through the last check.
        ShadowBuild.setFingerprint("generic/sdk/x86");
        assertTrue(TownMapApplication.isEmulator());
        ShadowBuild.setFingerprint("vendor/device");
        ShadowBuild.setBrand("generic");
        ShadowBuild.setDevice("generic_x86");
        assertTrue(TownMapApplication.isEmulator());
        ShadowBuild.setBrand("vendor");
        ShadowBuild.setProduct("google_sdk");
        assertTrue(TownMapApplication.isEmulator());
    }
}
