package org.prirerel.mapyourtown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import data.Place;
import data.PlaceAdapter;

// refreshes the city list while the search text changes
class CitySearchWatcher implements TextWatcher {
    final CityPickerListener pickerListener;
    final EditText searchField;
    final ArrayList places;
    final ListView listView;

    CitySearchWatcher(CityPickerListener cpl, EditText et, ArrayList ar, ListView lv) {
        pickerListener = cpl;
        searchField = et;
        places = ar;
        listView = lv;
    }

    @Override
    public void afterTextChanged(Editable e) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Drops the search icon that CityPickerListener put on the field once typing starts.
        searchField.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        pickerListener.selectionControls.mainActivity.cityQueryLength = searchField.getText().length();
        // The shared list is refilled in place rather than replaced, so CityItemClickListener,
        // which holds the same list, indexes the rows shown now.
        places.clear();
        ArrayList<Place> results;
        // The length check uses the untrimmed text, but the query is trimmed. So " a" takes the
        // All scope with the query "a". Empty or one-character input uses ByOneLetter.
        if (searchField.getText().toString().length() >= 2) {
            results = AddressSearch.search(pickerListener.selectionControls.mainActivity, pickerListener.selectionControls.mainActivity.dataDir(), pickerListener.selectionControls.mainActivity.searchRegion.regionId,
                    PlaceType.City, SearchScope.All, 0l, searchField.getText().toString().trim());
        } else {
            results = AddressSearch.search(pickerListener.selectionControls.mainActivity, pickerListener.selectionControls.mainActivity.dataDir(), pickerListener.selectionControls.mainActivity.searchRegion.regionId,
                    PlaceType.City, SearchScope.ByOneLetter, 0l, searchField.getText().toString().trim());
        }
        for (int i = 0; i < results.size(); i++) {
            places.add(results.get(i));
        }
        results.clear();
        // A new adapter on each change makes the list redraw from the refilled shared list.
        PlaceAdapter adapter = new PlaceAdapter(pickerListener.selectionControls.mainActivity, places);
        listView.setAdapter(adapter);
    }
}
