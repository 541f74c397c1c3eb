/*
 * Click handler that rolls the selection back to its starting state, walking down from city to
 * street to building. Each step clears the activity field before touching its button, so the
 * selection is already null even when a resource lookup throws and that button keeps its old text.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

import resources.ResourceIds;

/**
 * Clears the whole city, street and building selection and returns the three picker buttons to
 * their prompts. The To map button is hidden afterwards.
 */
class ResetSelectionListener implements View.OnClickListener {
    final SelectionControls controls;
    final Button cityButton;
    final Button streetButton;
    final Button buildingButton;
    final Button confirmButton;

    ResetSelectionListener(SelectionControls selectionControls, Button button, Button button2, Button button3, Button button4) {
        this.controls = selectionControls;
        this.cityButton = button;
        this.streetButton = button2;
        this.buildingButton = button3;
        this.confirmButton = button4;
    }

    @Override
    public void onClick(View view) {
        this.controls.activity.selectedCity = null;
        try {
            this.cityButton.setText(ResourceIds.stringId("choose_city"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        this.controls.activity.selectedStreet = null;
        // Street and building buttons are disabled because the street search reads selectedCity,
        // which is now null; button_pressed_dark is the colour paired with a disabled button in
        // the other listeners, and white with an enabled one.
        this.streetButton.setEnabled(false);
        try {
            this.streetButton.setTextColor(this.controls.activity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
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
        // The button keeps its layout space, so the row does not shift.
        this.confirmButton.setVisibility(View.INVISIBLE);
    }
}
