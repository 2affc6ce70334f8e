/*
 * Public facade over the shared FingerprintDevice: each method forwards one call, with init and
 * uninit mapping to power on and off, so the same power, open, capture, template and compare order
 * applies.
 */
package com.ralvivan.function.openapi.unstable;

import android.content.Context;

import com.ralvivan.FingerprintDevice;

public class FingerprintE {
    private static FingerprintE Singleton;

    private FingerprintDevice control;

    /**
     * The context only matters on the first call, and all callers share one device instance.
     */
    public static FingerprintE getInstance(Context context){
        if(Singleton == null){
            Singleton = new FingerprintE(context);
        }
        return Singleton;
    }

    private FingerprintE(Context context){
        control = FingerprintDevice.getInstance(context);
    }

    public boolean init(){
        // Returns false when the port on a shared-port model already has another holder.
        return control.powerOn();
    }

    public void uninit(){
        control.powerOff();
    }

    public boolean isInited(){
        return control.isPowered();
    }

    public boolean openDevice(){
        return control.openDevice();
    }

    public void closeDevice(){
        control.closeDevice();
    }

    public FingerImage getFingerImage(){
        return control.getFingerImage();
    }

    public byte[] createFingerTemplate(byte[] fingerImage){
        return control.createTemplate(fingerImage);
    }

    public int compareTemplates(byte[] fingerTemplate1, byte[] fingerTemplate2){
        return control.compareTemplates(fingerTemplate1, fingerTemplate2);
    }

    /**
     * Filled by getFingerImage with a copy of the pixels, a width of 256, a height of 360 and the
     * quality from GetImageQuality.
     */
    public static class FingerImage{
        public byte[] image;
        public int width;
        public int height;
        public int quality;
    }

}
