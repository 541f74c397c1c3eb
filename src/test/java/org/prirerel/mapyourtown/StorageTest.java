/*
 * Moves the region data between storage volumes through Settings and StorageActivity. TwoVolumes
 * makes getExternalFilesDirs report a second volume under a temporary folder; openStorage seeds
 * extra files next to the region, follows the storage preference and keeps the StorageActivity
 * intent, and tapVolume starts that screen with a chosen amount of free space and taps one volume
 * row. The tests cover a completed move, a move whose copy fails and is rolled back, refusal of
 * the current or a too-small volume, and cancelling. StorageCache.from(app).path is read before
 * and after to see where the data directory points.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;

import h1.StorageCache;

import j1.StorageItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@Config(shadows = StorageTest.TwoVolumes.class)
public class StorageTest extends AppRun {
    /**
     * Static because Robolectric creates the shadow, which cannot reach the test instance;
     * openStorage assigns it before any activity asks for volumes.
     */
    static File secondVolume;

    @Rule
    public TemporaryFolder volumes = new TemporaryFolder();

    /** The device here has a second volume, which getExternalFilesDirs reports after the primary. */
    @Implements(className = "android.app.ContextImpl")
    public static class TwoVolumes extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The second path follows the Android/data/package layout, so cutting it at "Android"
            // gives the volume root that the list shows.
            return new File[] {getExternalFilesDir(type), new File(secondVolume, "Android/data/org.prirerel.mapyourtown")};
        }
    }

    String secondRoot;
    String oldDir;
    Intent storageIntent;
    StorageActivity storage;

    @Before
    public void openStorage() throws Exception {
        secondVolume = volumes.newFolder("sdcard1");
        // The trailing separator matches the form of StorageItem.path, since the row assertions
        // compare the two strings exactly.
        secondRoot = secondVolume.getPath() + File.separator;
        // Captured before any move so the tests can compare against the original location.
        oldDir = StorageCache.from(app).path;
        new File(dataDir, "graph").mkdir();
        Files.write(new File(dataDir, "graph/edges").toPath(), new byte[] {1, 2, 3});
        // graph/edges and notes.txt let the move tests show which entries follow the region data
        // and which stay behind.
        Files.write(new File(dataDir, "notes.txt").toPath(), new byte[] {4});

        shadowOf(activity).clickMenuItem(MainActivity.MENU_SETTINGS);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        QuickPrefsActivity prefs = Robolectric.buildActivity(QuickPrefsActivity.class, settings).setup().get();
        Preference preference = prefs.findPreference("pref_storage");
        // The preference click is invoked directly; it starts StorageActivity, whose intent is
        // captured here rather than launched.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        storageIntent = shadowOf(prefs).getNextStartedActivity();
        assertEquals(StorageActivity.class.getName(), storageIntent.getComponent().getClassName());
    }

    /** Starts the storage screen with this much free space on the second volume and taps a row. */
    AlertDialog tapVolume(int freeBlocks, String root) {
        // Registers 100000 blocks in total, with freeBlocks free and available, for the second
        // root; 1000 blocks is enough for a move, while 0 makes the screen refuse it.
        ShadowStatFs.registerStats(secondRoot, 100000, freeBlocks, freeBlocks);
        storage = Robolectric.buildActivity(StorageActivity.class, storageIntent).setup().get();
        // The current volume under one header, the other under another.
        StickyListHeadersAdapter adapter = storage.storageList.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(oldDir.substring(0, oldDir.indexOf("Android")), ((StorageItem) adapter.getItem(0)).path);
        assertEquals(secondRoot, ((StorageItem) adapter.getItem(1)).path);
        assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(1));
        for (int i = 0; i < storage.storageList.getCount(); i++) {
            if (((StorageItem) storage.storageList.getItemAtPosition(i)).path.equals(root)) {
                // The click goes to the wrapped ListView with position and id both i, which
                // reaches the screen's item listener.
                storage.storageList.getWrappedList().performItemClick(null, i, i);
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError("no volume " + root);
    }

    String[] dataFiles(String dir) {
        String[] names = new File(dir).list();
        // File.list order is unspecified, so names are sorted before comparing; for a missing
        // folder list returns null and the sort throws.
        java.util.Arrays.sort(names);
        return names;
    }

    /** Taps the second volume, confirms the move and waits until the screen finishes. */
    void moveToSecondVolume() throws Exception {
        AlertDialog warning = tapVolume(1000, secondRoot);
        assertEquals(app.getString(R.string.storage_move_file), shadowOf(warning).getMessage().toString());
        // In this dialog the neutral button confirms the move.
        warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The move ends with the screen finishing; the loop polls up to 500 times at 10 ms, about
        // five seconds, idling the main looper each round so work posted back to it runs.
        for (int i = 0; i < 500 && !storage.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(storage.isFinishing());
    }

    @Test
    public void movesTheMapDataToTheChosenVolume() throws Exception {
        moveToSecondVolume();

        String newDir = secondRoot + "Android/data/org.prirerel.mapyourtown/";
        assertEquals(newDir, StorageCache.from(app).path);
        // The two region files and the graph folder with its contents arrive; notes.txt stays, and
        // the old folder still lists a graph entry.
        assertArrayEquals(new String[] {"graph", "millbrook.map", "millbrook.smdb"}, dataFiles(newDir));
        assertArrayEquals(new String[] {"edges"}, dataFiles(newDir + "graph"));
        assertArrayEquals(new String[] {"graph", "notes.txt"}, dataFiles(oldDir));
        // getPath has no trailing separator, so one is added before comparing with the stored
        // path.
        assertEquals(newDir, activity.dataDir().getPath() + File.separator);
    }

    @Test
    public void aFailedCopyLeavesTheDataAndThePathWhereTheyWere() throws Exception {
        byte[] map = Files.readAllBytes(new File(oldDir, "millbrook.map").toPath());
        // A folder of the same name on the new volume: the database cannot be written there.
        new File(secondRoot + "Android/data/org.prirerel.mapyourtown/millbrook.smdb").mkdirs();
        moveToSecondVolume();

        // The stored path, all four entries and the map's bytes are unchanged after the failed
        // copy.
        assertEquals(oldDir, StorageCache.from(app).path);
        assertArrayEquals(new String[] {"graph", "millbrook.map", "millbrook.smdb", "notes.txt"}, dataFiles(oldDir));
        assertArrayEquals(map, Files.readAllBytes(new File(oldDir, "millbrook.map").toPath()));
        assertArrayEquals(new String[] {"edges"}, dataFiles(oldDir + "graph"));
    }

    @Test
    public void refusesTheCurrentVolumeAndOneTooSmall() {
        String primary = oldDir.substring(0, oldDir.indexOf("Android"));
        AlertDialog already = tapVolume(1000, primary);
        assertEquals(app.getString(R.string.storage_already_set), shadowOf(already).getMessage().toString());
        // Here the neutral button only closes the screen.
        already.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(storage.isFinishing());

        // A second screen is built and replaces storage; with no free blocks it shows the
        // not-enough-memory message.
        AlertDialog tooSmall = tapVolume(0, secondRoot);
        assertEquals(app.getString(R.string.storage_enough_memory), shadowOf(tooSmall).getMessage().toString());
        assertEquals(oldDir, StorageCache.from(app).path);
    }

    @Test
    public void cancelMovesNothing() {
        AlertDialog warning = tapVolume(1000, secondRoot);
        // The positive button cancels in this dialog.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(storage.isFinishing());
        assertEquals(oldDir, StorageCache.from(app).path);
        assertTrue(new File(oldDir, "millbrook.map").exists());
        // Not even the Android folder is created on the second volume.
        assertFalse(new File(secondRoot + "Android").exists());
    }
}
