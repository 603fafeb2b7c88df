/*
 * Models a facility list response: a status code, a status description, and a list of
 * FacilityListBean entries. Each entry carries the ids, names, image, texts, phone, position and
 * status of one facility, plus an ordering number. Both classes implement Parcelable by writing
 * their fields in a fixed order and reading them back in that same order in a protected Parcel
 * constructor. Each class also has a CREATOR that Android uses to rebuild it. FacilityData writes
 * its list as a Parcel list, so each bean is written through its own writeToParcel.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FacilityData implements Parcelable {
    private int statuscode;
    private String statusdesc;
    /**
     * The getter returns and the setter stores this same list object, so a caller that edits the
     * returned list edits this response.
     */
    private ArrayList<FacilityListBean> facility_list;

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

    public ArrayList<FacilityListBean> getFacility_list() {
        return facility_list;
    }

    public void setFacility_list(ArrayList<FacilityListBean> facility_list) {
        this.facility_list = facility_list;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that these objects hold no file descriptors in their parcel form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (int, then string, then list) must match the Parcel constructor below.
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
        // writeList stores the size and then each element with its class name; a null list is
        // stored as size -1.
        dest.writeList(this.facility_list);
    }

    public FacilityData() {
    }

    protected FacilityData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
        // The list is created before readList runs because readList adds into an existing list, so
        // a list written as null comes back empty rather than null.
        this.facility_list = new ArrayList<FacilityListBean>();
        // The bean's class loader lets the parcel find FacilityListBean's CREATOR from the class
        // name stored with each element.
        in.readList(this.facility_list, FacilityListBean.class.getClassLoader());
    }

    public static final Creator<FacilityData> CREATOR = new Creator<FacilityData>() {
        @Override
        public FacilityData createFromParcel(Parcel source) {
            return new FacilityData(source);
        }

        @Override
        public FacilityData[] newArray(int size) {
            return new FacilityData[size];
        }
    };

    /**
     * One facility entry. The id, the type id and norder are ints; every other field, latitude and
     * longitude included, is a String.
     */
    public static class FacilityListBean implements Parcelable {
        private int facility_id;
        private int facility_type_id;
        private String facility_type_name;
        private String facility_name;
        private String facility_name_en;
        private String facility_image;
        /**
         * FacilityAdapter's filter matches search text against this field, while its rows display
         * facility_detail.
         */
        private String facility_short_detail;
        private String facility_detail;
        private String facility_phone;
        private String facility_latitude;
        private String facility_longitude;
        private String facility_status;
        /**
         * The ordering number carried with each entry; nothing in this class sorts by it.
         */
        private int norder;

        public int getFacility_id() {
            return facility_id;
        }

        public void setFacility_id(int facility_id) {
            this.facility_id = facility_id;
        }

        public int getFacility_type_id() {
            return facility_type_id;
        }

        public void setFacility_type_id(int facility_type_id) {
            this.facility_type_id = facility_type_id;
        }

        public String getFacility_type_name() {
            return facility_type_name;
        }

        public void setFacility_type_name(String facility_type_name) {
            this.facility_type_name = facility_type_name;
        }

        public String getFacility_name() {
            return facility_name;
        }

        public void setFacility_name(String facility_name) {
            this.facility_name = facility_name;
        }

        public String getFacility_name_en() {
            return facility_name_en;
        }

        public void setFacility_name_en(String facility_name_en) {
            this.facility_name_en = facility_name_en;
        }

        public String getFacility_image() {
            return facility_image;
        }

        public void setFacility_image(String facility_image) {
            this.facility_image = facility_image;
        }

        public String getFacility_short_detail() {
            return facility_short_detail;
        }

        public void setFacility_short_detail(String facility_short_detail) {
            this.facility_short_detail = facility_short_detail;
        }

        public String getFacility_detail() {
            return facility_detail;
        }

        public void setFacility_detail(String facility_detail) {
            this.facility_detail = facility_detail;
        }

        public String getFacility_phone() {
            return facility_phone;
        }

        public void setFacility_phone(String facility_phone) {
            this.facility_phone = facility_phone;
        }

        public String getFacility_latitude() {
            return facility_latitude;
        }

        public void setFacility_latitude(String facility_latitude) {
            this.facility_latitude = facility_latitude;
        }

        public String getFacility_longitude() {
            return facility_longitude;
        }

        public void setFacility_longitude(String facility_longitude) {
            this.facility_longitude = facility_longitude;
        }

        public String getFacility_status() {
            return facility_status;
        }

        public void setFacility_status(String facility_status) {
            this.facility_status = facility_status;
        }

        public int getNorder() {
            return norder;
        }

        public void setNorder(int norder) {
            this.norder = norder;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Thirteen values go out as two ints, ten strings and one int. The Parcel constructor
            // must read them in exactly this sequence, or every field after a mismatch receives
            // its neighbour's value.
            dest.writeInt(this.facility_id);
            dest.writeInt(this.facility_type_id);
            dest.writeString(this.facility_type_name);
            dest.writeString(this.facility_name);
            dest.writeString(this.facility_name_en);
            dest.writeString(this.facility_image);
            dest.writeString(this.facility_short_detail);
            dest.writeString(this.facility_detail);
            dest.writeString(this.facility_phone);
            dest.writeString(this.facility_latitude);
            dest.writeString(this.facility_longitude);
            dest.writeString(this.facility_status);
            dest.writeInt(this.norder);
        }

        public FacilityListBean() {
        }

        /**
         * Mirrors writeToParcel field for field, so a new field has to be added at the same
         * position in both.
         */
        protected FacilityListBean(Parcel in) {
            this.facility_id = in.readInt();
            this.facility_type_id = in.readInt();
            this.facility_type_name = in.readString();
            this.facility_name = in.readString();
            this.facility_name_en = in.readString();
            this.facility_image = in.readString();
            this.facility_short_detail = in.readString();
            this.facility_detail = in.readString();
            this.facility_phone = in.readString();
            this.facility_latitude = in.readString();
            this.facility_longitude = in.readString();
            this.facility_status = in.readString();
            this.norder = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field by name when it reads a FacilityListBean,
         * such as the one FacilityAdapter puts into an Intent.
         */
        public static final Creator<FacilityListBean> CREATOR = new Creator<FacilityListBean>() {
            @Override
            public FacilityListBean createFromParcel(Parcel source) {
                return new FacilityListBean(source);
            }

            @Override
            public FacilityListBean[] newArray(int size) {
                return new FacilityListBean[size];
            }
        };
    }
}
