/*
 * Keeps one process-wide manager that lets a caller install a single raw-message filter on the GPS
 * location stack and send raw bytes to the GPS provider. init must run once before getInstance.
 * setFilter registers the filter's carer with the LocationManager and records the filter only when
 * that registration succeeds; removeFilter unregisters the same carer. The current filter sits in
 * a static AtomicReference, and each access holds both the manager's monitor and the reference's
 * monitor, so setting and removing happen as one step.
 */
package com.ralvivan;

import android.location.GpsReceiverMsgCarer;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 使用类：{@link GpsMsgFilterManager},
 * 使用方法要点：
 * 1>取得该类全局唯一实例:先{@linkplain GpsMsgFilterManager#init(LocationManager)} (单例构造)
 * 如果已经{@linkplain #isInitialized()}是可以直接{@linkplain GpsMsgFilterManager#getInstance()}
 * 2>构造一个自己独有特性的"过滤器"- {@linkplain GpsRawMessageFilter}
 * 3>(如果需要)接受来自 gps设备 的(filtered)原始数据，
 * 需要  {@linkplain #setFilter(GpsRawMessageFilter)}(你的定制的"过滤器")
 * <p>
 * 注意:{@linkplain GpsRawMessageFilter} 声明周期的停止：{@link #removeFilter()}
 * <p>
 * 当前设计原则：不支持多个Filter
 */
public class GpsMsgFilterManager {

    /**
     * 单例
     **/
    private static GpsMsgFilterManager instance = null;

    /**
     * Throws on a null manager and on any second call, because nothing in this class ever clears
     * the singleton.
     */
    public static synchronized void init(LocationManager locationManager) {
        if (locationManager == null) {
            throw new IllegalArgumentException();
        }
        if (instance != null) {
            throw new IllegalStateException("has been initialized");
        }
        instance = new GpsMsgFilterManager(locationManager);
    }

    public static synchronized Boolean isInitialized() {
        return instance != null;
    }

    public static synchronized GpsMsgFilterManager getInstance() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("not initialized");
        }
        return instance;
    }

    private GpsMsgFilterManager(LocationManager locationManager) {
        if (locationManager == null) {
            throw new IllegalArgumentException();
        }
        this.locationManager = locationManager;
    }

    private final LocationManager locationManager;


    /**
     * Subclasses supply the two byte transforms. Each filter owns exactly one carer, whose a
     * forwards to filterInbound and whose b forwards to filterOutbound. That same carer object is
     * what setFilter registers and what removeFilter later unregisters.
     */
    public static abstract class GpsRawMessageFilter {
        private final GpsReceiverMsgCarer carer = new GpsReceiverMsgCarer() {

            @Override
            public byte[] a(byte[] rawMessage) {
                return filterInbound(rawMessage);
            }

            @Override
            public byte[] b(byte[] rawMessage) {
                return filterOutbound(rawMessage);
            }
        };

        public abstract byte[] filterInbound(byte[] rawMessage);

        public abstract byte[] filterOutbound(byte[] rawMessage);

        private GpsReceiverMsgCarer getCarer() {
            return carer;
        }

    }

    /**
     * Wraps the bytes in a Bundle under the key rawdata and passes them to the GPS provider as the
     * _rawdata_ extra command. This method applies no filter itself, so callers pass bytes that
     * are already filtered.
     */
    public synchronized void sendRawData(byte[] outboundMsgAfterFilter) throws IOException {
        Bundle b = new Bundle();
        b.putByteArray("rawdata", outboundMsgAfterFilter);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "_rawdata_", b);

    }

    /**
     * 当前设置的过滤器；添加和移除过滤器的动作需要原子性，均在同步块内进行
     */
    private static final AtomicReference<GpsRawMessageFilter>
            filterRef = new AtomicReference<GpsRawMessageFilter>();

    public synchronized GpsRawMessageFilter getFilter() {
        synchronized (filterRef) {
            return filterRef.get();
        }
    }

    /**
     * Returns false, leaving no filter recorded, when the LocationManager refuses the carer.
     * Throws when the argument is null or when a filter is already set.
     */
    public synchronized Boolean setFilter(GpsRawMessageFilter gpsRawMessageFilter) {
        if (gpsRawMessageFilter == null) {
            throw new IllegalArgumentException();
        }
        synchronized (filterRef) {
            if (filterRef.get() != null) {
                throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");
            }
            if (locationManager.addGpsReceiverMsgCarer(gpsRawMessageFilter.getCarer())) {
                filterRef.set(gpsRawMessageFilter);
                return true;
            }
            return false;
        }
    }


    /**
     * Throws IllegalStateException when no filter is set. Otherwise it unregisters the current
     * carer before clearing the reference, so a later setFilter can succeed.
     */
    public synchronized void removeFilter() {
        synchronized (filterRef) {
            if (filterRef.get() == null) {
                throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");
            }
            locationManager.removeGpsReceiverMsgCarer(filterRef.get().getCarer());
            filterRef.set(null);
        }
    }


}
