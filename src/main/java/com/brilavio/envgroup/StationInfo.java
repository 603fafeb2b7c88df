/*
 * A plain data record for one station, holding integer ids for the station, vehicle type, route
 * and the record, plus text fields for the name, coordinates and four near_ colour values. Each
 * field has a getter and setter. The class implements Android's Parcelable so instances can be
 * flattened into a Parcel and rebuilt. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order, and CREATOR connects the two.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

public class StationInfo implements Parcelable {
    private int station_id;
    private int vehicle_type_id;
    private int route_id;
    private String station_name;
    /**
     * Coordinates are stored as text, so any numeric use needs parsing first.
     */
    private String station_latitude;
    private String station_longitude;
    private String near_yellow;
    private String near_green;
    private String near_red;
    private String near_blue;
    private int id;

    public int getStation_id() {
        return station_id;
    }

    public void setStation_id(int station_id) {
        this.station_id = station_id;
    }

    public int getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(int vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStation_latitude() {
        return station_latitude;
    }

    public void setStation_latitude(String station_latitude) {
        this.station_latitude = station_latitude;
    }

    public String getStation_longitude() {
        return station_longitude;
    }

    public void setStation_longitude(String station_longitude) {
        this.station_longitude = station_longitude;
    }

    public String getNear_yellow() {
        return near_yellow;
    }

    public void setNear_yellow(String near_yellow) {
        this.near_yellow = near_yellow;
    }

    public String getNear_green() {
        return near_green;
    }

    public void setNear_green(String near_green) {
        this.near_green = near_green;
    }

    public String getNear_red() {
        return near_red;
    }

    public void setNear_red(String near_red) {
        this.near_red = near_red;
    }

    public String getNear_blue() {
        return near_blue;
    }

    public void setNear_blue(String near_blue) {
        this.near_blue = near_blue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes three ints, then seven strings, then id; the Parcel constructor must read this exact
     * sequence, so adding, removing or reordering a field here without mirroring it there shifts
     * every later read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.station_id);
        dest.writeInt(this.vehicle_type_id);
        dest.writeInt(this.route_id);
        // Null strings are allowed: readString gives back null for them on the other side.
        dest.writeString(this.station_name);
        dest.writeString(this.station_latitude);
        dest.writeString(this.station_longitude);
        dest.writeString(this.near_yellow);
        dest.writeString(this.near_green);
        dest.writeString(this.near_red);
        dest.writeString(this.near_blue);
        dest.writeInt(this.id);
    }

    /**
     * Fields stay at defaults (ints 0, strings null) until the setters are called.
     */
    public StationInfo() {
    }

    /**
     * Reached through CREATOR; it consumes values in the order writeToParcel produced them.
     */
    protected StationInfo(Parcel in) {
        this.station_id = in.readInt();
        this.vehicle_type_id = in.readInt();
        this.route_id = in.readInt();
        this.station_name = in.readString();
        this.station_latitude = in.readString();
        this.station_longitude = in.readString();
        this.near_yellow = in.readString();
        this.near_green = in.readString();
        this.near_red = in.readString();
        this.near_blue = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<StationInfo> CREATOR = new Parcelable.Creator<StationInfo>() {
        @Override
        public StationInfo createFromParcel(Parcel source) {
            return new StationInfo(source);
        }

        @Override
        public StationInfo[] newArray(int size) {
            // The returned array holds only nulls; the caller fills it.
            return new StationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened content carries no file descriptors.
        return 0;
    }
}
