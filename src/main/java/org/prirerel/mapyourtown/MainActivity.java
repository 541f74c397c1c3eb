/*
 * Hosts the mapsforge map view and the region state behind the menus. onCreate picks the region
 * from the first .map file by name, builds the tile layer from that file and centers on its start
 * position, then binds the history to the matching .smdb. The options menu leads to a list dialog
 * handled by SelectionControls, and to QuickPrefsActivity; showHistory and selectPoi open pickers
 * whose taps recenter the map.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import data.Bookmark;
import data.Bookmarks;
import data.Place;
import data.PlaceAdapter;
import data.PoiType;

import h1.StorageCache;

import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.LayerManager;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.model.IMapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;

/**
 * The launcher: shows the map of the region found in the data directory. Its options menu opens
 * the main menu (history, address search, POI search) and the settings.
 */
public class MainActivity extends Activity {
    /**
     * Item ids for the options menu, matched in onOptionsItemSelected and clicked by id in the
     * tests.
     */
    static final int MENU_MAIN = 1;
    static final int MENU_SETTINGS = 2;

    MapView mapView;
    /**
     * Only index 0 is filled, with the map view's own layer manager and position.
     */
    final List<LayerManager> layerManagers = new ArrayList<>();
    final List<IMapViewPosition> mapViewPositions = new ArrayList<>();
    TileCache tileCache;
    TileRendererLayer tileRendererLayer;
    MapDataStore mapDataStore;
    Bitmap balloonBitmap;
    Bookmarks bookmarks;
    /**
     * onRegionChanged sets this to null so no list from the old region stays cached.
     */
    ArrayList<PoiType> poiTypes;

    // The region shown on the map, and the one the address search works in.
    Place currentLocation;
    Place searchRegion;
    /**
     * The address picks in order city, street, building; the tests expect a new or reset pick to
     * clear the picks after it.
     */
    Place selectedCity;
    Place selectedStreet;
    Place selectedBuilding;

    // Keep each picker from opening twice.
    boolean dialogOpen = false;
    boolean buildingSearchOpen = false;
    boolean streetSearchOpen = false;
    AlertDialog pickerDialog;
    AlertDialog buildingSearchDialog;
    AlertDialog streetSearchDialog;
    int cityQueryLength;
    int searchTextLength;

