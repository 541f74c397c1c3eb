/*
 * Moves the map data to the chosen volume on a background thread. It builds the app's data folder
 * under the item's path and makes sure it exists. If that folder is a directory or can be written
 * to, it switches storageInfo to it and moves each top-level .map and .smdb file, plus each entry
 * of the graph subfolder, out of the old folder with moveFile. If any move fails, the files that
 * did move are brought back and the old path is restored. It ends by posting StorageUiFinishTask
 * to the UI thread.
 */
package org.prirerel.mapyourtown;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class StorageMoveTask implements Runnable {
    final StorageMoveConfirmListener confirmListener;

    StorageMoveTask(StorageMoveConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void run() {
        // item.path must end with a separator because it is joined directly; with "/storage/sd/"
        // the target is "/storage/sd/Android/data/<package>/". getAppPackageName needs the
        // application's onCreate to have run.
        String newPathString = confirmListener.item.path + "Android" + File.separator + "data" + File.separator + TownMapApplication.getAppPackageName() + File.separator;

        File newPathFile = new File(newPathString);
        // Recorded before mkdirs, so the branch below runs whenever the folder was absent at the
        // start, even if mkdirs has just created it.
        boolean fileExists = newPathFile.exists() && newPathFile.isDirectory();
        if (!fileExists) {
            newPathFile.mkdirs();
        }

        if (!fileExists) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && !TownMapApplication.canWriteTo(newPathFile)) {
                    // Requesting the external files dirs lets the system create the app folders on each volume
                    File[] dirs = TownMapApplication.getExternalDirs(confirmListener.activity);
                    if (dirs.length > 0) {
                        if (TownMapApplication.canWriteTo(newPathFile)) {

                        }
                    }
                }
            }
        }

        // The storage path is switched only when the target is a folder or can be written to, and
        // switched back if a file fails to move. Otherwise nothing is moved, but the activity is
        // still finished.
        if ((newPathFile.exists() && newPathFile.isDirectory()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TownMapApplication.canWriteTo(newPathFile))) {
            confirmListener.listener.activity.storageInfo.path = newPathString;
            confirmListener.listener.activity.storageInfo.setDirectory(confirmListener.activity);

            ArrayList<File> currentDirFiles = new ArrayList<>();
            ArrayList<File> currentDirFilesExt = new ArrayList<>();

            // Files are collected only when the old folder is a directory or can be written to;
            // otherwise the new path stays set and nothing is moved.
            if ((confirmListener.listener.currentDirFile.exists() && confirmListener.listener.currentDirFile.isDirectory()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TownMapApplication.canWriteTo(confirmListener.listener.currentDirFile))) {

                // Only the top level is scanned. Of the subfolders, only "graph" is handled, and
                // all of its entries are taken whatever their names.
                for (File file : confirmListener.listener.currentDirFile.listFiles()) {
                    if (file.isDirectory()) {
                        if (file.getName().equals("graph")) {
                            File newDir = new File(newPathString + "graph");
                            // Creates the target graph folder before any copy starts; moveFile
                            // would also create it when needed.
                            if (!newDir.exists()) newDir.mkdirs();
                            for (File file2 : file.listFiles()) {
                                currentDirFilesExt.add(file2);
                            }
                        }
                    } else {
                        // Top-level files are kept only by suffix: "city.map" and "city.smdb"
                        // move, while "city.map.bak" stays.
                        if (file.getName().endsWith(".map") || file.getName().endsWith(".smdb")) {
                            currentDirFiles.add(file);
                        }
                    }
                }

                // Compound &= evaluates the right side every time, so each file is attempted even
                // after one fails, and a single false leaves moved false.
                boolean moved = true;
                Iterator<File> fileIterator = currentDirFiles.iterator();
                while (fileIterator.hasNext()) {
                    File file = fileIterator.next();
                    moved &= confirmListener.listener.activity.moveFile(confirmListener.listener.currentDir, file.getName(), newPathString);
                }
                Iterator<File> graphIterator = currentDirFilesExt.iterator();
                while (graphIterator.hasNext()) {
                    File file = graphIterator.next();
                    moved &= confirmListener.listener.activity.moveFile(confirmListener.listener.currentDir + File.separator + "graph" + File.separator, file.getName(), newPathString + File.separator + "graph" + File.separator);
                }

                // A copy failed: what did move goes back, and the storage path with it.
                if (!moved) {
                    // A missing source marks a file whose move completed, since moveFile deletes
                    // the source only after copying, so only those files are copied back.
                    for (File file : currentDirFiles) if (!file.exists()) confirmListener.listener.activity.moveFile(newPathString, file.getName(), confirmListener.listener.currentDir);
                    for (File file : currentDirFilesExt) if (!file.exists()) confirmListener.listener.activity.moveFile(newPathString + File.separator + "graph" + File.separator, file.getName(), confirmListener.listener.currentDir + File.separator + "graph" + File.separator);
                    confirmListener.listener.activity.storageInfo.path = confirmListener.listener.currentDir;
                    confirmListener.listener.activity.storageInfo.setDirectory(confirmListener.activity);
                }

                // Both iterators are already exhausted here, so these loops do not run
                while (fileIterator.hasNext()) {
                    File file = fileIterator.next();
                    confirmListener.listener.activity.deleteFileFrom(confirmListener.listener.currentDir, file.getName());
                }

                while (graphIterator.hasNext()) {
                    File file = graphIterator.next();
                    confirmListener.listener.activity.deleteFileFrom(confirmListener.listener.currentDir + File.separator + "graph" + File.separator, file.getName());
                }

            }
        }

        // Posted to the UI thread because the dialog and the activity are handled there; it also
        // runs when no files were moved.
        confirmListener.listener.activity.runOnUiThread(new StorageUiFinishTask(this));
    }
}
