/*
 * Click handler for a dialog button: it closes the dialog, switches the map to the search region
 * when that differs from the loaded one, then centres the map on the most specific place chosen
 * and adds it to the activity's bookmarks. A building wins over a street and a street over a city;
 * only a building also gets a text balloon marker. Every saved bookmark is stamped with the
 * current local time and type 1.
 */
package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import data.Bookmark;

import resources.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;

class SaveLocationListener implements View.OnClickListener {
    final SelectionControls controls;
    final Dialog dialog;

    SaveLocationListener(SelectionControls selectionControls, Dialog dialog) {
        this.controls = selectionControls;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Another region was chosen: replace the map layer with one for the new region
        if (!this.controls.activity.searchRegion.name.equals(this.controls.activity.currentLocation.name)) {
            // The old layer's index is taken before removal so the new layer goes back into the
            // same slot, keeping overlays added later in their drawing order above it.
            int indexOf = this.controls.activity.layerManagers.get(0).getLayers().indexOf(this.controls.activity.tileRendererLayer);
            this.controls.activity.layerManagers.get(0).getLayers().remove(this.controls.activity.tileRendererLayer);
            this.controls.activity.reloadMapDataStore();
            this.controls.activity.tileRendererLayer = this.controls.activity.createTileRendererLayer(this.controls.activity.tileCache, this.controls.activity.mapViewPositions.get(0), this.controls.activity.mapDataStore, this.controls.activity.getRenderTheme(), false, true);
            this.controls.activity.layerManagers.get(0).getLayers().add(indexOf, this.controls.activity.tileRendererLayer);
            // currentLocation is only updated after the layer swap, so the comparison above stays
            // true until the new layer is actually in place.
            this.controls.activity.currentLocation = this.controls.activity.searchRegion;
            this.controls.activity.onRegionChanged();
        }
        Bookmark bookmark;
        SimpleDateFormat simpleDateFormat;
        // This branch also reads selectedStreet.name, so it relies on a street being set whenever
        // a building is.
        if (this.controls.activity.selectedBuilding != null) {
            // Zoom 18 for a building, 17 for a street and 12 for a city, so the view tightens as
            // the place gets smaller.
            MapPosition mapPosition = new MapPosition(new LatLong(this.controls.activity.selectedBuilding.latitude, this.controls.activity.selectedBuilding.longitude), (byte) 18);
            this.controls.activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);
            TextView textView = new TextView(this.controls.activity);
            try {
                ViewUtils.setBackground(textView, this.controls.activity.getResources().getDrawable(ResourceIds.drawableId("balloon_overlay_unfocused")));
            } catch (ResourceIds.ResourceNotFoundException e) {
                e.printStackTrace();
            }
            textView.setGravity(Gravity.CENTER);
            // Caps the balloon width at 20 ems so a long street and building name wraps instead of
            // making a very wide bitmap.
            textView.setMaxEms(20);
            textView.setTextSize(15.0f);
            textView.setTextColor(Color.BLACK);
            textView.setText(this.controls.activity.selectedStreet.name + ", " + this.controls.activity.selectedBuilding.name);
            // The TextView is never added to the screen; it is only rendered into the bitmap the
            // marker draws.
            this.controls.activity.balloonBitmap = ViewUtils.viewToBitmap(this.controls.activity, textView);
            // Raises the mapsforge reference count so the bitmap is not recycled while the marker
            // still draws it.
            this.controls.activity.balloonBitmap.incrementRefCount();
            // A mapsforge Marker centres its bitmap on the point, so shifting it up by half its
            // height puts the balloon's bottom edge on the building: a 60 px tall balloon gets a
            // vertical offset of -30.
            this.controls.activity.layerManagers.get(0).getLayers().add(new TappableMarker(this, mapPosition.latLong, this.controls.activity.balloonBitmap, 0, -this.controls.activity.balloonBitmap.getHeight() / 2));
            bookmark = new Bookmark();
            bookmark.setName(this.controls.activity.selectedStreet.name + ", " + this.controls.activity.selectedBuilding.name);
            bookmark.setLatitude(this.controls.activity.selectedBuilding.latitude);
            bookmark.setLongitude(this.controls.activity.selectedBuilding.longitude);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (this.controls.activity.selectedStreet == null) {
            if (this.controls.activity.selectedCity != null) {
                MapPosition mapPosition2 = new MapPosition(new LatLong(this.controls.activity.selectedCity.latitude, this.controls.activity.selectedCity.longitude), (byte) 12);
                Bookmark bookmark2 = new Bookmark();
                bookmark2.setName(this.controls.activity.selectedCity.name);
                bookmark2.setLatitude(this.controls.activity.selectedCity.latitude);
                bookmark2.setLongitude(this.controls.activity.selectedCity.longitude);
                bookmark2.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                bookmark2.setType(1);
                // The city branch saves its own bookmark and returns early, skipping the shared
                // stamping code at the end.
                this.controls.activity.bookmarks.add(this.controls.activity, bookmark2);
                this.controls.activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition2);
                return;
            }
            return;
        } else {
            MapPosition mapPosition3 = new MapPosition(new LatLong(this.controls.activity.selectedStreet.latitude, this.controls.activity.selectedStreet.longitude), (byte) 17);
            this.controls.activity.mapView.getModel().mapViewPosition.setMapPosition(mapPosition3);
            bookmark = new Bookmark();
            bookmark.setName(this.controls.activity.selectedStreet.name);
            bookmark.setLatitude(this.controls.activity.selectedStreet.latitude);
            bookmark.setLongitude(this.controls.activity.selectedStreet.longitude);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        bookmark.setDate(simpleDateFormat.format(new Date()));
        bookmark.setType(1);
        this.controls.activity.bookmarks.add(this.controls.activity, bookmark);
    }
}
