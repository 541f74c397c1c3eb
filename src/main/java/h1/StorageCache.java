package h1;

import android.content.Context;
import android.preference.PreferenceManager;

import org.prirerel.mapyourtown.TownMapApplication;

import java.io.File;

/**
 * The data directory, kept in the app's shared preferences under the storage preference's key. By
 * default it is the app's Android/data folder on the primary volume. path ends with a separator.
 */
public class StorageCache {
    static final String KEY = "pref_storage";

    public String path;

    public static StorageCache from(Context context) {
        StorageCache cache = new StorageCache();
        cache.path = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        if (cache.path == null) {
            String primary = TownMapApplication.getExternalDirs(context)[0].getPath();
            cache.path = primary.substring(0, primary.indexOf("Android")) + "Android" + File.separator + "data"
                    + File.separator + context.getPackageName() + File.separator;
        }
        return cache;
    }

    public void setDirectory(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, path).commit();
    }
}
