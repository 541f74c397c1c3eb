/*
 * Handles a tap on a row of the street picker list. The tapped Place becomes selectedStreet and
 * labels the street button, the dialog saved on the activity is dismissed, and streetSearchOpen is
 * cleared so the picker can open again. Whether the building button becomes usable depends on
 * AddressSearch.hasBuildings for that street's id in the current region.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import data.Place;

import resources.ResourceIds;

import java.util.ArrayList;

class StreetItemClickListener implements AdapterView.OnItemClickListener {
    final StreetPickerListener picker;
    final ArrayList streets;

    StreetItemClickListener(StreetPickerListener streetPickerListener, ArrayList arrayList) {
        this.picker = streetPickerListener;
        this.streets = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.picker.controls.activity.streetSearchOpen = false;
        this.picker.controls.activity.streetSearchDialog.dismiss();
        // The position indexes the list that StreetSearchWatcher refills in place, so it matches
        // the row on screen; the name may carry the parent-locality suffix added by the picker.
        this.picker.controls.activity.selectedStreet = (Place) this.streets.get(i);
        this.picker.streetButton.setText(this.picker.controls.activity.selectedStreet.name);
        // The building button is only usable when the street has buildings
        if (AddressSearch.hasBuildings(this.picker.controls.activity.dataDir(), this.picker.controls.activity.searchRegion.regionId, this.picker.controls.activity.selectedStreet.id)) {
            this.picker.buildingButton.setEnabled(true);
            try {
                this.picker.buildingButton.setTextColor(this.picker.controls.activity.getResources().getColor(ResourceIds.colorId("white")));
            } catch (ResourceIds.ResourceNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // A building left over from another street is dropped so SaveLocationListener, which
            // prefers a building, does not centre on it.
            this.picker.controls.activity.selectedBuilding = null;
            this.picker.buildingButton.setEnabled(false);
            try {
                this.picker.buildingButton.setTextColor(this.picker.controls.activity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
                this.picker.buildingButton.setText(ResourceIds.stringId("choose_building"));
            } catch (ResourceIds.ResourceNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        // Shows the To map button.
        this.picker.confirmButton.setVisibility(View.VISIBLE);
        this.streets.clear();
    }
}
