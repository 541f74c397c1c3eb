/*
 * Refreshes the street list of the open street dialog on every text change. Each change empties
 * the shared list, refills it from AddressSearch within the selected city, marks streets that
 * belong to another locality, and installs a new adapter over the same list; afterTextChanged and
 * beforeTextChanged do nothing.
 */
package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import data.Place;
import data.PlaceAdapter;

import java.util.ArrayList;
import java.util.Iterator;

class StreetSearchWatcher implements TextWatcher {
    final StreetPickerListener picker;
    final EditText searchText;
    final ArrayList streets;
    final ListView listView;

    StreetSearchWatcher(StreetPickerListener streetPickerListener, EditText editText, ArrayList arrayList, ListView listView) {
        this.picker = streetPickerListener;
        this.searchText = editText;
        this.streets = arrayList;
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
        // Removes the search icon the picker placed on the field as soon as any text change
        // happens.
        this.searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.picker.controls.activity.searchTextLength = this.searchText.getText().length();
        this.streets.clear();
        // The length test uses the untrimmed text but the query is trimmed: typing "a " gives
        // length 2 and runs SearchScope.All with "a", while a single letter uses
        // SearchScope.ByOneLetter.
        ArrayList results = this.searchText.getText().toString().length() >= 2 ? AddressSearch.search(this.picker.controls.activity, this.picker.controls.activity.dataDir(), this.picker.controls.activity.searchRegion.regionId, PlaceType.Street, SearchScope.All, this.picker.controls.activity.selectedCity.id, this.searchText.getText().toString().trim()) : AddressSearch.search(this.picker.controls.activity, this.picker.controls.activity.dataDir(), this.picker.controls.activity.searchRegion.regionId, PlaceType.Street, SearchScope.ByOneLetter, this.picker.controls.activity.selectedCity.id, this.searchText.getText().toString().trim());
        for (int i4 = 0; i4 < results.size(); i4++) {
            this.streets.add(results.get(i4));
        }
        results.clear();
        // Streets belonging to another locality show that locality's name
        Iterator it = this.streets.iterator();
        while (true) {
            if (it.hasNext()) {
                Place place = (Place) it.next();
                if (!place.parentName.equals(this.picker.controls.activity.selectedCity.name) && place.parentName.length() > 0) {
                    place.name += " (" + place.parentName + ")";
                }
            } else {
                // A new adapter is created per change rather than notifying the old one, and only
                // after all renaming is done, so the list shows the suffixed names.
                this.listView.setAdapter(new PlaceAdapter(this.picker.controls.activity, this.streets));
                return;
            }
        }
    }
}
