/*
 * Holds one live vehicle's fields as a Gson bean. A vehicle marker keeps its JSON, and readers
 * turn the string coordinates into a map position with Double.parseDouble, as the bus tests do.
 */
package com.brilavio.envgroup;

/**
 * One live vehicle, carried as Gson JSON in a vehicle marker's snippet or tag. info_type is 2.
 */
public class RealTimeInfo {
    /**
     * Has a setter but no getter. It still goes into the JSON, where a reader can tell a vehicle
     * (2) from a building pin (MarkerInfo, 1).
     */
    private int info_type;
    /**
     * The int ids stay 0 when the JSON lacks them, because Gson sets only the fields it finds.
     */
    private int driver_id;
    private String latitude;
    private String longitude;
    private int vehicle_id;
    private String vehicle_no;
    private int schedule_id;

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }
}
