package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/**
 * The negative button closes the dialog and clears the flag that blocks reopening it.
 */
class CityDialogDismissListener implements DialogInterface.OnClickListener {
    final CityPickerListener picker;

    CityDialogDismissListener(CityPickerListener cityPickerListener) {
        this.picker = cityPickerListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.picker.controls.activity.buildingSearchOpen = Boolean.valueOf(false);
        dialogInterface.dismiss();
    }
}
