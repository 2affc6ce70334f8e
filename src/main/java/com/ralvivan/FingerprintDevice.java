/*
 * Drives a LAPI fingerprint reader through one shared instance. Callers power the module on, open
 * the device to get a handle, capture images, build and compare templates, then close it and power
 * it off. Power is switched in one of three ways depending on the product model: by a broadcast,
 * through the module registry directly, or through the registry only when no other holder has the
 * shared port. Every capture and template call first checks the powered flag and the device
 * handle, and returns null or -1 if either is missing.
 */
package com.ralvivan;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.util.Log;

import com.IDWORLD.LAPI;
import com.ralvivan.function.openapi.unstable.FingerprintE;

import java.util.HashMap;

public class FingerprintDevice {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FingerprintDevice instance;
    private LAPI deviceApi;
    private boolean powered;
    private Context context;
    /**
     * Null means no device is open; openDevice sets it and closeDevice clears it.
     */
    private Integer deviceHandle = null;
    /**
     * Sized to the 256 x 360 dimensions that getFingerImage reports (92160 bytes), and reused by
     * every capture.
     */
    private byte[] imageBuffer = new byte[256*360];
    /**
     * Reused by every createTemplate call, so each result is returned as a clone.
     */
    private byte[] templateBuffer = new byte[1024];

    /**
     * The context only matters on the first call; later calls ignore it.
     */
    static public FingerprintDevice getInstance(Context context) {
        if(instance == null) {
            instance = new FingerprintDevice(context);
        }
        return instance;
    }

    private FingerprintDevice(Context context) {
        if(this.context == null) {
            // The stored application context is used later for power broadcasts and for the USB
            // service lookup.
            this.context = context.getApplicationContext();
            deviceApi = new LAPI(context);
        }
    }

    public boolean powerOn() {
        if (powered)
            return true;

        // S917Os90 switches power by broadcast. S917V3 drives the port directly. On
        // other models the port is shared, so power-on is refused while it has other users.
        if (ProductSdk.getInstance().getProduct() != ProductSdk.ProductModel.S917Os90) {
            if (ProductSdk.getInstance().getProduct() != ProductSdk.ProductModel.S917V3) {
                // Returns false without setting powered, so a later call tries the whole sequence
                // again.
                if (ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().obtain().size() != 0) {
                    return false;
                }
            }
            ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOn();
        } else {
            setPower(true);
        }

        // This pause blocks the calling thread on every successful power-up path.
        SystemClock.sleep(1200);
        powered = true;
        return powered;
    }

    public void powerOff() {
        if (powered == false) {
            return;
        }

        // Closes the device while powered is still true, because closeDevice does nothing once the
        // flag is false.
        closeDevice();

        if (ProductSdk.getInstance().getProduct() != ProductSdk.ProductModel.S917Os90) {
            if (ProductSdk.getInstance().getProduct() != ProductSdk.ProductModel.S917V3) {
                // The module is switched off and released only if this process holds it; otherwise
                // it is left alone, but the flag below is still cleared.
                if (ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().isObtainedHere()) {
                    ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOff();
                    ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().relinquish();
                }
            } else {
                // S917V3 powers off without the ownership check or the relinquish step.
                ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOff();
            }
        } else {
            setPower(false);
        }

        powered = false;
    }

    public boolean isPowered() {
        return powered;
    }

    /**
     * Sends a broadcast limited to one package, with type 2 and data "1" to switch on or "0" to
     * switch off. No reply is awaited, so powerOn treats the power as switched after its pause.
     */
    private void setPower(boolean isPowerOn) {
        Intent powerIntent = new Intent("com.ralvivan.iot.action.POWER");
        powerIntent.putExtra("type", 2);
        powerIntent.putExtra("data", isPowerOn ? "1":"0");
        powerIntent.setPackage("com.ralvivan.remotepowermanager");
        context.sendBroadcast(powerIntent);
    }

