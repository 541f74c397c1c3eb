/*
 * Map marker for the balloon placed by SaveLocationListener, which it keeps so it can reach the
 * activity's first layer manager and remove itself.
 */
package org.prirerel.mapyourtown;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.overlay.Marker;

class TappableMarker extends Marker {
    final SaveLocationListener listener;

    TappableMarker(SaveLocationListener saveLocationListener, LatLong latLong, Bitmap bitmap, int horizontalOffset, int verticalOffset) {
        super(latLong, bitmap, horizontalOffset, verticalOffset);
        this.listener = saveLocationListener;
    }

    @Override
    public boolean onLongPress(LatLong latLong, Point point, Point point2) {
        // A long press inside the bitmap returns true, so the event is consumed and layers
        // underneath do not see it.
        if (contains(point, point2)) {
            return true;
        }
        return false;
    }

    // Tapping the balloon removes it from the map
    @Override
    public boolean onTap(LatLong latLong, Point point, Point point2) {
        if (contains(point, point2)) {
            this.listener.controls.activity.layerManagers.get(0).getLayers().remove(this);
        }
        // Returns false even after removal, so the tap still reaches other layers.
        return false;
    }
}
