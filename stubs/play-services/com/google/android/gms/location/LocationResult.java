// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/** The fixes of one update. */
public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
