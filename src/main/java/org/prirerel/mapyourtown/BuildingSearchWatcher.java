/*
 * Re-runs the house search on every edit of the building dialog's search box. It swaps the results
 * into the places list shared with the item click listener, then rebinds the ListView so the rows
 * and the tap positions match the new results.
 */
package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import data.PlaceAdapter;

import java.util.ArrayList;

class BuildingSearchWatcher implements TextWatcher {
    final BuildingPickerListener picker;
    final EditText searchText;
    final ArrayList places;
    final ListView listView;

    BuildingSearchWatcher(BuildingPickerListener buildingPickerListener, EditText editText, ArrayList arrayList, ListView listView) {
        this.picker = buildingPickerListener;
        this.searchText = editText;
        this.places = arrayList;
        this.listView = listView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Removes the search icon once typing starts; nothing here restores it.
        this.searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.picker.controls.activity.searchTextLength = this.searchText.getText().length();
        // The list is cleared and refilled in place rather than replaced, because
        // BuildingItemClickListener holds this same list object.
        this.places.clear();
        // The trimmed text is the query, so "  12 " is passed as "12". The ByOneLetter scope is
        // used while typing, in place of First50.
        ArrayList results = AddressSearch.search(this.picker.controls.activity, this.picker.controls.activity.dataDir(), this.picker.controls.activity.searchRegion.regionId, PlaceType.House, SearchScope.ByOneLetter, this.picker.controls.activity.selectedStreet.id, this.searchText.getText().toString().trim());
        for (int i4 = 0; i4 < results.size(); i4++) {
            this.places.add(results.get(i4));
        }
        results.clear();
        this.listView.setAdapter(new PlaceAdapter(this.picker.controls.activity, this.places));
    }
}
