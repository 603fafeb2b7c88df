/*
 * Carries the status reply of BrilavioService.rateDriver, filled by Gson, and can be passed
 * between Android components as a Parcelable.
 */
package com.brilavio.envgroup;

import android.os.Parcel;
import android.os.Parcelable;

public class RateStarData implements Parcelable {

    private int statuscode;
    private String statusdesc;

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


    /**
     * Writes statuscode, then statusdesc; the Parcel constructor reads them in that same order, so
     * the two must change together or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statuscode);
        dest.writeString(this.statusdesc);
    }

    public RateStarData() {
    }

    protected RateStarData(Parcel in) {
        this.statuscode = in.readInt();
        this.statusdesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RateStarData> CREATOR = new Parcelable.Creator<RateStarData>() {
        @Override
        public RateStarData createFromParcel(Parcel source) {
            return new RateStarData(source);
        }

        @Override
        public RateStarData[] newArray(int size) {
            return new RateStarData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
