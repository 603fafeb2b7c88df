/*
 * Builds the inner contents of map marker info windows from JSON carried on the marker, and leaves
 * the outer frame to the map. The snippet is first parsed as MarkerInfo: type 1 shows its title,
 * and any other type re-reads the same snippet as RealTimeInfo and shows the vehicle number, both
 * in drive_window. When Gson throws JsonSyntaxException, the roles of the marker strings swap. The
 * snippet becomes plain display text and the title is parsed as StationInfo, which picks an active
 * or plain icon for each of the four coloured pins. The fields keep the last parsed objects and
 * views, and each call overwrites them.
 */
package com.brilavio.envgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Custom Info Window adapter for route station, driver and real-time vehicle markers.
 * Markers whose snippet is not JSON are treated as stations and show the nearby route pins.
 */
public class RouteInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    /**
     * Used only to look up the LayoutInflater, which is fetched again on every call rather than
     * cached.
     */
    Context context;
    /**
     * These three hold the most recent parse result; nothing reads them between calls.
     */
    MarkerInfo markerInfo;
    StationInfo stationInfo;
    RealTimeInfo realTimeInfo;
    LayoutInflater inflater;
    /**
     * Only the station branch assigns this field; the two JSON branches declare a local v that
     * shadows it.
     */
    private View v;
    private ImageView redPin;
    private ImageView bluePin;
    private ImageView greenPin;
    private ImageView yellowPin;


    /**
     * One Gson instance, reused for every parse this adapter makes.
     */
    private final Gson gson;

    public RouteInfoWindowAdapter(Context context) {
        this.context = context;
        gson = new Gson();

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, and the map then asks
        // getInfoContents for what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        try {
            // A snippet that is not JSON makes Gson throw JsonSyntaxException, which jumps
            // straight to the station layout below.
            markerInfo = gson.fromJson(marker.getSnippet(), MarkerInfo.class);
            // Type 1 shows the MarkerInfo title; any other value, for example 2, re-reads the
            // snippet as RealTimeInfo.
            if (markerInfo.getInfo_type() == 1) {
                this.inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the map, not a view group here, hosts the
                // returned view.
                View v = inflater.inflate(R.layout.drive_window, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.title);
                tvTitle.setText(markerInfo.getTitle());
                return v;
            } else {
                // The same snippet is parsed a second time, now into RealTimeInfo.
                realTimeInfo = gson.fromJson(marker.getSnippet(), RealTimeInfo.class);
                this.inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.drive_window, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.title);
                tvTitle.setText(realTimeInfo.getVehicle_no());
                return v;
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.route_window, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.title);
            redPin = (ImageView) v.findViewById(R.id.red_pin);
            bluePin = (ImageView) v.findViewById(R.id.blue_pin);
            greenPin = (ImageView) v.findViewById(R.id.green_pin);
            yellowPin = (ImageView) v.findViewById(R.id.yellow_pin);
            // For station markers the snippet is the visible text and the title carries the JSON.
            tvTitle.setText(marker.getSnippet());
            stationInfo = gson.fromJson(marker.getTitle(), StationInfo.class);
            // A pin lights only when its near_* value is non-null; an empty string still gives the
            // active icon, and only null gives the plain one.
            if (stationInfo.getNear_red() == null) {
                redPin.setImageResource(R.drawable.icon_3_red);
            } else {
                redPin.setImageResource(R.drawable.icon_3_red_active);
            }
            if (stationInfo.getNear_blue() == null) {
                bluePin.setImageResource(R.drawable.icon_2_blue);
            } else {
                bluePin.setImageResource(R.drawable.icon_2_blue_active);
            }
            if (stationInfo.getNear_green() == null) {
                greenPin.setImageResource(R.drawable.icon_1_green);
            } else {
                greenPin.setImageResource(R.drawable.icon_1_green_active);
            }
            if (stationInfo.getNear_yellow() == null) {
                yellowPin.setImageResource(R.drawable.icon_4_yellow);
            } else {
                yellowPin.setImageResource(R.drawable.icon_4_yellow_active);
            }

            return v;
        }
    }
}
