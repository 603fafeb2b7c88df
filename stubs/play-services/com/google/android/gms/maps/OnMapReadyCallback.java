// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.maps;

/** Receives the map once it is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