    /**
     * Reads the storage preference on every call, so a directory changed in the settings applies
     * to the next lookup.
     */
    File dataDir() {
        return new File(StorageCache.from(this).path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(true);
        setContentView(mapView);
        layerManagers.add(mapView.getLayerManager());
        mapViewPositions.add(mapView.getModel().mapViewPosition);
        // Tile size and overdraw factor come from the map view's model, which is why the cache is
        // built after the view.
        tileCache = AndroidUtil.createTileCache(this, "mapcache", mapView.getModel().displayModel.getTileSize(), 1f,
                mapView.getModel().frameBufferModel.getOverdrawFactor());

        // The region is the first map file in the data directory, named by its base name.
        String[] maps = dataDir().list((dir, name) -> name.endsWith(".map"));
        // Without a map file the method ends here, before any region, layer or history is set up.
        if (maps == null || maps.length == 0) return;
        // Sorting makes the pick repeatable: of b.map and a.map, a.map becomes the region.
        Arrays.sort(maps);
        currentLocation = new Place();
        // Strips the extension, so sample.map gives the region id sample, also used to find
        // sample.smdb.
        currentLocation.regionId = maps[0].substring(0, maps[0].length() - ".map".length());
        currentLocation.name = currentLocation.regionId;
        searchRegion = currentLocation;
        // The data store must exist before the layer is built, because the layer is created from
        // it.
        reloadMapDataStore();
        tileRendererLayer = createTileRendererLayer(tileCache, mapViewPositions.get(0), mapDataStore, getRenderTheme(), false, true);
        layerManagers.get(0).getLayers().add(tileRendererLayer);
        // Start position and zoom come from the map file itself.
        mapView.setCenter(mapDataStore.startPosition());
        mapView.setZoomLevel(mapDataStore.startZoomLevel());
        // Binds the history to this region's database, which is why currentLocation must be set
        // first.
        onRegionChanged();
    }

    @Override
    protected void onDestroy() {
        mapView.destroyAll();
        super.onDestroy();
    }

    void reloadMapDataStore() {
        // Follows searchRegion, not currentLocation; onCreate sets both to the same place.
        mapDataStore = new MapFile(new File(dataDir(), searchRegion.regionId + ".map"));
    }

    TileRendererLayer createTileRendererLayer(TileCache tileCache, IMapViewPosition mapViewPosition, MapDataStore mapDataStore,
                                              XmlRenderTheme renderTheme, boolean isTransparent, boolean renderLabels) {
        return AndroidUtil.createTileRendererLayer(tileCache, mapViewPosition, mapDataStore, renderTheme, isTransparent, renderLabels, false);
    }

    XmlRenderTheme getRenderTheme() {
        return InternalRenderTheme.DEFAULT;
    }

    /**
     * What belongs to the old region goes: the POI types, and the history now is the new region's.
     */
    void onRegionChanged() {
        poiTypes = null;
        bookmarks = new Bookmarks(new File(dataDir(), currentLocation.regionId + ".smdb"));
    }

    void moveTo(double latitude, double longitude) {
        mapView.setCenter(new LatLong(latitude, longitude));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.add takes the looked-up string resource id as title; if a lookup throws, the
        // entries after it are skipped but the menu still shows.
        try {
            menu.add(Menu.NONE, MENU_MAIN, Menu.NONE, ResourceIds.stringId("menu"));
            menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, ResourceIds.stringId("settings"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MAIN) {
            try {
                // This order is the order the dialog shows and the position its click listener
                // receives.
                String[] items = {
                        getResources().getString(ResourceIds.stringId("history")),
                        getResources().getString(ResourceIds.stringId("SearchStreet")),
                        getResources().getString(ResourceIds.stringId("SearchPOI")) };
                new AlertDialog.Builder(this).setItems(items, new SelectionControls(this, items)).show();
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == MENU_SETTINGS) {
            startActivity(new Intent(this, QuickPrefsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the region's history by name, newest first; a tap moves the map there.
     */
    void showHistory() {
        final ArrayList<Bookmark> list = bookmarks.list();
        // names is parallel to list, so the tapped position which picks the same bookmark.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            builder.setTitle(ResourceIds.stringId("history"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        builder.setItems(names, (dialog, which) -> moveTo(list.get(which).getLatitude(), list.get(which).getLongitude()));
        builder.show();
    }

    /**
     * Lists the region's POIs of one type; a tap moves the map there.
     */
    void selectPoi(int type) {
        // The POI type id goes in as the parent id, and scope All with an empty query gives the
        // pattern %%, so every named POI of that type is listed, sorted by name.
        final ArrayList<Place> pois = AddressSearch.search(this, dataDir(), currentLocation.regionId, PlaceType.Poi, SearchScope.All, type, "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            builder.setTitle(ResourceIds.stringId("Search"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // PlaceAdapter shows each place through toString, its name, in the same order as pois.
        builder.setAdapter(new PlaceAdapter(this, pois), (dialog, which) -> moveTo(pois.get(which).latitude, pois.get(which).longitude));
        builder.show();
    }

    /**
     * Shows each POI type's name with its icon; an icon id of 0 shows the name alone.
     */
    class PoiIconAdapter extends ArrayAdapter<String> {
        /**
         * One drawable resource id per name, at the same positions as the names array.
         */
        final Integer[] iconIds;

        PoiIconAdapter(Context context, String[] names, Integer[] iconIds) {
            super(context, android.R.layout.select_dialog_item, android.R.id.text1, names);
            this.iconIds = iconIds;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Puts the icon left of the text; id 0 sets no drawable, and setting it on every call
            // keeps a reused row from showing an earlier icon.
            view.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
            return view;
        }
    }
}
