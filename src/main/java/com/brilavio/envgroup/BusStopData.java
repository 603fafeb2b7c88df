package com.brilavio.envgroup;

import java.util.ArrayList;

/**
 * The stops of one bus in order; current is "Y" at the stop the bus is at or heading to.
 */
public class BusStopData {

    private String statusdesc;
    private ArrayList<BusstopListBean> busstop_list;

    public String getStatusdesc() {
        return statusdesc;
    }

    public ArrayList<BusstopListBean> getBusstop_list() {
        return busstop_list;
    }

    public static class BusstopListBean {
        private String station_name;
        private String current;

        public String getStation_name() {
            return station_name;
        }

        public String getCurrent() {
            return current;
        }
    }
}
