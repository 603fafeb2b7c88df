package com.brilavio.envgroup;

import java.util.ArrayList;

/**
 * The buses coming to one bus station.
 */
public class BusListData {

    private int statuscode;
    private ArrayList<TrafficList> traffic_list;

    public int getStatuscode() {
        return statuscode;
    }

    public ArrayList<TrafficList> getTraffic_list() {
        return traffic_list;
    }

    /**
     * One bus and its waiting time at the station.
     */
    public static class TrafficList {
        private int vehicle_id;
        private String vehicle_no;
        private String arrive_time;

        public int getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public String getArrive_time() {
            return arrive_time;
        }
    }
}
