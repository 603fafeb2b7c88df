/*
 * Holds a station-list response made of a status code, a status description and four lists of
 * station entries, one per colour, and lets it travel between Android components as a Parcel. The
 * four nested bean classes declare the same eleven fields and write them in the same order, so
 * they differ only in type. Each writeToParcel and its matching Parcel constructor must handle the
 * fields in the same sequence. The outer class writes its lists with writeTypedList and reads each
 * back with the CREATOR of the matching nested class. The public no-argument constructors leave
 * every field at its default, 0 or null, until a setter assigns it.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StationData implements Parcelable {

    /**
     * Defaults to 0 when no value is ever set.
     */
    private int statuscode;
    private String statusdesc;
    /**
     * Any of the four lists may be null: writeTypedList writes a null list as a -1 count, and
     * createTypedArrayList turns that count back into null, so a null list comes back as null
     * rather than as an empty list.
     */
    private List<StationRedListBean> station_red_list;
    private List<StationGreenListBean> station_green_list;
    private List<StationBlueListBean> station_blue_list;
    private List<StationYellowListBean> station_yellow_list;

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

    public List<StationRedListBean> getStation_red_list() {
        return station_red_list;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show here.
     */
    public void setStation_red_list(List<StationRedListBean> station_red_list) {
        this.station_red_list = station_red_list;
    }

    public List<StationGreenListBean> getStation_green_list() {
        return station_green_list;
    }

    public void setStation_green_list(List<StationGreenListBean> station_green_list) {
        this.station_green_list = station_green_list;
    }

    public List<StationBlueListBean> getStation_blue_list() {
        return station_blue_list;
    }

    public void setStation_blue_list(List<StationBlueListBean> station_blue_list) {
        this.station_blue_list = station_blue_list;
    }

    public List<StationYellowListBean> getStation_yellow_list() {
        return station_yellow_list;
    }

    public void setStation_yellow_list(List<StationYellowListBean> station_yellow_list) {
        this.station_yellow_list = station_yellow_list;
    }

    public StationData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is status code, description, then the red, green, blue and yellow lists; the
        // Parcel constructor must read in exactly this order.
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
        // Each element is written through its own writeToParcel, without a class name, which is
        // why reading needs the element type's CREATOR.
        dest.writeTypedList(this.station_red_list);
        dest.writeTypedList(this.station_green_list);
        dest.writeTypedList(this.station_blue_list);
        dest.writeTypedList(this.station_yellow_list);
    }

    /**
     * Used only through CREATOR, or by subclasses, to rebuild an instance from a Parcel.
     */
    protected StationData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
        // Each list is read back with its own bean's CREATOR, in the same red, green, blue, yellow
        // sequence used when writing.
        this.station_red_list = in.createTypedArrayList(StationRedListBean.CREATOR);
        this.station_green_list = in.createTypedArrayList(StationGreenListBean.CREATOR);
        this.station_blue_list = in.createTypedArrayList(StationBlueListBean.CREATOR);
        this.station_yellow_list = in.createTypedArrayList(StationYellowListBean.CREATOR);
    }

    /**
     * Android finds this through the public static field named CREATOR when unparceling, so
     * renaming it or making it non-static breaks reading.
     */
    public static final Parcelable.Creator<StationData> CREATOR = new Parcelable.Creator<StationData>() {
        @Override
        public StationData createFromParcel(Parcel source) {
            return new StationData(source);
        }

        @Override
        public StationData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new StationData[size];
        }
    };

    /**
     * One station entry from the red list. Its parcel layout is three ints, then seven strings,
     * then the final int id.
     */
    public static class StationRedListBean implements Parcelable {

        private int station_id;
        private int vehicle_type_id;
        private int route_id;
        private String station_name;
        /**
         * Latitude and longitude are kept as text exactly as set; nothing here parses or
         * range-checks them.
         */
        private String station_latitude;
        private String station_longitude;
        /**
         * The four near_* strings may be null, and writeString and readString keep that null
         * intact across a parcel round trip.
         */
        private String near_yellow;
        private String near_green;
        private String near_red;
        private String near_blue;
        /**
         * A separate int from station_id, and it is written last in the parcel.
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
         * Leaves every field at 0 or null.
         */
        public StationRedListBean()
        {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is station_id, vehicle_type_id, route_id, name, latitude, longitude, yellow,
            // green, red, blue, then id. Swapping two string reads would put values in the wrong
            // fields with no error, because both sides are strings.
            dest.writeInt(this.station_id);
            dest.writeInt(this.vehicle_type_id);
            dest.writeInt(this.route_id);
            dest.writeString(this.station_name);
            dest.writeString(this.station_latitude);
            dest.writeString(this.station_longitude);
            // The near_* values go in yellow, green, red, blue order, which is not the order the
            // outer lists use, so copy this sequence rather than the list order.
            dest.writeString(this.near_yellow);
            dest.writeString(this.near_green);
            dest.writeString(this.near_red);
            dest.writeString(this.near_blue);
            dest.writeInt(this.id);
        }

        /**
         * Mirrors writeToParcel field for field.
         */
        protected StationRedListBean(Parcel in) {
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
         * StationData's Parcel constructor calls this through createTypedArrayList for each
         * element of the red list.
         */
        public static final Parcelable.Creator<StationRedListBean> CREATOR = new Parcelable.Creator<StationRedListBean>() {
            @Override
            public StationRedListBean createFromParcel(Parcel source) {
                return new StationRedListBean(source);
            }

            @Override
            public StationRedListBean[] newArray(int size) {
                return new StationRedListBean[size];
            }
        };
    }

    /**
     * The green-list entry, identical in fields and parcel layout to the red entry but a distinct
     * type, so lists of the two cannot be mixed.
     */
    public static class StationGreenListBean implements Parcelable {

        private int station_id;
        private int vehicle_type_id;
        private int route_id;
        private String station_name;
        /**
         * Coordinates are stored as strings, just as in the other entries.
         */
        private String station_latitude;
        private String station_longitude;
        /**
         * The near_* values are nullable text; only null versus non-null decides anything in the
         * code shown.
         */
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
         * Leaves ints at 0 and strings at null.
         */
        public StationGreenListBean()
        {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must keep the same field order as the green Parcel constructor: three ints, seven
            // strings, then id.
            dest.writeInt(this.station_id);
            dest.writeInt(this.vehicle_type_id);
            dest.writeInt(this.route_id);
            dest.writeString(this.station_name);
            dest.writeString(this.station_latitude);
            dest.writeString(this.station_longitude);
            // The yellow, green, red, blue sequence for near_* matches the other three entry
            // classes.
            dest.writeString(this.near_yellow);
            dest.writeString(this.near_green);
            dest.writeString(this.near_red);
            dest.writeString(this.near_blue);
            dest.writeInt(this.id);
        }

        /**
         * Reads in write order; adding a field means inserting it at the same position on both
         * sides.
         */
        protected StationGreenListBean(Parcel in) {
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
         * Used by StationData to rebuild the green list element by element.
         */
        public static final Parcelable.Creator<StationGreenListBean> CREATOR = new Parcelable.Creator<StationGreenListBean>() {
            @Override
            public StationGreenListBean createFromParcel(Parcel source) {
                return new StationGreenListBean(source);
            }

            @Override
            public StationGreenListBean[] newArray(int size) {
                return new StationGreenListBean[size];
            }
        };
    }

    /**
     * The blue-list entry, with the same eleven fields and the same parcel order as the red and
     * green entries.
     */
    public static class StationBlueListBean implements Parcelable {

        private int station_id;
        private int vehicle_type_id;
        private int route_id;
        private String station_name;
        private String station_latitude;
        private String station_longitude;
        /**
         * Null and non-null near_* values both survive parceling unchanged.
         */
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
         * Leaves every field at its default.
         */
        public StationBlueListBean()
        {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three ints first, then name, latitude, longitude, the four near_* strings, then the
            // trailing int id.
            dest.writeInt(this.station_id);
            dest.writeInt(this.vehicle_type_id);
            dest.writeInt(this.route_id);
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
         * Must stay in step with writeToParcel above; reading an int where a string was written
         * misaligns every field after it.
         */
        protected StationBlueListBean(Parcel in) {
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
         * Called through createTypedArrayList for each blue element in StationData's Parcel
         * constructor.
         */
        public static final Parcelable.Creator<StationBlueListBean> CREATOR = new Parcelable.Creator<StationBlueListBean>() {
            @Override
            public StationBlueListBean createFromParcel(Parcel source) {
                return new StationBlueListBean(source);
            }

            @Override
            public StationBlueListBean[] newArray(int size) {
                return new StationBlueListBean[size];
            }
        };
    }

    /**
     * The yellow-list entry, with the same fields and layout as the other three, but here the
     * no-argument constructor is declared after writeToParcel.
     */
    public static class StationYellowListBean implements Parcelable {

        private int station_id;
        private int vehicle_type_id;
        private int route_id;
        private String station_name;
        private String station_latitude;
        private String station_longitude;
        /**
         * The near_* strings are parceled in yellow, green, red, blue order, like in every other
         * entry class.
         */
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


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must equal the read order in the Parcel constructor below.
            dest.writeInt(this.station_id);
            dest.writeInt(this.vehicle_type_id);
            dest.writeInt(this.route_id);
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
         * Leaves all fields at 0 or null until the setters run.
         */
        public StationYellowListBean(){}

        /**
         * Reads three ints, seven strings and then id, mirroring writeToParcel.
         */
        protected StationYellowListBean(Parcel in) {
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
         * The bare name Creator resolves to Parcelable.Creator because a class inherits the member
         * types of the interfaces it implements.
         */
        public static final Creator<StationYellowListBean> CREATOR = new Creator<StationYellowListBean>() {
            @Override
            public StationYellowListBean createFromParcel(Parcel source) {
                return new StationYellowListBean(source);
            }

            @Override
            public StationYellowListBean[] newArray(int size) {
                // The array is empty of entries, with every slot null.
                return new StationYellowListBean[size];
            }
        };
    }
}
