package com.brilavio.envgroup;

/**
 * A building pin's info, carried as Gson JSON in its snippet: info_type 1, the building name and
 * whether it is near each tram line.
 */
public class MarkerInfo {
    private int info_type;
    private String title;
    private boolean red;
    private boolean blue;
    private boolean green;
    private boolean yellow;

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public void setBlue(boolean blue) {
        this.blue = blue;
    }

    public void setGreen(boolean green) {
        this.green = green;
    }

    public void setYellow(boolean yellow) {
        this.yellow = yellow;
    }
}
