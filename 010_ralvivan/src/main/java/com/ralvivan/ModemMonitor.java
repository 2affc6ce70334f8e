package com.ralvivan;

import android.content.Context;

import java.io.File;

/**
 * Platform facade of the network testers' line tools (xDSL modem, ONU, red light), over the 004
 * device layer: BarcodeControl and the per-model driver it picks. getInstance is null on a product
 * that layer does not know. getContext is the context the application hands in with setContext;
 * StXdsl stays unavailable until then.
 */
public final class ModemMonitor {

    private static final ModemMonitor INSTANCE = new ModemMonitor();
    private static Context context;

    private ModemMonitor() {
    }

    public static synchronized void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static ModemMonitor getInstance() {
        return BarcodeControl.getInstance() == null ? null : INSTANCE;
    }

    /** Powers the xDSL modem. */
    public void powerOn() {
        BarcodeControl.getInstance().powerOnXdsl();
    }

    public void powerOff() {
        BarcodeControl.getInstance().powerOffXdsl();
    }

    public void powerOnRedLight() {
        BarcodeControl.getInstance().powerOnRedLight();
    }

    public void powerOffRedLight() {
        BarcodeControl.getInstance().powerOffRedLight();
    }

    public void powerOnOnu() {
        BarcodeControl.getInstance().powerOnOnu();
    }

    public void powerOffOnu() {
        BarcodeControl.getInstance().powerOffOnu();
    }

    /** The Broadcom ONU's supply (BarcodeControl's names for it). */
    public void powerOnBroadcomOnu() {
        BarcodeControl.getInstance().disableLfReader();
    }

    public void powerOffBroadcomOnu() {
        BarcodeControl.getInstance().enableInfrared();
    }

    /** DATA2: a tester with the /data2 partition, where the ONU's system files are kept. */
    public enum ModelType {
        DATA2, OTHER
    }

    public ModelType getModel() {
        return new File("/data2").isDirectory() ? ModelType.DATA2 : ModelType.OTHER;
    }

    /** The path of the tester's serial port (the modem's line). */
    public String getSerialDevice() {
        return BarcodeControl.getInstance().getSubDriver().getSerial().getAttributes().getName();
    }

    /** True while the test card (eth0) is up. */
    public boolean isNetcardAvailable() {
        return BarcodeControl.getInstance().isConnected();
    }

    /** The card's PPPoE link state: 1 dialled, 2 dialling, 3 not dialled. */
    public int getLinkState() {
        return BarcodeControl.getInstance().getDialStatusCode();
    }

    /** Ends the card's PPPoE link. */
    public void disconnectLink() {
        BarcodeControl.getInstance().disableHeartbeat();
    }

    /** Hands the built-in Ethernet link back once a line test is over. */
    public void release() {
        BarcodeControl.getInstance().releaseCache();
    }
}
