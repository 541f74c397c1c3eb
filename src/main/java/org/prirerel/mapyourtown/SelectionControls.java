/*
 * Handles a choice from a menu of search actions whose labels are held in items. It compares the
 * chosen label with string resources to show the address history, build the address search dialog,
 * or list POI types. The address dialog wires the city, street and building pickers, their reset
 * buttons, Cancel and To map. It resets searchRegion from currentLocation and enables each picker
 * only when the level above is known, falling back to the most recent place when no city is
 * selected. The shared state lives on MainActivity (selectedCity, selectedStreet, searchRegion,
 * poiTypes), which the picker listeners read and write.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;

import data.Place;
import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

class SelectionControls implements DialogInterface.OnClickListener
{
    final MainActivity mainActivity;
    /**
     * activity and mainActivity hold the same MainActivity; the picker listeners reach it through
     * activity and PoiItemClickListener through mainActivity.
     */
    final MainActivity activity;
    final String[] items;

    SelectionControls(MainActivity ma, String[] is) {
        mainActivity = ma;
        activity = ma;
        items = is;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each label stays null if its string resource cannot be found.
        String searchStreet = null;
        try {
            searchStreet = mainActivity.getResources().getString( ResourceIds.stringId("SearchStreet"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        String recentAddresses = null;
        try {
            recentAddresses = mainActivity.getResources().getString( ResourceIds.stringId("history"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        if (items[which] == recentAddresses) {
            mainActivity.showHistory();
        }
        if (items[which] == searchStreet) {
            Dialog d;
            // Lollipop and later get the Material light alert theme; older versions use the
            // default dialog theme.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                d = new Dialog(mainActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                d = new Dialog(mainActivity);
            try {
                d.setTitle(mainActivity.getResources().getString(ResourceIds.stringId("SearchStreet")));
                d.setContentView(ResourceIds.layoutId("search_address"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            // All ids share one try block, so if one lookup fails, that id and the ones after it
            // stay 0.
            int ccID = 0;
            int scID = 0;
            int bcID = 0;
            int cancID = 0;
            int tmID = 0;
            int rscID = 0;
            int rstID = 0;
            int rbcID = 0;
            try {
                ccID = ResourceIds.viewId("CityButton");
                scID = ResourceIds.viewId("StreetButton");
                bcID = ResourceIds.viewId("BuildingButton");
                cancID = ResourceIds.viewId("CancelButton");
                tmID = ResourceIds.viewId("ToMapButton");
                rscID = ResourceIds.viewId("ResetCity");
                rstID = ResourceIds.viewId("ResetStreet");
                rbcID = ResourceIds.viewId("ResetBuilding");
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            // The search_address layout must contain all eight views, since each is used below
            // without a null check.
            ImageButton cityResetBt = d.findViewById(rscID);
            ImageButton buildingResetBt = d.findViewById(rbcID);
            final ImageButton streetResetBt = d.findViewById(rstID);
            final Button selectCityBt = d.findViewById(ccID);
            final Button selectStreetBt = d.findViewById(scID);
            final Button selectBuildingBt = d.findViewById(bcID);
            final Button CancelBt = d.findViewById(cancID);
            final Button ToMapBt = d.findViewById(tmID);
            cityResetBt.setOnClickListener(new ResetSelectionListener(this, selectCityBt, selectStreetBt, selectBuildingBt, ToMapBt));
            streetResetBt.setOnClickListener(new ResetStreetListener(this, selectStreetBt, selectBuildingBt));
            buildingResetBt.setOnClickListener(new ResetBuildingListener(this, selectBuildingBt));
            // All three pickers start disabled and dimmed; the steps below enable each level whose
            // parent level is known.
            selectCityBt.setEnabled(false);
            try {
                selectCityBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            selectStreetBt.setEnabled(false);
            try {
                selectStreetBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            selectBuildingBt.setEnabled(false);
            try {
                selectBuildingBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            ToMapBt.setOnClickListener(new SaveLocationListener(this, d));
            // Each opening replaces searchRegion with a new Place holding only the name and region
            // id of currentLocation.
            mainActivity.searchRegion = new Place();
            mainActivity.searchRegion.name = mainActivity.currentLocation.name;
            mainActivity.searchRegion.regionId = mainActivity.currentLocation.regionId;
            // At this point the city picker is enabled in every case.
            selectCityBt.setEnabled(true);
            try {
                selectCityBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("white")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            // A remembered city shows its name and enables both the street picker and the To map
            // button.
            if (mainActivity.selectedCity != null) {
                selectCityBt.setText(mainActivity.selectedCity.name);
                selectStreetBt.setEnabled(true);
                try {
                    selectStreetBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("white")));
                } catch (ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                ToMapBt.setVisibility(View.VISIBLE);
            } else {
                // With no selected city, the first entry from recentPlaces for the current region
                // becomes selectedCity. An empty result leaves the street picker disabled.
                File f = mainActivity.dataDir();
                ArrayList<Place> places = AddressSearch.recentPlaces(f, mainActivity.currentLocation.regionId);
                if (places.size() > 0) {
                    mainActivity.selectedCity = places.get(0);
                    selectCityBt.setText(mainActivity.selectedCity.name);
                    selectStreetBt.setEnabled(true);
                    try {
                        selectStreetBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("white")));
                    } catch (ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    ToMapBt.setVisibility(View.VISIBLE);
                }
            }
            // A remembered street shows its name, and hasBuildings decides whether the building
            // picker is enabled for that street in searchRegion.
            if (mainActivity.selectedStreet != null) {
                selectStreetBt.setText(mainActivity.selectedStreet.name);
                if (AddressSearch.hasBuildings(mainActivity.dataDir(), mainActivity.searchRegion.regionId, mainActivity.selectedStreet.id)) {
                    selectBuildingBt.setEnabled(true);
                    try {
                        selectBuildingBt.setTextColor(mainActivity.getResources().getColor(ResourceIds.colorId("white")));
                    } catch (ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // To map is shown for a remembered street even when the street has no buildings.
                ToMapBt.setVisibility(View.VISIBLE);
            }
            CancelBt.setOnClickListener(new CancelSelectionListener(this, d));
            // CityPickerListener clears street and building each time it opens.
            selectBuildingBt.setOnClickListener(new BuildingPickerListener(this, selectBuildingBt, ToMapBt));
            // The pickers get the buttons they must update or reveal after a choice, including
            // ToMapBt.
            selectStreetBt.setOnClickListener(new StreetPickerListener(this, selectBuildingBt, selectStreetBt, ToMapBt));
            selectCityBt.setOnClickListener(new CityPickerListener(this, selectStreetBt, selectBuildingBt, selectCityBt, ToMapBt));
            d.show();
        }

        String searchPOI = null;
        try {
            searchPOI = mainActivity.getResources().getString( ResourceIds.stringId("SearchPOI"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        if (items[which] == searchPOI) {
            // POI types are loaded only while poiTypes is null, using the device locale's language
            // code, and are then reused.
            if (mainActivity.poiTypes == null)
                mainActivity.poiTypes = AddressSearch.poiEntries(mainActivity.dataDir(), mainActivity.currentLocation.regionId,
                        mainActivity.getResources().getConfiguration().locale.getLanguage());
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            // names and iconIds are parallel arrays in poiTypes order; PoiItemClickListener maps a
            // tapped row back to a type by its name.
            String[] names = new String[mainActivity.poiTypes.size()];
            Integer[] iconIds = new Integer[mainActivity.poiTypes.size()];
            for (int i = 0; i < mainActivity.poiTypes.size(); i++) {
                names[i] = mainActivity.poiTypes.get(i).name;
                // Each icon is looked up by its trimmed drawableName among this package's
                // drawables; an unknown name gives 0.
                iconIds[i] = mainActivity.getResources().getIdentifier(mainActivity.poiTypes.get(i).drawableName.trim(), "drawable", mainActivity.getPackageName());
            }
            // PoiIconAdapter is an inner class of MainActivity, so it is created through the
            // mainActivity instance.
            MainActivity.PoiIconAdapter adapter = mainActivity.new PoiIconAdapter(mainActivity, names, iconIds);
            try {
                builder.setTitle(mainActivity.getResources().getString(ResourceIds.stringId("Search")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            builder.setAdapter(adapter, new PoiItemClickListener(this, names));
            builder.show();
        }

    }
}
