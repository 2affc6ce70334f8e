/*
 * Checks shortcut keys and the keyboard wedge under Robolectric, switching product between cases
 * by overriding ro.product.name and pt.label. The monitor case feeds key events through an
 * Activity's window and gives the listener a Handler on a separate HandlerThread, whose looper is
 * idled by hand before each check. KeyCode lookups are compared on two products with different
 * code tables. The wedge case reads the broadcasts recorded by the shadow Application instead of
 * delivering them.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;

import com.ralvivan.BarcodeBroadcaster;
import com.ralvivan.BarcodeControl;
import com.ralvivan.KeyCode;
import com.ralvivan.support.openapi.StKeyManager.ShortcutKey;
import com.ralvivan.support.openapi.StKeyManager.ShortcutKeyMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shortcut keys (StKeyManager's monitors, fed the device's key events, and KeyCode per product) and
 * the keyboard wedge (BarcodeBroadcaster.sendText).
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutKeysAndWedgeTest {

    /** BarcodeControl keeps the product it found first: each case starts from none. */
    @Before
    @After
    public void forgetProduct() throws Exception {
        // Clearing the static field by reflection makes the next lookup read the overridden
        // properties afresh; the first test also calls this partway through to switch product.
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
    }

    private static void product(String name, String label) {
        ShadowSystemProperties.override("ro.product.name", name);
        ShadowSystemProperties.override("pt.label", label);
    }

    /** An Activity that notes each key it gets. */
    public static class KeysActivity extends Activity {
        /**
         * Each entry is action then key code, so "0 221" is a down (ACTION_DOWN is 0) and "1 221"
         * an up.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            got.add(event.getAction() + " " + event.getKeyCode());
            // Calling super keeps the normal dispatch, so noting a key does not consume it.
            return super.dispatchKeyEvent(event);
        }
    }

    /** A key pressed and released on the Activity: its window hands the events to its callback. */
    private static void press(Activity activity, int keycode) {
        // Down then up, each a new event with a repeat count of 0.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }

    @Test
    public void aMonitorHearsItsKeyOnlyWhileMonitoring() throws Exception {
        product("ST317", "");
        KeysActivity activity = Robolectric.buildActivity(KeysActivity.class).setup().get();
        // The listener's Handler runs on this thread, so its name, "keys", shows up in what the
        // listener records.
        HandlerThread keys = new HandlerThread("keys");
        keys.start();
        final List<String> heard = new ArrayList<>();
        ShortcutKeyMonitor monitor = StKeyManager.getInstanceOfShortcutKeyMonitor(ShortcutKey.Scan);
        monitor.reset(activity, new ShortcutKeyMonitor.ShortcutKeyListener() {
            @Override
            public void onKeyDown(int keycode, int repeatCount, ShortcutKeyMonitor.ShortcutKeyEvent event) {
                heard.add("down " + keycode + " on " + Thread.currentThread().getName());
            }

            @Override
            public void onKeyUp(int keycode, int repeatCount, ShortcutKeyMonitor.ShortcutKeyEvent event) {
                heard.add("up " + keycode);
            }
        }, new Handler(keys.getLooper()));
        assertTrue(monitor.startMonitor());

        // Only 221 is the Scan key here; 131 is pressed to show that other keys never reach the
        // listener.
        press(activity, 221); // Scan on the ST317
        press(activity, 131); // F1: another key
        // Posted callbacks run only when this looper is idled, so the idle must come before heard
        // is read.
        shadowOf(keys.getLooper()).idle();
        assertEquals(Arrays.asList("down 221 on keys", "up 221"), heard);
        // The Activity still got all four events, so monitoring does not swallow keys.
        assertEquals(Arrays.asList("0 221", "1 221", "0 131", "1 131"), activity.got);

        assertTrue(monitor.stopMonitor());
        press(activity, 221);
        shadowOf(keys.getLooper()).idle();
        keys.quit();
        // After stopMonitor a further Scan press adds nothing, so heard keeps the two entries from
        // before.
        assertEquals(2, heard.size());

        // the ST907 has no scan key
        forgetProduct();
        product("ST907", "");
        // Only F1 and F2 are offered on the ST907, so asking for a Scan monitor there throws
        // IllegalArgumentException.
        assertArrayEquals(new ShortcutKey[]{ShortcutKey.F1, ShortcutKey.F2}, ShortcutKeyMonitor.getAvailableShortcutKeys());
        try {
            StKeyManager.getInstanceOfShortcutKeyMonitor(ShortcutKey.Scan);
            fail();
        } catch (IllegalArgumentException expected) {
            // not available here
        }
    }

    @Test
    public void keyCodesFollowTheProduct() throws Exception {
        product("ST907", "");
        // The same number maps differently by product: 222 is F1 on the ST907 but unknown on the
        // ST327, while 235 is known only on the ST327.
        assertEquals(KeyCode.F1, KeyCode.fromKeyCode(222));
        assertNull(KeyCode.fromKeyCode(235));
        forgetProduct();
        product("msm8909", "ST-4 tester"); // ST327
        assertEquals(KeyCode.Scan, KeyCode.fromKeyCode(235));
        assertEquals(KeyCode.Rfid, KeyCode.fromKeyCode(236));
        assertNull(KeyCode.fromKeyCode(222));
    }

    @Test
    public void sendTextBroadcastsTheTextAndKeyCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The text travels in the extra named "context"; the flag and the key code are added when
        // a key is given.
        BarcodeBroadcaster.sendText(app, "6901234567892", KeyEvent.KEYCODE_ENTER);
        BarcodeBroadcaster.sendText(app, "no key", null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        Intent first = sent.get(0);
        assertEquals("com.ralvivan.intent.action.AppendText", first.getAction());
        assertEquals("6901234567892", first.getStringExtra("context"));
        assertTrue(first.getBooleanExtra("isAppendKeyCodeNeeded", false));
        assertEquals(KeyEvent.KEYCODE_ENTER, first.getIntExtra("keyCodeAppend", -1));
        // With a null key code the flag extra is left out entirely rather than set to false.
        assertEquals(false, sent.get(1).hasExtra("isAppendKeyCodeNeeded"));
        try {
            // Null text with no key code leaves nothing to send and is refused with
            // IllegalArgumentException.
            BarcodeBroadcaster.sendText(app, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // neither text nor key code
        }
    }
}
