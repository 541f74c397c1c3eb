/*
 * Handles a tap on a storage entry in one of three ways. An entry whose path is already contained
 * in the current directory gets a message, an entry with a large enough size gets a confirm dialog
 * whose OK starts the move, and any other entry gets a not-enough-memory message. The message
 * dialogs and the cancel button all finish the activity.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import resources.ResourceIds;
import j1.StorageItem;

import java.io.File;

class StorageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * These are captured at creation and shared with the move classes, which reach the activity
     * and the source folder through this listener.
     */
    final StorageActivity activity;
    final String currentDir;
    final File currentDirFile;

    StorageItemClickListener(StorageActivity activity, String currentDir, File currentDirFile) {
        this.activity = activity;
        this.currentDir = currentDir;
        this.currentDirFile = currentDirFile;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are StorageItem objects, read back by position from the activity's
        // list.
        final StorageItem item = (StorageItem) activity.storageList.getItemAtPosition(position);
        // This is a substring test: with currentDir "/storage/a/Android/data/pkg/" and item.path
        // "/storage/a/", the item counts as already selected.
        if (currentDir.contains(item.path)) {
            try {
                StorageActivity.showMessageDialog(activity, activity.getResources().getString(ResourceIds.stringId("storage_already_set")));
            } catch (ResourceIds.ResourceNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The move is offered only when item.size is strictly greater than usedBytes; with
            // usedBytes 500, an item of size 500 gets the not-enough-memory message.
            if (item.size > activity.usedBytes) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = null;
                String warning = null;
                String localOk = null;
                try {
                    message = activity.getResources().getString(ResourceIds.stringId("storage_move_file"));
                    warning = activity.getResources().getString(ResourceIds.stringId("warning"));
                    localOk = activity.getResources().getString(ResourceIds.stringId("ok"));
                } catch (ResourceIds.ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                builder.setMessage(message);
                builder.setTitle(warning);
                // The neutral OK button starts the move; this listener is passed along so the move
                // task can read currentDir and currentDirFile.
                builder.setNeutralButton(localOk, new StorageMoveConfirmListener(this, activity, item));
                String cancelString = null;
                try {
                    cancelString = activity.getResources().getString(ResourceIds.stringId("cancel"));
                } catch (ResourceIds.ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                // The positive button carries the cancel label and just closes the storage screen
                // without moving anything.
                builder.setPositiveButton(cancelString, (dialog, which) -> activity.finish());
                builder.create().show();
            } else {
                String notEnoughMemory = null;
                try {
                    notEnoughMemory = activity.getResources().getString(ResourceIds.stringId("storage_enough_memory"));
                } catch (ResourceIds.ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                StorageActivity.showMessageDialog(activity, notEnoughMemory);
            }
        }
    }
}
