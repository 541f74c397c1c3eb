/*
 * Drives the address dialog end to end on the sample region through the main menu: the city,
 * street and building pickers, their search fields, reset buttons, cancel paths and the
 * preselection of a recently used city. Each test starts from the fresh activity set up by AppRun
 * and checks both the dialog's widgets and the activity's selected places.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class AddressSearchTest extends AppRun {

    @Test
    public void picksCityStreetAndBuildingThroughTheMenu() {
        Dialog dialog = addressDialog();
        // Before any city is picked, the street step is disabled and the button leading to the map
        // is hidden.
        assertFalse(button(dialog, R.id.StreetButton).isEnabled());
        assertEquals(View.INVISIBLE, button(dialog, R.id.ToMapButton).getVisibility());

        button(dialog, R.id.CityButton).performClick();
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists the sample's cities in name order.
        assertArrayEquals(new String[] {"Ashford", "Millbrook"}, names(list(cities)));
        tap(list(cities), "Millbrook");
        assertFalse(cities.isShowing());
        assertEquals("Millbrook", activity.selectedCity.name);
        assertTrue(button(dialog, R.id.StreetButton).isEnabled());
        assertEquals(View.VISIBLE, button(dialog, R.id.ToMapButton).getVisibility());

        button(dialog, R.id.StreetButton).performClick();
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        // Streets of Millbrook in name order; the test expects a street with a parent name to show
        // it in parentheses.
        assertArrayEquals(new String[] {"Church Lane", "Mill Street", "Station Road (Eastfield)"}, names(list(streets)));
        tap(list(streets), "Mill Street");
        assertEquals("Mill Street", activity.selectedStreet.name);
        assertTrue(button(dialog, R.id.BuildingButton).isEnabled());

        button(dialog, R.id.BuildingButton).performClick();
        AlertDialog houses = ShadowAlertDialog.getLatestAlertDialog();
        // House numbers are text sorted by name, so 12 comes before 2.
        assertArrayEquals(new String[] {"1", "12", "2"}, names(list(houses)));
        tap(list(houses), "12");
        assertEquals("12", activity.selectedBuilding.name);
        // The chosen house number becomes the building button's label.
        assertEquals("12", button(dialog, R.id.BuildingButton).getText().toString());
    }

    @Test
    public void typedTextChoosesTheScope() {
        Dialog dialog = addressDialog();
        button(dialog, R.id.CityButton).performClick();
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // Typing filters the open picker in place, and an emptied field brings back both cities.
        field(cities).setText("m");
        assertArrayEquals(new String[] {"Millbrook"}, names(list(cities)));
        field(cities).setText("ll");
        assertArrayEquals(new String[] {"Millbrook"}, names(list(cities)));
        field(cities).setText("");
        assertArrayEquals(new String[] {"Ashford", "Millbrook"}, names(list(cities)));
        tap(list(cities), "Millbrook");

        button(dialog, R.id.StreetButton).performClick();
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        // One letter matches by prefix: S finds Station Road but not Mill Street, whose S is not
        // first; ree, longer, matches inside the name and finds Mill Street.
        field(streets).setText("S");
        assertArrayEquals(new String[] {"Station Road (Eastfield)"}, names(list(streets)));
        field(streets).setText("ree");
        assertArrayEquals(new String[] {"Mill Street"}, names(list(streets)));
        tap(list(streets), "Mill Street");

        button(dialog, R.id.BuildingButton).performClick();
        AlertDialog houses = ShadowAlertDialog.getLatestAlertDialog();
        // Prefix 1 keeps 1 and 12 and drops 2.
        field(houses).setText("1");
        assertArrayEquals(new String[] {"1", "12"}, names(list(houses)));
    }

    @Test
    public void buildingButtonFollowsTheStreetsHouses() {
        // The test relies on Mill Street having houses and Church Lane none, so switching streets
        // disables the building step and drops the chosen house.
        Dialog dialog = pick("Millbrook", "Mill Street", "1");
        assertTrue(button(dialog, R.id.BuildingButton).isEnabled());
        button(dialog, R.id.StreetButton).performClick();
        tap(list(ShadowAlertDialog.getLatestAlertDialog()), "Church Lane");
        assertFalse(button(dialog, R.id.BuildingButton).isEnabled());
        assertNull(activity.selectedBuilding);
    }

    @Test
    public void resetButtonsClearTheirSteps() {
        Dialog dialog = pick("Millbrook", "Mill Street", "1");
        // Resets go from last to first: each clears its own pick, keeps the earlier picks and
        // their buttons, and disables the steps after it.
        dialog.findViewById(R.id.ResetBuilding).performClick();
        assertNull(activity.selectedBuilding);
        assertEquals("Mill Street", activity.selectedStreet.name);
        assertTrue(button(dialog, R.id.BuildingButton).isEnabled());

        dialog.findViewById(R.id.ResetStreet).performClick();
        assertNull(activity.selectedStreet);
        assertEquals("Millbrook", activity.selectedCity.name);
        assertTrue(button(dialog, R.id.StreetButton).isEnabled());
        assertFalse(button(dialog, R.id.BuildingButton).isEnabled());

        dialog.findViewById(R.id.ResetCity).performClick();
        assertNull(activity.selectedCity);
        assertFalse(button(dialog, R.id.StreetButton).isEnabled());
        assertEquals(View.INVISIBLE, button(dialog, R.id.ToMapButton).getVisibility());
        // With no city the city button falls back to the choose_city prompt.
        assertEquals(activity.getString(R.string.choose_city), button(dialog, R.id.CityButton).getText().toString());
    }

    @Test
    public void pickersOpenAgainAfterCancelAndBack() {
        // Each picker is closed once with its negative button and once by cancel, and must open as
        // a new showing dialog after each, so whatever blocks a second picker is released on both
        // paths.
        Dialog dialog = pick("Millbrook", "Mill Street", null);
        // The city picker clears the street, so it comes last.
        for (int id : new int[] {R.id.BuildingButton, R.id.StreetButton, R.id.CityButton}) {
            button(dialog, id).performClick();
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Dismissal callbacks run on the main looper, so it is idled before the next click.
            ShadowLooper.idleMainLooper();
            assertFalse(first.isShowing());
            button(dialog, id).performClick();
            AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(second != first && second.isShowing());
            second.cancel();
            ShadowLooper.idleMainLooper();
            button(dialog, id).performClick();
            AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(third != second && third.isShowing());
            third.cancel();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void cancelClosesAndARecentCityIsPreselected() {
        Dialog dialog = pick("Ashford", null, null);
        // The test expects going to the map with Ashford chosen to make it recent, so a later
        // dialog opens with it preselected.
        button(dialog, R.id.ToMapButton).performClick();
        dialog = addressDialog();
        button(dialog, R.id.CancelButton).performClick();
        assertFalse(dialog.isShowing());
        // Cancel both closes the dialog and clears the selection.
        assertNull(activity.selectedCity);

        dialog = addressDialog();
        assertEquals("Ashford", activity.selectedCity.name);
        assertEquals("Ashford", button(dialog, R.id.CityButton).getText().toString());
        assertEquals(View.VISIBLE, button(dialog, R.id.ToMapButton).getVisibility());
        assertTrue(button(dialog, R.id.StreetButton).isEnabled());
    }
}
