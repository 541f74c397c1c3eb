/*
 * Cancel callback for the street dialog that sets streetSearchOpen back to false, letting
 * StreetPickerListener open the dialog on the next click.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class StreetDialogCancelListener implements DialogInterface.OnCancelListener {
    final StreetPickerListener picker;

    StreetDialogCancelListener(StreetPickerListener streetPickerListener) {
        this.picker = streetPickerListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.picker.controls.activity.streetSearchOpen = false;
    }
}
