/*
 * Applies a building tapped in the search list. It closes the dialog, stores the place as the
 * activity's selectedBuilding, shows its name on the building button and reveals the confirm
 * button.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import data.Place;

import java.util.ArrayList;

class BuildingItemClickListener implements AdapterView.OnItemClickListener {
    final BuildingPickerListener picker;
    final ArrayList places;

    BuildingItemClickListener(BuildingPickerListener buildingPickerListener, ArrayList arrayList) {
        this.picker = buildingPickerListener;
        this.places = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.picker.controls.activity.buildingSearchOpen = false;
        this.picker.controls.activity.buildingSearchDialog.dismiss();
        // The position indexes the same places list that the list was last bound to, so it picks
        // the tapped row.
        this.picker.controls.activity.selectedBuilding = (Place) this.places.get(i);
        this.picker.buildingButton.setText(this.picker.controls.activity.selectedBuilding.name);
        // Shows the To map button.
        this.picker.confirmButton.setVisibility(View.VISIBLE);
        // Empties the result list once a choice is made; the search watcher holds this same list
        // object.
        this.places.clear();
    }
}
