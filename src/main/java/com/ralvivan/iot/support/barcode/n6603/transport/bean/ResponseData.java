/*
 * Carries a reply code, a data bundle, an error code and an error text across a Parcel, with
 * CREATOR rebuilding it on the other side. Unlike RequestData, the constructor stores the bundle
 * as given, so getData may return null when the sender passed null. A null expContent marks
 * success, and the error code only matters when it is set.
 */
package com.ralvivan.iot.support.barcode.n6603.transport.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The n6603 server's reply: the reply code, its data, and on failure the error code (the decoder's
 * result ID, or -100) with the error text (null on success).
 */
public class ResponseData implements Parcelable {

    private final int cmd;
    private final Bundle data;
    private final int errorCode;
    private final String expContent;

    public ResponseData(int cmd, Bundle data, int errorCode, String expContent) {
        this.cmd = cmd;
        this.data = data;
        this.errorCode = errorCode;
        this.expContent = expContent;
    }

    /**
     * Field order must mirror writeToParcel exactly: int, bundle, int, string. Any change on one
     * side shifts every later read on the other.
     */
    protected ResponseData(Parcel in) {
        cmd = in.readInt();
        data = in.readBundle(getClass().getClassLoader());
        errorCode = in.readInt();
        expContent = in.readString();
    }

    public int getCmd() {
        return cmd;
    }

    public Bundle getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExpContent() {
        return expContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeBundle(data);
        dest.writeInt(errorCode);
        dest.writeString(expContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };
}
