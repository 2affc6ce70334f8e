/*
 * Carries a server reply across processes as a Parcelable: an int code, a Bundle of data and an
 * optional Throwable, written and read back in that fixed order. ResponseUtils.isSuccess treats a
 * null throwable as success.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the se4750 server sends back: the reply code (a command's reply or an event 100..109), its
 * data, and the server-side error when the command failed (null on success).
 */
public class ResponseData implements Parcelable {

    private final int replyCmd;
    private final Bundle data;
    private final Throwable throwable;

    public ResponseData(int replyCmd, Bundle data, Throwable throwable) {
        this.replyCmd = replyCmd;
        this.data = data;
        this.throwable = throwable;
    }

    /**
     * Fields are read back in the order writeToParcel wrote them. The throwable goes through Java
     * serialization, so if null was written, readSerializable yields null and the field stays
     * null.
     */
    protected ResponseData(Parcel in) {
        replyCmd = in.readInt();
        data = in.readBundle(getClass().getClassLoader());
        throwable = (Throwable) in.readSerializable();
    }

    public int getReplyCmd() {
        return replyCmd;
    }

    public Bundle getData() {
        return data;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replyCmd);
        dest.writeBundle(data);
        // The error travels as a Serializable, so everything it holds, including its cause chain,
        // must itself be serializable or writing the parcel fails.
        dest.writeSerializable(throwable);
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
