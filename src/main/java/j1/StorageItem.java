package j1;

import android.os.StatFs;

/**
 * A storage volume: its root, ending with a separator, and its free bytes.
 */
public class StorageItem {
    public final String path;
    public final long size;

    StorageItem(String path) {
        this.path = path;
        this.size = new StatFs(path).getAvailableBytes();
    }
}
