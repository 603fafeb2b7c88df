/*
 * Holds a status code, a status description and a list of contact-us groups, and carries them
 * between Android components as a Parcelable. writeToParcel writes the three fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The group list goes through writeList and readList, which depend on each bean being
 * Serializable. The public constructor leaves every field at its default until the setters run.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupData implements Parcelable{

    private int statuscode;
    private String statusdesc;
    private List<ContactUsGroupListBean> contact_us_group_list;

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

    public List<ContactUsGroupListBean> getContact_us_group_list() {
        return contact_us_group_list;
    }

    public void setContact_us_group_list(List<ContactUsGroupListBean> contact_us_group_list) {
        this.contact_us_group_list = contact_us_group_list;
    }



    /**
     * One contact-us group: a numeric id and its name. Serializable so that writeList can parcel it.
     */
    public static class ContactUsGroupListBean implements Serializable {

        private int contact_us_group_id;
        private String contact_us_group;

        public int getContact_us_group_id() {
            return contact_us_group_id;
        }

        public void setContact_us_group_id(int contact_us_group_id) {
            this.contact_us_group_id = contact_us_group_id;
        }

        public String getContact_us_group() {
            return contact_us_group;
        }

        public void setContact_us_group(String contact_us_group) {
            this.contact_us_group = contact_us_group;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in GroupData(Parcel); changing one without the
        // other misreads every field that follows.
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
        // writeList writes each element as a generic value, and the beans go through Java
        // serialization because they are Serializable.
        dest.writeList(this.contact_us_group_list);
    }

    public GroupData() {
    }

    protected GroupData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
        // A fresh list is needed because readList appends into the list it is given. The bean's
        // class loader is what resolves the serialized beans when the parcel is read.
        this.contact_us_group_list = new ArrayList<ContactUsGroupListBean>();
        in.readList(this.contact_us_group_list, ContactUsGroupListBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild GroupData from a parcel and to size
     * arrays of it.
     */
    public static final Parcelable.Creator<GroupData> CREATOR = new Parcelable.Creator<GroupData>() {
        @Override
        public GroupData createFromParcel(Parcel source) {
            return new GroupData(source);
        }

        @Override
        public GroupData[] newArray(int size) {
            return new GroupData[size];
        }
    };
}
