// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Makes marker images. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
