// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker's image: a drawable id or a bitmap. */
public class BitmapDescriptor {
    final Object image;

    BitmapDescriptor(Object image) {
        this.image = image;
    }
}
