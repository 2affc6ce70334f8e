/*
 * Checks GpsRelay against Robolectric's LocationManager, with ShadowGpsLocationManager recording
 * extra commands. Init is allowed once per process, and sendRawData becomes a GPS-provider extra
 * command whose bytes arrive unchanged. The filter methods fail with NoSuchMethodError because
 * this LocationManager lacks the hook they call.
 */
package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.location.LocationManager;

import com.ralvivan.stubs.ShadowGpsLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GPS pass-through on Robolectric's LocationManager: init, the raw data sent as the extra
 * command "_rawdata_", and where the vendor's carer methods (setFilter/clearFilter) leave off.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsRelayTest {

    @Test
    public void relayInitSendsRawDataAndStopsAtTheVendorFilterHook() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Another test in the same JVM may already have initialised the relay, so init runs only
        // if needed; either way, the second init below must throw.
        if (!GpsRelay.isInitialized()) {
            GpsRelay.init(lm);
        }
        try {
            GpsRelay.init(lm);
            fail();
        } catch (IllegalStateException expected) {
            // one relay per process
        }
        GpsRelay relay = GpsRelay.getInstance();
        // The shadow must record exactly these bytes under the GPS provider and the "_rawdata_"
        // command.
        relay.sendRawData(new byte[]{'$', 'P', 'M', 'T', 'K'});
        assertArrayEquals(new String[]{LocationManager.GPS_PROVIDER, "_rawdata_"}, ShadowGpsLocationManager.lastCommand());
        assertArrayEquals(new byte[]{'$', 'P', 'M', 'T', 'K'}, ShadowGpsLocationManager.lastRawData());

        GpsRelay.GpsMessageFilter filter = new GpsRelay.GpsMessageFilter() {
            @Override
            public byte[] filterSend(byte[] srcData) {
                return srcData;
            }

            @Override
            public byte[] filterRecv(byte[] srcData) {
                return srcData;
            }
        };
        try {
            // setFilter calls a LocationManager method this framework does not have, so the JVM
            // throws NoSuchMethodError.
            relay.setFilter(filter);
            fail("Robolectric's LocationManager has grown addGpsReceiverMsgCarer");
        } catch (NoSuchMethodError expected) {
            // the carer methods are the vendor framework's: nothing is recorded
        }
        // The failed setFilter stored nothing, so getFilter stays null and clearFilter has no
        // filter to remove.
        assertNull(relay.getFilter());
        try {
            relay.clearFilter();
            fail();
        } catch (IllegalStateException expected) {
            // no filter set
        }
    }
}
