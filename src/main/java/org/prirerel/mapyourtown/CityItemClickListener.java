/*
 * Handles a tap on a row of the city picker list. The tapped Place becomes selectedCity and the
 * city button's label, the dialog closes, the street button is enabled and shown in white, and the
 * To map button appears. It reads the same list that CitySearchWatcher refills, so the position
 * matches the row on screen.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import data.Place;
import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final ArrayList places;
    final CityPickerListener pickerListener;

    CityItemClickListener(CityPickerListener cpl, ArrayList ar) {
        pickerListener = cpl;
        places = ar;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id)
    {
        // dialogOpen must be cleared here, or CityPickerListener.onClick keeps returning early
        // and the city button stops opening the picker.
        pickerListener.selectionControls.mainActivity.dialogOpen = false;
        pickerListener.selectionControls.mainActivity.pickerDialog.dismiss();
        pickerListener.selectionControls.mainActivity.selectedCity = (Place) places.get(pos);
        pickerListener.cityButton.setText(((Place) places.get(pos)).name);
        pickerListener.streetButton.setEnabled(true);
        try {
            pickerListener.streetButton.setTextColor(pickerListener.selectionControls.mainActivity.getResources().getColor(ResourceIds.colorId("white")));
        }
        catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        pickerListener.confirmButton.setVisibility(View.VISIBLE);
        // The list is read by index above, so it is cleared last; the next opening of the picker
        // fetches a fresh list from AddressSearch.
        places.clear();
    }

}
