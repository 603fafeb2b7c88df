// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.location;

/** Receives location updates. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
