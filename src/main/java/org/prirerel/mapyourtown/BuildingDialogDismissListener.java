package org.prirerel.mapyourtown;

import android.content.DialogInterface;

/**
 * Cancel button: clears dialogOpen so the city picker can open again, then closes the dialog.
 */
class BuildingDialogDismissListener implements DialogInterface.OnClickListener {
    final BuildingPickerListener pickerListener;

    BuildingDialogDismissListener(BuildingPickerListener bpl) {
        pickerListener = bpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pickerListener.selectionControls.mainActivity.dialogOpen = false;
        dialog.dismiss();
    }
}
