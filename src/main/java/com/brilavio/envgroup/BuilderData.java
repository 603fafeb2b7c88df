/*
 * Holds a status code, a status text and a list of building entries, and lets the whole tree
 * travel through an Android Parcel. Each BuildingListBean writes one int and thirteen strings in a
 * fixed order, and its Parcel constructor reads them back in that same order, so adding, removing
 * or reordering a field means changing both methods together. The outer object writes its list
 * with writeList and reads it back into a new list, using the bean's class loader to rebuild each
 * element. The platform uses the CREATOR fields to rebuild either type from a Parcel.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BuilderData implements Parcelable {
    private int statuscode;
    private String statusdesc;
    /**
     * Stays null on an object made with the no-argument constructor until it is set. An object
     * rebuilt from a Parcel always has a list, because its Parcel constructor creates one before
     * filling it.
     */
    private ArrayList<BuildingListBean> building_list;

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

    public ArrayList<BuildingListBean> getBuilding_list() {
        return building_list;
    }

    public void setBuilding_list(ArrayList<BuildingListBean> building_list) {
        this.building_list = building_list;
    }

    /**
     * One building entry. Every value except building_id is a string, and any string may be null
     * after a round trip, because readString gives back null where null was written.
     */
    public static class BuildingListBean implements Parcelable {

        private int building_id;
        private String building_name_en;
        private String building_image;
        private String building_short_detail;
        private String building_name;
        private String building_detail;
        private String building_phone;
        private String building_type;
        /**
         * Latitude and longitude are kept as text, so any parsing into numbers is left to the code
         * that reads them.
         */
        private String building_latitude;
        private String building_longitude;
        private String near_yellow;
        private String near_green;
        private String near_red;
        private String near_blue;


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


        public int getBuilding_id() {
            return building_id;
        }

        public void setBuilding_id(int building_id) {
            this.building_id = building_id;
        }

        public String getBuilding_name_en() {
            return building_name_en;
        }

        public void setBuilding_name_en(String building_name_en) {
            this.building_name_en = building_name_en;
        }

        public String getBuilding_image() {
            return building_image;
        }

        public void setBuilding_image(String building_image) {
            this.building_image = building_image;
        }

        public String getBuilding_short_detail() {
            return building_short_detail;
        }

        public void setBuilding_short_detail(String building_short_detail) {
            this.building_short_detail = building_short_detail;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getBuilding_detail() {
            return building_detail;
        }

        public void setBuilding_detail(String building_detail) {
            this.building_detail = building_detail;
        }

        public String getBuilding_phone() {
            return building_phone;
        }

        public void setBuilding_phone(String building_phone) {
            this.building_phone = building_phone;
        }

        public String getBuilding_type() {
            return building_type;
        }

        public void setBuilding_type(String building_type) {
            this.building_type = building_type;
        }

        public String getBuilding_latitude() {
            return building_latitude;
        }

        public void setBuilding_latitude(String building_latitude) {
            this.building_latitude = building_latitude;
        }

        public String getBuilding_longitude() {
            return building_longitude;
        }

        public void setBuilding_longitude(String building_longitude) {
            this.building_longitude = building_longitude;
        }


        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves building_id at 0 and every string field at null.
         */
        public BuildingListBean() {
        }

        /**
         * Writes building_id first, then the thirteen strings. This order is the format that the
         * Parcel constructor below depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.building_id);
            dest.writeString(this.building_name_en);
            dest.writeString(this.building_image);
            dest.writeString(this.building_short_detail);
            dest.writeString(this.building_name);
            dest.writeString(this.building_detail);
            dest.writeString(this.building_phone);
            dest.writeString(this.building_type);
            dest.writeString(this.building_latitude);
            dest.writeString(this.building_longitude);
            dest.writeString(this.near_yellow);
            dest.writeString(this.near_green);
            dest.writeString(this.near_red);
            dest.writeString(this.near_blue);
        }

        /**
         * Must read in exactly the order that writeToParcel writes. If two reads are swapped,
         * values land in the wrong fields without any error, for example a phone number in
         * building_detail.
         */
        protected BuildingListBean(Parcel in) {
            this.building_id = in.readInt();
            this.building_name_en = in.readString();
            this.building_image = in.readString();
            this.building_short_detail = in.readString();
            this.building_name = in.readString();
            this.building_detail = in.readString();
            this.building_phone = in.readString();
            this.building_type = in.readString();
            this.building_latitude = in.readString();
            this.building_longitude = in.readString();
            this.near_yellow = in.readString();
            this.near_green = in.readString();
            this.near_red = in.readString();
            this.near_blue = in.readString();

        }

        /**
         * The platform looks this field up by name to rebuild single beans and arrays of beans
         * from a Parcel.
         */
        public static final Creator<BuildingListBean> CREATOR = new Creator<BuildingListBean>() {
            @Override
            public BuildingListBean createFromParcel(Parcel in) {
                return new BuildingListBean(in);
            }

            @Override
            public BuildingListBean[] newArray(int size) {
                return new BuildingListBean[size];
            }
        };
    }

    /**
     * Writes statuscode, statusdesc and building_list in that order, and the Parcel constructor
     * reads the three in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
        // writeList writes each element according to its type. A BuildingListBean is Parcelable,
        // so it is written as its class name followed by the output of its own writeToParcel.
        dest.writeList(this.building_list);
    }

    public BuilderData() {
    }

    protected BuilderData(Parcel in) {

        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
        // readList adds into a list it is given and does not create one, so an empty list has to
        // exist first.
        this.building_list = new ArrayList<BuildingListBean>();
        // The class loader lets the Parcel find the BuildingListBean class by the name stored with
        // each element when it rebuilds that element.
        in.readList(this.building_list, BuildingListBean.class.getClassLoader());
    }

    /**
     * The platform looks up this CREATOR by name to rebuild BuilderData objects.
     */
    public static final Creator<BuilderData> CREATOR = new Creator<BuilderData>() {
        @Override
        public BuilderData createFromParcel(Parcel source) {
            return new BuilderData(source);
        }

        @Override
        public BuilderData[] newArray(int size) {
            return new BuilderData[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
