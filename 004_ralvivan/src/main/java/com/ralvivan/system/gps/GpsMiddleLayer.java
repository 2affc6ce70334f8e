/*
 * Gives one process-wide object that sends raw bytes to the GPS provider through LocationManager
 * extra commands, and lets a single Filter see raw traffic in both directions. Initialize must be
 * called once with a non-null LocationManager before GetInstance; calling it again throws
 * IllegalStateException. A Filter is registered with the LocationManager as its
 * GpsReceiverMsgCarer and stays registered until delFilter removes it.
 */
package com.ralvivan.system.gps;

import android.location.GpsReceiverMsgCarer;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 软件驱动层面提供透传功能的GPS
 */

public class GpsMiddleLayer {
    /**
     * Null until Initialize runs. IsInitialized and GetInstance read it under the class lock.
     */
    static private GpsMiddleLayer singlton = null;

    public synchronized static void Initialize(LocationManager locationManager) {
        if (null == locationManager)
            throw new IllegalArgumentException();
        if (null != singlton)
            throw new IllegalStateException("has been initialized");
        singlton = new GpsMiddleLayer(locationManager);
    }

    public synchronized static Boolean IsInitialized() {
        return null == singlton ? false : true;
    }

    public synchronized static GpsMiddleLayer GetInstance() throws IllegalStateException {
        if (null == singlton)
            throw new IllegalStateException("not initialized");
        return singlton;
    }

    private GpsMiddleLayer(LocationManager locationManager) {
        if (null == locationManager)
            throw new IllegalArgumentException();
        this.locationManager = locationManager;
    }

    private final LocationManager locationManager;

    /**
     * The bytes go into a Bundle under the key "rawdata" and are sent as the "_rawdata_" command
     * to the "gps" provider. The boolean result of sendExtraCommand is not checked.
     */
    public synchronized void write(byte[] data) throws IOException {
        Bundle mBundle = new Bundle();
        mBundle.putByteArray("rawdata", data);
        locationManager.sendExtraCommand("gps", "_rawdata_", mBundle);
    }


    /**
     * Static, so the one filter slot is shared process-wide. getFilter, setFilter and delFilter
     * each hold its monitor while they read or change it.
     */
    private static final AtomicReference<Filter> filterReference = new AtomicReference<GpsMiddleLayer.Filter>();

    public synchronized Filter getFilter() {
        synchronized (filterReference) {
            return filterReference.get();
        }
    }

    /**
     * A null filter throws, and so does a second filter while one is already set. The filter is
     * stored only if the LocationManager accepts its carer; on false nothing is stored and false
     * is returned, so the call can be retried.
     */
    public synchronized Boolean setFilter(Filter filter) {
        if (null == filter)
            throw new IllegalArgumentException();
        synchronized (filterReference) {
            if (null != filterReference.get())
                throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");

            if (locationManager.addGpsReceiverMsgCarer(filter.asGpsReceiverMsgCarer())) {
                filterReference.set(filter);
                return true;
            } else
                return false;
        }
    }

    /**
     * Throws IllegalStateException when no filter is set. It removes the same carer object that
     * setFilter added, taken from the stored filter, then clears the slot so a new filter can be
     * set.
     */
    public synchronized void delFilter() {

        synchronized (filterReference) {
            if (null == filterReference.get())
                throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");

            locationManager.removeGpsReceiverMsgCarer(filterReference.get().asGpsReceiverMsgCarer());
            filterReference.set(null);
        }
    }


    /**
     * 当需要对GPS 发送或接收的数据进行筛选时使用此类，用户需要继承下面的抽象方法来实现透传的数据监听以及过滤
     * 当前只支持一个filter
     */
    public static abstract class Filter {
        /**
         * Receives bytes going from the system to the receiver. Whatever it returns becomes the
         * return value of the carer's to-receiver callback.
         */
        public abstract byte[] handlePassThroughMessageFromSystemToReceiver(byte[] data);

        public abstract byte[] handlePassThroughMessageFromReceiverToSystem(byte[] data);

        /**
         * Created once per Filter, so setFilter and delFilter pass the same carer object to add
         * and remove. Its to-receiver callback maps to
         * handlePassThroughMessageFromSystemToReceiver, and its from-receiver callback maps to
         * handlePassThroughMessageFromReceiverToSystem.
         */
        private final GpsReceiverMsgCarer mGpsReceiverMsgCarer = new GpsReceiverMsgCarer() {
            @Override
            public byte[] handlePassThroughMessageToReceiver(byte[] data) {
                return handlePassThroughMessageFromSystemToReceiver(data);
            }

            @Override
            public byte[] handlePassThroughMessageFromReceiver(byte[] data) {
                return handlePassThroughMessageFromReceiverToSystem(data);
            }
        };

        private GpsReceiverMsgCarer asGpsReceiverMsgCarer() {
            return mGpsReceiverMsgCarer;
        }

    }


}
