/*
 * Cancel callback that sets the activity's buildingSearchOpen flag back to false, as the street
 * and city cancel listeners do with their own open flags.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class BuildingDialogCancelListener implements DialogInterface.OnCancelListener {
    final BuildingPickerListener picker;

    BuildingDialogCancelListener(BuildingPickerListener buildingPickerListener) {
        this.picker = buildingPickerListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.controls.activity.buildingSearchOpen = false;
    }
}
