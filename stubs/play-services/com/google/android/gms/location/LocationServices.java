// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.location;

import android.app.Activity;

/** Entry point of the fused location provider. */
public class LocationServices {
    public static final Object API = new Object();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
