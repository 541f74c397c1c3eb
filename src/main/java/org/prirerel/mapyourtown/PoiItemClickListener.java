/*
 * Turns a tap in the point-of-interest list into a POI type id. It matches the tapped name against
 * mainActivity.poiTypes, then asks the activity to select that type.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class PoiItemClickListener implements DialogInterface.OnClickListener {
    final SelectionControls selectionControls;
    final String[] names;

    PoiItemClickListener(SelectionControls sc, String[] strings) {
        selectionControls = sc;
        names = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (selectionControls.mainActivity.poiTypes == null)
            return;
        String selected = names[which];
        // Zero means no match. When names repeat, the last matching entry's id wins, and a type
        // whose id is 0 is never selected.
        int poiType = 0;
        for (int i = 0; i < selectionControls.mainActivity.poiTypes.size(); i++) {
            if (selectionControls.mainActivity.poiTypes.get(i).name.equals(selected)) {
                poiType = selectionControls.mainActivity.poiTypes.get(i).id;
            }
        }
        if (poiType != 0) {
            selectionControls.mainActivity.selectPoi(poiType);
        }
    }
}
