/*
 * Serves as a launcher rather than a check: it installs a region, starts MainActivity through the
 * package's launch intent, prints the resulting state and tears the activity down, asserting
 * nothing.
 */
package org.prirerel.mapyourtown;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.MapPosition;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its host would (mvn -q test -Dtest=Start [-Dregion=DIR]): puts the region into
 * the data directory, starts the application and the launcher activity, and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String region = System.getProperty("region");
        // An unset or empty region property falls back to the bundled sample folder.
        File dataDir = SampleRegion.install(app, region == null || region.isEmpty() ? SampleRegion.SAMPLE : new File(region));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent comes from the manifest, while buildActivity fixes the class to MainActivity;
        // setup runs create, start and resume and makes the activity visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        MapPosition position = activity.mapView.getModel().mapViewPosition.getMapPosition();
        System.out.println("Data directory: " + dataDir);
        System.out.println("Region: " + activity.currentLocation.name);
        System.out.println("Map centre: " + position.latLong + ", zoom " + position.zoomLevel);
        // A RoboMenu lets onCreateOptionsMenu fill a menu without an action bar, so its item
        // titles can be printed.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Options menu: " + menu.getItem(i).getTitle());
        }
        // Runs main-looper tasks due within 500 ms before teardown, which then goes through pause,
        // stop and destroy.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        controller.pause().stop().destroy();
    }
}
