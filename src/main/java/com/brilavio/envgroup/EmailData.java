/*
 * Holds the status code and description of a send-mail response and makes them Parcelable;
 * ContactActivity treats a statusdesc of exactly "OK" as success.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailData implements Parcelable {
    private String statusdesc;
    private int statuscode;

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in this same order, int first and then string;
        // changing one side without the other mixes up the values.
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
    }

    public EmailData() {
    }

    protected EmailData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
    }

    /**
     * Android calls this creator to rebuild EmailData from a Parcel or to size arrays of it.
     */
    public static final Creator<EmailData> CREATOR = new Creator<EmailData>() {
        @Override
        public EmailData createFromParcel(Parcel source) {
            return new EmailData(source);
        }

        @Override
        public EmailData[] newArray(int size) {
            return new EmailData[size];
        }
    };
}
