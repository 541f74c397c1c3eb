/*
 * Click handler that forgets the chosen building and returns the building button to its prompt
 * text; the button stays enabled and the city and street picks are kept.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import resources.ResourceIds;

class ResetBuildingListener implements View.OnClickListener {
    final SelectionControls controls;
    final Button buildingButton;

    ResetBuildingListener(SelectionControls selectionControls, Button button) {
        this.controls = selectionControls;
        this.buildingButton = button;
    }

    @Override
    public void onClick(View view) {
        this.controls.activity.selectedBuilding = null;
        try {
            this.buildingButton.setText(ResourceIds.stringId("choose_building"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
    }
}
