package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/**
 * Clears dialogOpen when the city dialog is cancelled, so the picker can be opened again.
 */
class CityDialogCancelListener implements DialogInterface.OnCancelListener {
    final CityPickerListener picker;

    CityDialogCancelListener(CityPickerListener cityPickerListener) {
        this.picker = cityPickerListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.selectionControls.mainActivity.dialogOpen = false;
    }
}
