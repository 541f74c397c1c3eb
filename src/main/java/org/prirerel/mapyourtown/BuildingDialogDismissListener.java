/*
 * Handles the Cancel button of the building dialog. It clears the activity's buildingSearchOpen
 * flag so the building button can open a new dialog, then dismisses this one.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class BuildingDialogDismissListener implements DialogInterface.OnClickListener {
    final BuildingPickerListener picker;

    BuildingDialogDismissListener(BuildingPickerListener buildingPickerListener) {
        this.picker = buildingPickerListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.picker.controls.activity.buildingSearchOpen = false;
        dialogInterface.dismiss();
    }
}
