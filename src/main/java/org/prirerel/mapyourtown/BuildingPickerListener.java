/*
 * Opens a dialog for choosing a house on the selected street. A click builds the dialog only while
 * the activity's buildingSearchOpen flag is false, then sets the flag; the Cancel button and a tap
 * on a list item set it back to false. The first houses of the street load into one places list.
 * The list adapter, the item click listener and the text watcher all share that list, and the
 * watcher refills it as the user types. The dialog is kept on the activity so the item listener
 * can dismiss it.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import data.PlaceAdapter;

import resources.ResourceIds;

import java.util.ArrayList;

/**
 * Opens a search dialog for houses within the selected street, filling selectedBuilding.
 */
class BuildingPickerListener implements View.OnClickListener {
    final SelectionControls controls;
    final Button buildingButton;
    final Button confirmButton;

    BuildingPickerListener(SelectionControls selectionControls, Button button, Button button2) {
        this.controls = selectionControls;
        this.buildingButton = button;
        this.confirmButton = button2;
    }

    @Override
    public void onClick(View view) {
        // Stays null if the cancel string resource cannot be found.
        String string = null;
        // The flag stops a second dialog from stacking on top when the button is tapped again
        // while one is open.
        if (!this.controls.activity.buildingSearchOpen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.controls.activity);
            builder.setOnCancelListener(new BuildingDialogCancelListener(this));
            this.controls.activity.buildingSearchOpen = true;
            EditText editText = new EditText(this.controls.activity);
            // A defStyleAttr of 0 makes the ListView use no style attribute if customListViewStyle
            // cannot be found.
            int i = 0;
            try {
                i = ResourceIds.attrId("customListViewStyle");
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException) {
                resourceNotFoundException.printStackTrace();
            }
            ListView listView = new ListView(this.controls.activity, null, i);
            try {
                editText.setHint(this.controls.activity.getResources().getString(ResourceIds.stringId("search_building_hint")));
                // BuildingSearchWatcher removes this leading icon on the first edit.
                editText.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.drawableId("discoverseed_larg1"), 0, 0, 0);
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException2) {
                resourceNotFoundException2.printStackTrace();
            }
            // An empty query with SearchScope.First50 fills the initial list for the street chosen
            // earlier. selectedStreet must already be set, since its id is read here.
            ArrayList places = AddressSearch.search(this.controls.activity, this.controls.activity.dataDir(), this.controls.activity.searchRegion.regionId, PlaceType.House, SearchScope.First50, this.controls.activity.selectedStreet.id, "");
            LinearLayout linearLayout = new LinearLayout(this.controls.activity);
            // The search box sits above the list.
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(listView);
            builder.setView(linearLayout);
            listView.setAdapter(new PlaceAdapter(this.controls.activity, places));
            // The same places list goes to the adapter, the click listener and the watcher, so a
            // tap resolves against the rows currently shown.
            listView.setOnItemClickListener(new BuildingItemClickListener(this, places));
            editText.addTextChangedListener(new BuildingSearchWatcher(this, editText, places, listView));
            try {
                string = this.controls.activity.getResources().getString(ResourceIds.stringId("cancel"));
            } catch (ResourceIds.ResourceNotFoundException resourceNotFoundException3) {
                resourceNotFoundException3.printStackTrace();
            }
            builder.setNegativeButton(string, new BuildingDialogDismissListener(this));
            // The shown dialog is stored so BuildingItemClickListener can dismiss it after a pick.
            this.controls.activity.buildingSearchDialog = builder.show();
        }
    }
}
