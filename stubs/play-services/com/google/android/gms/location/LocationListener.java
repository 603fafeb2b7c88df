// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

/** Receives single location fixes. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
