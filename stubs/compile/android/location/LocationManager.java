package android.location;

import android.os.Bundle;

/**
 * Compile-only stand-in for the vendor framework's LocationManager, which adds
 * addGpsReceiverMsgCarer/removeGpsReceiverMsgCarer to Android's. It holds the members the built code
 * calls, so that javac can check them; it is never compiled into the build (javac reads it from the
 * source path with -implicit:none), and at run time the platform's LocationManager (Robolectric's
 * under test) is used. Robolectric's has no carer methods: see README, "GPS pass-through".
 */
public class LocationManager {
    public static final String GPS_PROVIDER = "gps";

    /**
     * Every method here throws UnsupportedOperationException, unlike Android, where
     * sendExtraCommand and isProviderEnabled return a boolean result.
     */
    public boolean sendExtraCommand(String provider, String command, Bundle extras) {
        throw new UnsupportedOperationException();
    }

    public boolean isProviderEnabled(String provider) {
        throw new UnsupportedOperationException();
    }

    public boolean addGpsReceiverMsgCarer(GpsReceiverMsgCarer carer) {
        throw new UnsupportedOperationException();
    }

    public void removeGpsReceiverMsgCarer(GpsReceiverMsgCarer carer) {
        throw new UnsupportedOperationException();
    }
}
