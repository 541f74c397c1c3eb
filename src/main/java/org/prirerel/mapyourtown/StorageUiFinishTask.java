/*
 * Runs on the UI thread after a move to dismiss the progress dialog and finish the storage
 * activity.
 */
package org.prirerel.mapyourtown;

class StorageUiFinishTask implements Runnable {
    final StorageMoveTask moveTask;

    StorageUiFinishTask(StorageMoveTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public void run() {
        moveTask.confirmListener.listener.activity.progressDialog.dismiss();
        moveTask.confirmListener.activity.finish();
    }
}
