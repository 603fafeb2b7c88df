/*
 * Plain data holder for a station-list reply: a status code and text plus a list of StationList
 * entries, each with ids, a name and coordinates. It does not implement Parcelable, so it cannot
 * be placed in an Intent or a Bundle as a Parcelable.
 */
package com.brilavio.envgroup;

import java.util.ArrayList;

public class BusStationData {
    private int statuscode;
    private String statusdesc;

    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    private ArrayList<StationList> station_list;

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

    public ArrayList<StationList> getStation_list() {
        return station_list;
    }

    public void setStation_list(ArrayList<StationList> station_list) {
        this.station_list = station_list;
    }

    /**
     * A single station entry. Its int fields default to 0 and its string fields to null when a
     * value is never set.
     */
    public static class StationList {
        private int station_id;
        private int vehicle_type_id;
        private int route_id;
        private String station_name;
        /**
         * Coordinates are kept as text, so any parsing into numbers is left to the code that reads
         * them.
         */
        private String station_latitude;
        private String station_longitude;
        /**
         * Stored separately from station_id, and each getter returns its own field.
         */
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
