/*
 * Carries one command code and an optional Bundle of arguments across a process boundary as a
 * Parcelable. The sender builds it with the public constructor, and the receiver gets it back
 * through CREATOR, which reads the fields in the order writeToParcel wrote them.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command from LocalClientControl to the se4750 server: the command code and its arguments
 * (null when the command takes none).
 */
public class RequestData implements Parcelable {

    private final int cmd;
    private final Bundle params;

    public RequestData(int cmd, Bundle params) {
        this.cmd = cmd;
        this.params = params;
    }

    /**
     * The read order must match writeToParcel: the int first, then the Bundle. readBundle resolves
     * any Parcelable values inside the arguments through this class's loader.
     */
    protected RequestData(Parcel in) {
        cmd = in.readInt();
        params = in.readBundle(getClass().getClassLoader());
    }

    public int getCmd() {
        return cmd;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeBundle(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            return new RequestData(in);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };
}
