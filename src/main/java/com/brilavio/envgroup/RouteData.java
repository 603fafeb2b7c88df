/*
 * Models the reply of BrilavioService.listStationByRouterId as Gson parses it: a status code and
 * text plus a list of route points, each mapped onto the nested RouteLineListBean by matching JSON
 * keys to field names.
 */
package com.brilavio.envgroup;

import java.util.List;

public class RouteData {

    private int statuscode;
    private String statusdesc;
    /**
     * Stays null, not empty, when the reply has no route_line_list key, so callers see null rather
     * than an empty list in that case.
     */
    private List<RouteLineListBean> route_line_list;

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

    public List<RouteLineListBean> getRoute_line_list() {
        return route_line_list;
    }

    public void setRoute_line_list(List<RouteLineListBean> route_line_list) {
        this.route_line_list = route_line_list;
    }

    /**
     * Declared static so Gson can create it without an enclosing RouteData instance; each entry is
     * one point tagged with its route_id and its own route_line_id.
     */
    public static class RouteLineListBean {

        private int route_line_id;
        private int route_id;
        /**
         * Coordinates are kept as the strings received; converting them to numbers is left to the
         * caller.
         */
        private String route_latitude;
        private String route_longitude;

        public int getRoute_line_id() {
            return route_line_id;
        }

        public void setRoute_line_id(int route_line_id) {
            this.route_line_id = route_line_id;
        }

        public int getRoute_id() {
            return route_id;
        }

        public void setRoute_id(int route_id) {
            this.route_id = route_id;
        }

        public String getRoute_latitude() {
            return route_latitude;
        }

        public void setRoute_latitude(String route_latitude) {
            this.route_latitude = route_latitude;
        }

        public String getRoute_longitude() {
            return route_longitude;
        }

        public void setRoute_longitude(String route_longitude) {
            this.route_longitude = route_longitude;
        }
    }
}
