// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** A line on the map; remove() takes it off. */
public class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = options.points;
        color = options.color;
    }

    public void remove() {
        map.remove(this);
    }
}
