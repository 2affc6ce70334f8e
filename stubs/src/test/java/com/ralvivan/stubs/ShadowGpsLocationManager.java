package com.ralvivan.stubs;

import android.location.LocationManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPS chip's pass-through behind the platform LocationManager: Robolectric's
 * LocationManager with the extra commands its GPS provider is sent kept (provider, command and the
 * "rawdata" bytes), for the chip's side of the pass-through. Registered for every test in
 * robolectric.properties; everything else is Robolectric's ShadowLocationManager.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {

    private static final List<String[]> commands = new ArrayList<>();
    private static final List<byte[]> rawData = new ArrayList<>();

    @Implementation
    protected boolean sendExtraCommand(String provider, String command, Bundle extras) {
        // Nothing is sent on, and true is returned for any input; Android's LocationManager throws
        // IllegalArgumentException on a null provider or command.
        synchronized (commands) {
            commands.add(new String[]{provider, command});
            rawData.add(extras == null ? null : extras.getByteArray("rawdata"));
        }
        return true;
    }

    /** The last extra command: {provider, command}, or null. */
    public static String[] lastCommand() {
        synchronized (commands) {
            return commands.isEmpty() ? null : commands.get(commands.size() - 1);
        }
    }

    /** The "rawdata" bytes of the last extra command. */
    public static byte[] lastRawData() {
        synchronized (commands) {
            return rawData.isEmpty() ? null : rawData.get(rawData.size() - 1);
        }
    }
}
