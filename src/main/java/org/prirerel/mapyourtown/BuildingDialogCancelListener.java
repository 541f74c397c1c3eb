package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/**
 * Clears dialogOpen when the city dialog is cancelled, so the picker can be opened again.
 */
class BuildingDialogCancelListener implements DialogInterface.OnCancelListener {
    final BuildingPickerListener picker;

    BuildingDialogCancelListener(BuildingPickerListener buildingPickerListener) {
        this.picker = buildingPickerListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.selectionControls.mainActivity.dialogOpen = false;
    }
}
