/*
 * Opens the city search dialog when the city button is clicked. A click first drops the street and
 * building choices, then builds an AlertDialog with a search field over a list filled by
 * AddressSearch with SearchScope.First50 and an empty query. One ArrayList is shared by the
 * adapter, CityItemClickListener and CitySearchWatcher, so typing refills the rows that a tap
 * later reads. The dialogOpen flag set here is cleared again by the back-press cancel listener,
 * the Cancel button listener or a row tap.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import data.Place;
import data.PlaceAdapter;
import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

class CityPickerListener implements View.OnClickListener {
    final SelectionControls selectionControls;
    final Button streetButton;
    final Button buildingButton;
    final Button cityButton;
    final Button confirmButton;

    CityPickerListener(SelectionControls sc, Button streeb, Button bb, Button cb, Button confb) {
        selectionControls = sc;
        streetButton = streeb;
        buildingButton = bb;
        cityButton = cb;
        confirmButton = confb;
    }

    @Override
    public void onClick(View v)
    {
        // Guard against stacking a second dialog while one is showing, for example on a quick
        // double tap.
        if (this.selectionControls.mainActivity.dialogOpen) return;
        // Street and building picks are dropped first because both were found under the old city;
        // selectedCity itself keeps its value until a row is tapped.
        selectionControls.mainActivity.selectedStreet = null;
        try { streetButton.setText(ResourceIds.stringId("choose_street"));}
        catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        selectionControls.mainActivity.selectedBuilding = null;
        // Only the building button is disabled here; the street button's enabled state is not
        // changed by this click.
        buildingButton.setEnabled(false);
        try {
            buildingButton.setTextColor(selectionControls.mainActivity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
            buildingButton.setText(ResourceIds.stringId("choose_building"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(selectionControls.mainActivity);
        builder.setOnCancelListener(new CityDialogCancelListener(this));
        selectionControls.mainActivity.dialogOpen = true;
        EditText cityEditField = new EditText(selectionControls.mainActivity);
        // Stays 0 when the style attribute cannot be found, and a 0 makes the ListView constructor
        // use no default style attribute.
        int defStyleAttrId = 0;
        try {
            defStyleAttrId = ResourceIds.attrId("customListViewStyle");
        }
        catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        ListView lv = new ListView(selectionControls.mainActivity,null,defStyleAttrId);
        try {
            cityEditField.setHint(selectionControls.mainActivity.getResources().getString(ResourceIds.stringId("search_city_hint")));
            cityEditField.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.drawableId("discoverseed_larg1"), 0, 0, 0);
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }

        ArrayList<Place> places = AddressSearch.search(selectionControls.mainActivity, selectionControls.mainActivity.dataDir(), selectionControls.mainActivity.searchRegion.regionId,
                PlaceType.City, SearchScope.First50, 0l, "");
        final LinearLayout layout = new LinearLayout(selectionControls.mainActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cityEditField);
        layout.addView(lv);
        builder.setView(layout);

        // The adapter is set once here; CitySearchWatcher installs a new one over the same list on
        // every text change.
        PlaceAdapter adapter = new PlaceAdapter(selectionControls.mainActivity, places);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new CityItemClickListener(this,places));
        cityEditField.addTextChangedListener(new CitySearchWatcher(this, cityEditField, places, lv));
        String cancel = null;
        try {
            cancel = selectionControls.mainActivity.getResources().getString(ResourceIds.stringId("cancel"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        builder.setNegativeButton(cancel, new CityDialogDismissListener(this));

        // Kept on the activity so CityItemClickListener can dismiss it after a pick.
        selectionControls.mainActivity.pickerDialog = builder.show();
    }
}
