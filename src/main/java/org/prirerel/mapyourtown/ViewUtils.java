package org.prirerel.mapyourtown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

/**
 * Helpers for views that are drawn onto the map.
 */
class ViewUtils {

    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Measures and lays the view out at its own size and draws it into a mapsforge bitmap.
     */
    static Bitmap viewToBitmap(Context context, View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return AndroidGraphicFactory.convertToBitmap(new BitmapDrawable(context.getResources(), bitmap));
    }
}
