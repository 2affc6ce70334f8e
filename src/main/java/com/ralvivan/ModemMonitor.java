/*
 * Gives callers one object for switching the line-test hardware and querying its state, and
 * forwards every call to BarcodeControl.getInstance(). getInstance hands out the singleton only
 * while BarcodeControl has an instance, so a caller must check it for null before calling
 * anything. Each method fetches BarcodeControl again instead of holding a reference to it. The
 * static context is independent of the singleton, and it is read and written under the class lock.
 */
package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;

/**
 * Platform facade of the network testers' line tools (xDSL modem, ONU, red light), over the 004
 * device layer: BarcodeControl and the per-model driver it picks. getInstance is null on a product
 * that layer does not know. getContext is the context the application hands in with setContext;
 * StXdsl stays unavailable until then.
 */
public final class ModemMonitor {

    private static final ModemMonitor INSTANCE = new ModemMonitor();
    /**
     * Static and shared by every caller. It is null until setContext runs.
     */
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
        // The check runs on every call, so the answer follows BarcodeControl: null while
        // BarcodeControl has no instance, and the single INSTANCE otherwise.
        return BarcodeControl.getInstance() == null ? null : INSTANCE;
    }

    /** Powers the xDSL modem. */
    public void powerOn() {
        // This and every method below dereference BarcodeControl.getInstance() directly, so they
        // may only be used after getInstance returned a non-null monitor.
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

    public void powerOnBroadcomOnu() {
        BarcodeControl.getInstance().powerOnOnuBroadcom();
    }

    public void powerOffBroadcomOnu() {
        BarcodeControl.getInstance().powerOffOnuBroadcom();
    }

    /** Where the model keeps its files: a /data2 partition, or the widevine folder of /data. */
    public enum ModelType {
        DATA2,
        WIDEVINE
    }

    public ModelType getModel() {
        try {
            // The partition string is compared exactly. Any other value, null included, gives
            // WIDEVINE, and so does an IllegalAccessError thrown by getDataPartition.
            return "/data2".equals(BarcodeControl.getInstance().getDataPartition()) ? ModelType.DATA2 : ModelType.WIDEVINE;
        } catch (IllegalAccessError e) {
            // the model has no data partition
            return ModelType.WIDEVINE;
        }
    }

    /** The serial device of the modem. */
    public String getSerialDevice() {
        // getSerialDevice and getSerialPort both return BarcodeControl's getSerialDevice, so the
        // modem and the meter get the same answer.
        return BarcodeControl.getInstance().getSerialDevice();
    }

    /** Powers the optical power meter (PON) and gives it 200 ms to come up. */
    public void init() {
        BarcodeControl.getInstance().powerOnPon();
        // The sleep blocks the calling thread for the full 200 ms after power is applied.
        SystemClock.sleep(200);
    }

    public void uninit() {
        BarcodeControl.getInstance().powerOffPon();
    }

    /** PON: the meter's board switches functions (DD command) and sends 9-byte readings (ST327). */
    public enum Mode {
        PON,
        OTHER
    }

    public Mode getMode() {
        // Only ST327 yields PON; every other product, null included, gives OTHER.
        return BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST327 ? Mode.PON : Mode.OTHER;
    }

    /** The serial device of the optical power meter (the line-tool board's: ST327 /dev/ttyHSL0). */
    public String getSerialPort() {
        return BarcodeControl.getInstance().getSerialDevice();
    }

    /** True while the test card (eth0) is up. */
    public boolean isNetcardAvailable() {
        return BarcodeControl.getInstance().isConnected();
    }

    /** The card's PPPoE link state: 1 dialled, 2 dialling, 3 not dialled. */
    public int getLinkState() {
        // The code is passed through as BarcodeControl returns it; values outside 1 to 3 are not
        // filtered here.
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
