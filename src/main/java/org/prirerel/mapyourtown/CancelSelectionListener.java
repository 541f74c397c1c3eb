/*
 * Click handler for a dialog button that drops the chosen city and street from the activity and
 * then closes the dialog; selectedBuilding is left untouched.
 */
package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.view.View;

class CancelSelectionListener implements View.OnClickListener {
    final SelectionControls controls;
    final Dialog dialog;

    CancelSelectionListener(SelectionControls selectionControls, Dialog dialog) {
        this.controls = selectionControls;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.controls.activity.selectedCity = null;
        this.controls.activity.selectedStreet = null;
        this.dialog.dismiss();
    }
}
