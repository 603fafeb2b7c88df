/*
 * Supplies the view for Google Maps marker info windows. Returning null from getInfoWindow keeps
 * the default window frame, so the map asks getInfoContents to inflate fresh content for each
 * marker.
 */
package com.brilavio.envgroup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class StationRouteAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;

    public StationRouteAdapter(Context ctx){
        context = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // The stored context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        View popup = inflater.inflate(R.layout.spinner_item, null);

        return popup;

    }


}
