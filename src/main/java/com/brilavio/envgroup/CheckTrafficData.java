/*
 * Holds one vehicle's traffic reply: a status code and text, vehicle and driver ids, plate number,
 * speed, arrival time and driver details. It can be passed through a Parcel. Its fields and Parcel
 * order match CheckTrafficBusData, but the two are separate types, so a change to one does not
 * reach the other.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckTrafficData implements Parcelable {
    private int statuscode;
    private String statusdesc;
    /**
     * The ids are ints and default to 0 when no value is set.
     */
    private int vehicle_id;
    private int driver_id;
    private String vehicle_no;
    /**
     * Speed and arrival time are kept as text, so no unit or number format is applied here.
     */
    private String vehicle_speed;
    private String arrive_time;
    private String driver_name;
    private String driver_card;

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }


    public String getVehicle_speed() {
        return vehicle_speed;
    }

    public void setVehicle_speed(String vehicle_speed) {
        this.vehicle_speed = vehicle_speed;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_card() {
        return driver_card;
    }

    public void setDriver_card(String driver_card) {
        this.driver_card = driver_card;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two ints and a string, then two ints and five strings. The Parcel constructor must
     * read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
        dest.writeInt(this.vehicle_id);
        dest.writeInt(this.driver_id);
        dest.writeString(this.vehicle_no);
        dest.writeString(this.vehicle_speed);
        dest.writeString(this.arrive_time);
        dest.writeString(this.driver_name);
        dest.writeString(this.driver_card);
    }

    /**
     * Leaves the ints at 0 and the strings at null.
     */
    public CheckTrafficData() {
    }

    /**
     * Mirrors writeToParcel field for field. If one read is missing, every later field gets the
     * next field's value.
     */
    protected CheckTrafficData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
        this.vehicle_id = in.readInt();
        this.driver_id = in.readInt();
        this.vehicle_no = in.readString();
        this.vehicle_speed = in.readString();
        this.arrive_time = in.readString();
        this.driver_name = in.readString();
        this.driver_card = in.readString();
    }

    /**
     * The platform looks up this CREATOR by name to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<CheckTrafficData> CREATOR = new Parcelable.Creator<CheckTrafficData>() {
        @Override
        public CheckTrafficData createFromParcel(Parcel source) {
            return new CheckTrafficData(source);
        }

        @Override
        public CheckTrafficData[] newArray(int size) {
            return new CheckTrafficData[size];
        }
    };
}
