package j0;

import android.app.Application;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

/**
 * Sets up what the app needs before any activity exists: mapsforge's graphic factory.
 */
public class AppInitializer {
    public static void initialize(Application application) {
        AndroidGraphicFactory.createInstance(application);
    }
}
