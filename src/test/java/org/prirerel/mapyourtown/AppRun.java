/*
 * Test base that installs the sample region, launches MainActivity through the package's launcher
 * intent and offers helpers that reach into Robolectric's shadow dialogs. Navigation goes through
 * the options menu's main entry, then through the latest shown dialog, so each helper acts on
 * whatever dialog opened last; the tree searches find a picker's list and text field by class, not
 * by id.
 */
package org.prirerel.mapyourtown;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on the sample region from the launcher, as Start does, and drives its menus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    Application app;
    File dataDir;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The data directory is filled before the activity starts, because onCreate picks the
        // region from the files already there.
        dataDir = SampleRegion.install(app, SampleRegion.SAMPLE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible, so the options menu and map
        // are ready.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() throws InterruptedException {
        // Lets mapsforge's threads settle before the map view is destroyed.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Walks the lifecycle down so onDestroy releases the map view.
        controller.pause().stop().destroy();
    }

    /** Opens the options menu's main menu and clicks its entry with this label. */
    void mainMenu(String label) {
        shadowOf(activity).clickMenuItem(MainActivity.MENU_MAIN);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Labels are compared with equals, so they must match the localized string exactly; a
            // missing one fails the test.
            if (items.getItemAtPosition(i).equals(label)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no main menu entry " + label);
    }

    /** Opens the search_address dialog through the main menu. */
    Dialog addressDialog() {
        mainMenu(activity.getString(R.string.SearchStreet));
        // Takes the latest Dialog of any kind, not only an AlertDialog.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the dialog and picks what is given. */
    Dialog pick(String city, String street, String building) {
        // Null skips a step; the steps run in order because each picker depends on the one before.
        Dialog dialog = addressDialog();
        if (city != null) {
            button(dialog, R.id.CityButton).performClick();
            tap(list(ShadowAlertDialog.getLatestAlertDialog()), city);
        }
        if (street != null) {
            button(dialog, R.id.StreetButton).performClick();
            tap(list(ShadowAlertDialog.getLatestAlertDialog()), street);
        }
        if (building != null) {
            button(dialog, R.id.BuildingButton).performClick();
            tap(list(ShadowAlertDialog.getLatestAlertDialog()), building);
        }
        return dialog;
    }

    static Button button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** The ListView of a picker dialog. */
    static ListView list(AlertDialog picker) {
        return find(picker.getWindow().getDecorView(), ListView.class);
    }

    static EditText field(AlertDialog picker) {
        return find(picker.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Depth-first, preorder: the view itself is checked first, then each child subtree left to
     * right, and the first match wins; null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String[] names(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        // Rows are read through toString, which for Place is its name.
        for (int i = 0; i < names.length; i++) names[i] = list.getAdapter().getItem(i).toString();
        return names;
    }

    /** Taps the row with this text in a picker. */
    static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                // Clicks by position with no row view; the position doubles as the item id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
