/*
 * Cancel-button handler for the street dialog that clears streetSearchOpen itself, since
 * dismissing from code does not run the dialog's cancel listener.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class StreetDialogDismissListener implements DialogInterface.OnClickListener {
    final StreetPickerListener picker;

    StreetDialogDismissListener(StreetPickerListener streetPickerListener) {
        this.picker = streetPickerListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.picker.controls.activity.streetSearchOpen = false;
        dialogInterface.dismiss();
    }
}
