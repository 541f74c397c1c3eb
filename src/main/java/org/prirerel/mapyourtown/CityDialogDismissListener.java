/*
 * Cancel-button handler for the city dialog that clears dialogOpen itself before dismissing,
 * because dismissing a dialog from code does not run its cancel listener.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class CityDialogDismissListener implements DialogInterface.OnClickListener {
    final CityPickerListener pickerListener;

    CityDialogDismissListener(CityPickerListener cpl) {
        pickerListener = cpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pickerListener.selectionControls.mainActivity.dialogOpen = false;
        dialog.dismiss();
    }
}