    /**
     * If no USB device appears, the module is power-cycled once (off, 2000 ms pause, on) and
     * polled again. Returns true only when OpenDevice gives a non-zero handle.
     */
    public synchronized boolean openDevice() {
        if(!powered)
            return false;
        if(!waitForUsbDevice()){
            // This powerOff also closes any open handle, and the powerOn that follows may refuse
            // if the shared port now has another holder.
            powerOff();
            SystemClock.sleep(2000);
            boolean isSuccess = powerOn();
            if(!isSuccess){
                return false;
            }else {
                if(!waitForUsbDevice()){
                    return false;
                }
            }
        }
        deviceHandle = deviceApi.OpenDevice();
        if(deviceHandle != 0)
            return true;
        // A zero handle counts as failure and is reset to null, so the other methods see no open
        // device.
        deviceHandle = null;
        return false;
    }

    public synchronized void closeDevice() {
        // Does nothing when the module is unpowered or no handle is open.
        if(!powered)
            return;
        if(deviceHandle == null)
            return;
        Log.d("TAG", "closeDevice: " + deviceHandle);
        deviceApi.CloseDevice(deviceHandle);
        deviceHandle = null;
    }

    public synchronized FingerprintE.FingerImage getFingerImage() {
        if(!powered)
            return null;
        if(deviceHandle == null)
            return null;
        // Any GetImage result other than 1 gives null. On success, quality is read from the same
        // buffer before it is cloned for the caller.
        int ret = deviceApi.GetImage(deviceHandle, imageBuffer);
        if(ret == 1) {
            FingerprintE.FingerImage fingerImage = new FingerprintE.FingerImage();
            int quality = deviceApi.GetImageQuality(deviceHandle, imageBuffer);
            fingerImage.width = 256;
            fingerImage.height = 360;
            fingerImage.image = imageBuffer.clone();
            fingerImage.quality = quality;
            return fingerImage;
        } else
            return null;
    }

    public synchronized byte[] createTemplate(byte[] fingerImage) {
        if(!powered)
            return null;
        if(deviceHandle == null)
            return null;
        if(fingerImage == null)
            return null;

        // A result of 0 from IsPressFinger stops here with null, before any template is built.
        int ret = deviceApi.IsPressFinger(deviceHandle, fingerImage);
        if(ret == 0) {
            return null;
        }

        ret = deviceApi.CreateTemplate(deviceHandle, fingerImage, templateBuffer);
        if(ret == 0)
            return null;
        // Returns the full 1024-byte buffer whatever the template's length.
        return templateBuffer.clone();
    }

    /**
     * Returns -1 when the module is unpowered, no device is open, or either template is null; any
     * other value comes straight from CompareTemplates.
     */
    public synchronized int compareTemplates(byte[] template1, byte[] template2) {
        if(!powered)
            return -1;
        if(deviceHandle == null)
            return -1;
        if(template1 == null)
            return -1;
        if(template2 == null)
            return -1;
        return deviceApi.CompareTemplates(deviceHandle, template1, template2);
    }


    private static final String POWER_ENABLE_PATH = "/sys/class/senter_ctrl/LDO_FB_EN/value";
    private static final String HOST_PATH = "/sys/devices/platform/soc/78b7000.i2c/i2c-3/3-002d/host";
    private static final String CHANNEL_PATH = "/sys/devices/platform/soc/78b7000.i2c/i2c-3/3-002d/channel";
    private static final String MODE_PATH = "/sys/devices/platform/soc/78b7000.i2c/i2c-3/3-002d/mode";

    // Polls for up to 3 seconds until any USB device is attached.
    private boolean waitForUsbDevice(){
        UsbManager mDevManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        long startTime = System.currentTimeMillis();
        long endTime = startTime;
        // Polls about every 100 ms, giving roughly 30 polls before it gives up.
        while (endTime - startTime < 3000) {
            endTime = System.currentTimeMillis();
            HashMap<String, UsbDevice> deviceList = mDevManager.getDeviceList();
            if(deviceList != null && deviceList.size() > 0){
                return true;
            }
            SystemClock.sleep(100);
        }
        return false;
    }
}
