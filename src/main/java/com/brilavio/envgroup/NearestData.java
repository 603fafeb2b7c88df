/*
 * Holds the reply of BrilavioService.findNearest as parsed by Gson, which fills the private fields
 * by matching JSON keys to their names, so renaming a field stops that key from being read.
 */
package com.brilavio.envgroup;

public class NearestData{

    /**
     * A key absent from the JSON leaves statuscode at 0 and the strings null.
     */
    private int statuscode;
    private String statusdesc;

    /**
     * The four near_ values are kept as the raw strings the server sent, with no parsing here.
     */
    private String near_green;
    private String near_yellow;
    private String near_red;
    private String near_blue;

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

    public String getNear_green() {
        return near_green;
    }

    public void setNear_green(String near_green) {
        this.near_green = near_green;
    }

    public String getNear_yellow() {
        return near_yellow;
    }

    public void setNear_yellow(String near_yellow) {
        this.near_yellow = near_yellow;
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


}
