package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/**
 * A back press or outside tap closes the dialog without the negative button, so the open flag must
 * be cleared here too.
 */
class CityDialogCancelListener implements DialogInterface.OnCancelListener {
    final CityPickerListener picker;

    CityDialogCancelListener(CityPickerListener cityPickerListener) {
        this.picker = cityPickerListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.controls.activity.buildingSearchOpen = Boolean.valueOf(false);
    }
}
