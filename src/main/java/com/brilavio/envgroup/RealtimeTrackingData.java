/*
 * Gson shape of a realtime answer: a status code and the list of vehicles, each with the fields
 * that RealTimeInfo carries into a marker.
 */
package com.brilavio.envgroup;

import java.util.List;

/**
 * Live positions of the vehicles on a route, as the realtime requests answer them.
 */
public class RealtimeTrackingData {

    /**
     * Stays 0 when the answer has no statuscode, because Gson leaves missing fields at their
     * defaults.
     */
    private int statuscode;
    /**
     * Null, not empty, when the answer has no tram_tracking_list, so a caller must check it before
     * looping.
     */
    private List<TramTrackingListBean> tram_tracking_list;

    public int getStatuscode() {
        return statuscode;
    }

    public List<TramTrackingListBean> getTram_tracking_list() {
        return tram_tracking_list;
    }

    /**
     * One vehicle. Coordinates are strings as received.
     */
    public static class TramTrackingListBean {
        private int schedule_id;
        private int vehicle_id;
        private String vehicle_no;
        private int driver_id;
        /**
         * Kept as text, just as RealTimeInfo keeps them.
         */
        private String latitude;
        private String longitude;

        public int getSchedule_id() {
            return schedule_id;
        }

        public int getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
