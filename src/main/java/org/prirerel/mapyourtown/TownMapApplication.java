/*
 * Application class that runs AppInitializer when its base context is attached and keeps the
 * application context in a static field once onCreate runs. Its static helpers support the storage
 * move: canWriteTo tests a folder by creating and deleting a temp file, and getExternalDirs calls
 * getExternalFilesDirs by reflection. getAppPackageName reads the stored context, so onCreate must
 * have run first. isEmulator checks build properties.
 */
package org.prirerel.mapyourtown;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import j0.AppInitializer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TownMapApplication extends Application {
    private static Context appContext;

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so this initialization is done before the stored context is set.
        AppInitializer.initialize(this);
    }

    public void onCreate() {
        super.onCreate();
        // Only the first value is kept; a later onCreate does not replace it.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onTerminate() {
        super.onTerminate();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static boolean canWriteTo(File file) {
        File valid = null;
        try {
            // A null suffix gives the default ".tmp". Any failure, such as a missing or read-only
            // folder, leaves valid null and the result false.
            valid = File.createTempFile("temp", null, file);
        } catch (Exception ignored) {
        }
        if((valid != null) && valid.exists()) {
            // The probe file is removed so the test leaves the folder as it was.
            valid.delete();
            return true;
        } else {
            return false;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppPackageName() {
        return appContext.getPackageName();
    }

    public static File[] getExternalDirs(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Returns null below KITKAT and on any reflective failure, so callers get null
                // instead of an exception.
                Method m = Context.class.getMethod("getExternalFilesDirs", new Class[] { String.class });
                Object r = m.invoke(context, new Object[] { new String() });
                return (File[]) r;
            } catch (NoSuchMethodException e) {
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            } catch (IllegalAccessException e) {
                return null;
            } catch (InvocationTargetException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns true when any of the fingerprint, model, manufacturer, brand-and-device or product
     * tests matches; the groups are checked in order and return at the first hit.
     */
    public static boolean isEmulator() {
        boolean result = false;
        result |= Build.FINGERPRINT.startsWith("generic");
        result |= Build.FINGERPRINT.startsWith("unknown");
        result |= Build.MODEL.contains("google_sdk");
        result |= Build.MODEL.contains("Emulator");
        result |= Build.MODEL.contains("Android SDK built for x86");
        result |= Build.MANUFACTURER.contains("Genymotion");
        if (result) {
            return true;
        }
        result |= Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic");
        if (result) {
            return true;
        }
        result |= "google_sdk".equals(Build.PRODUCT);
        return result;
    }
}
