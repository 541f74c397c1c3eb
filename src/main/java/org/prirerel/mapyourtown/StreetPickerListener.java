/*
 * Opens the street search dialog for the selected city when the street button is clicked. It needs
 * selectedCity to be set, since its id filters the search and its name is compared with each
 * street's parent. One ArrayList from AddressSearch feeds the adapter, StreetItemClickListener and
 * StreetSearchWatcher, so filtering and tapping act on the same rows. streetSearchOpen blocks a
 * second dialog until the back-press cancel listener, the Cancel button listener or a row tap
 * clears it.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import data.Place;
import data.PlaceAdapter;

import resources.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;

class StreetPickerListener implements View.OnClickListener {
    final SelectionControls controls;
    final Button buildingButton;
    final Button streetButton;
    final Button confirmButton;

    StreetPickerListener(SelectionControls selectionControls, Button button, Button button2, Button button3) {
        this.controls = selectionControls;
        this.buildingButton = button;
        this.streetButton = button2;
        this.confirmButton = button3;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while a street dialog is already showing, so repeated taps do not stack
        // dialogs.
        if (!this.controls.activity.streetSearchOpen) {
            String string = null;
            // Only the building choice and label are reset; the building button's enabled state is
            // left alone and is set again when a street is tapped.
            this.controls.activity.selectedBuilding = null;
            try {
                this.buildingButton.setText(ResourceIds.stringId("choose_building"));
            } catch (ResourceIds.ResourceNotFoundException e) {
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.controls.activity);
            builder.setOnCancelListener(new StreetDialogCancelListener(this));
            this.controls.activity.streetSearchOpen = true;
            EditText editText = new EditText(this.controls.activity);
            // Stays 0 when the style attribute is not found, so the ListView then gets no default
            // style attribute.
            int i = 0;
            try {
                i = ResourceIds.attrId("customListViewStyle");
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException) {
                resourceNotFoundException.printStackTrace();
            }
            ListView listView = new ListView(this.controls.activity, null, i);
            try {
                editText.setHint(this.controls.activity.getResources().getString(ResourceIds.stringId("search_street_hint")));
                editText.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.drawableId("discoverseed_larg1"), 0, 0, 0);
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException2) {
                resourceNotFoundException2.printStackTrace();
            }
            ArrayList streets = AddressSearch.search(this.controls.activity, this.controls.activity.dataDir(), this.controls.activity.searchRegion.regionId, PlaceType.Street, SearchScope.First50, this.controls.activity.selectedCity.id, "");
            // Streets belonging to another locality show that locality's name
            Iterator it = streets.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Place place = (Place) it.next();
                // The Place objects are renamed in place: a street "Mill Road" whose parent is
                // "Eastfield" while the city is "Westbrook" shows as "Mill Road (Eastfield)", and
                // a street with an empty parent name keeps its plain name.
                if (!place.parentName.equals(this.controls.activity.selectedCity.name) && place.parentName.length() > 0) {
                    place.name += " (" + place.parentName + ")";
                }
            }
            LinearLayout linearLayout = new LinearLayout(this.controls.activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);
            builder.setView(linearLayout);
            listView.setAdapter(new PlaceAdapter(this.controls.activity, streets));
            listView.setOnItemClickListener(new StreetItemClickListener(this, streets));
            editText.addTextChangedListener(new StreetSearchWatcher(this, editText, streets, listView));
            try {
                string = this.controls.activity.getResources().getString(ResourceIds.stringId("cancel"));
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException3) {
                resourceNotFoundException3.printStackTrace();
            }
            builder.setNegativeButton(string, new StreetDialogDismissListener(this));
            // Saved on the activity so StreetItemClickListener can dismiss this dialog after a row
            // is tapped.
            this.controls.activity.streetSearchDialog = builder.show();
        }
    }
}
