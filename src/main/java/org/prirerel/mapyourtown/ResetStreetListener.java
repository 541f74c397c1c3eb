/*
 * Click handler that drops the street and building choices while keeping the selected city. The
 * street button stays enabled so another street of the same city can be picked, whereas the
 * building button is disabled and dimmed until a new street is chosen; the To map button's
 * visibility is left as it is.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import resources.ResourceIds;

class ResetStreetListener implements View.OnClickListener {
    final SelectionControls controls;
    final Button streetButton;
    final Button buildingButton;

    ResetStreetListener(SelectionControls selectionControls, Button button, Button button2) {
        this.controls = selectionControls;
        this.streetButton = button;
        this.buildingButton = button2;
    }

    @Override
    public void onClick(View view) {
        this.controls.activity.selectedStreet = null;
        try {
            this.streetButton.setText(ResourceIds.stringId("choose_street"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        this.controls.activity.selectedBuilding = null;
        this.buildingButton.setEnabled(false);
        try {
            this.buildingButton.setTextColor(this.controls.activity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
            this.buildingButton.setText(ResourceIds.stringId("choose_building"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
    }
}
