/*
 * On OK, shows a non-cancellable progress dialog on the activity and starts a background thread
 * running StorageMoveTask, which later dismisses that dialog through StorageUiFinishTask.
 */
package org.prirerel.mapyourtown;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import resources.ResourceIds;
import j1.StorageItem;

class StorageMoveConfirmListener implements DialogInterface.OnClickListener {
    final StorageItemClickListener listener;
    final StorageActivity activity;
    final StorageItem item;

    StorageMoveConfirmListener(StorageItemClickListener listener, StorageActivity activity, StorageItem item) {
        this.listener = listener;
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is stored on the activity because StorageUiFinishTask dismisses it from
        // there; listener.activity is the same activity passed to this object.
        listener.activity.progressDialog = new ProgressDialog(activity);
        // Not cancellable, so the back button cannot close it while files are moving.
        listener.activity.progressDialog.setCancelable(false);
        try {
            listener.activity.progressDialog.setMessage(listener.activity.getResources().getString(ResourceIds.stringId("moving_maps")));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        listener.activity.progressDialog.show();

        // The copying runs off the UI thread; the dialog stays up until that thread posts its
        // finish task.
        new Thread(new StorageMoveTask(this)).start();
    }
}
