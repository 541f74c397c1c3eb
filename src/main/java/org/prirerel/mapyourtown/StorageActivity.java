/*
 * Lets the user pick a storage location for map data from a sticky-header list. onCreate loads the
 * cached storage setting, sums the bytes under its current folder into usedBytes and installs a
 * StorageItemClickListener. That listener, and the move classes it starts, read usedBytes,
 * storageList, storageInfo and progressDialog from this activity and call moveFile and
 * deleteFileFrom on it. showMessageDialog is the shared one-button dialog, and its button finishes
 * the activity.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;

import h1.StorageCache;
import resources.ResourceIds;
import j1.StorageListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StorageActivity extends Activity {

    /**
     * Total bytes of all files under the current storage folder, set in onCreate; the click
     * listener offers a move only to an item whose size exceeds it.
     */
    long usedBytes = 0;

    /**
     * The neutral button closes the activity as well as the dialog, so every message shown through
     * here ends the storage screen. If the "ok" string is not found, the button is created with a
     * null label.
     */
    static void showMessageDialog(StorageActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        String okString = null;
        try {
            okString = activity.getResources().getString(ResourceIds.stringId("ok"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }
        builder.setNeutralButton(okString, (dialog, which) -> activity.finish());
        builder.create().show();
    }

    /**
     * Joins path and filename without a separator, so path must end with one; only exceptions are
     * logged, not a delete that returns false.
     */
    final void deleteFileFrom(String path, String filename) {
        try {
            new File(path + filename).delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Adds up file lengths recursively, counting nested folders through their contents; a folder
     * that does not exist counts as 0. Example: a folder holding a 100-byte file and a subfolder
     * with a 50-byte file gives 150.
     */
    private static long directorySize(File dirFile) {
        long value = 0;
        if (dirFile.exists()) {
            File[] subFiles = dirFile.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                value += subFiles[i].isDirectory() ? directorySize(subFiles[i]) : subFiles[i].length();
            }
        }
        return value;
    }

    /**
     * Copies the file into outputPath under the same name, then deletes the source, and tells
     * whether it did. Both paths are joined by plain concatenation, so each must already end with
     * a separator.
     */
    final boolean moveFile(String inputPath, String inputFile, String outputPath) {
        try {
            File file = new File(outputPath);
            // Creates outputPath and any missing parents before the output stream opens, since
            // opening it in a missing folder would fail.
            if (!file.exists()) file.mkdirs();

            // try-with-resources closes both streams before the source is deleted, so the source
            // goes only after the whole copy has been written.
            try (InputStream in = new FileInputStream(inputPath + inputFile);
                 OutputStream out = new FileOutputStream(outputPath + inputFile)) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, and each write uses only the bytes read, so a
                // last partial chunk of, say, 300 bytes writes 300, not 1024.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                out.flush();
            }

            new File(inputPath + inputFile).delete();
            return true;
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return false;
    }

    /**
     * Created by StorageMoveConfirmListener before the move thread starts and dismissed by
     * StorageUiFinishTask.
     */
    ProgressDialog progressDialog;

    StickyListHeadersListView storageList;
    /**
     * Holds the chosen storage path; StorageMoveTask rewrites its path during a move.
     */
    StorageCache storageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(ResourceIds.layoutId("activity_selectstorage"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        storageInfo = StorageCache.from(this);
        // currentDir is the storage path as it was when the screen opened; the listener keeps it
        // and its File so the move task copies from there even after storageInfo.path changes.
        String currentDir = storageInfo.path;
        File currentDirFile = new File(currentDir);

        usedBytes = directorySize(currentDirFile);

        try {
            storageList = findViewById(ResourceIds.viewId("oamStorageList"));
        } catch (ResourceIds.ResourceNotFoundException e) {
            e.printStackTrace();
        }

        StorageListAdapter storageAdapter = new StorageListAdapter(this, currentDir);

        // storageList must be found before these calls; the listener later reads the tapped item
        // back from it by position.
        storageList.setAdapter(storageAdapter);
        storageList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        storageList.setOnItemClickListener(new StorageItemClickListener(this, currentDir, currentDirFile));

    }
}
