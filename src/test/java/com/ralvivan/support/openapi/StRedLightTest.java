/*
 * Checks that StRedLight's powerOn() and powerOff() write "1" and then "0" to its pin file, using
 * StOnuInspectTest's tester setup and its pin reader.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red light of an ST327 tester: its pin xt_gpio_redlight. */
@RunWith(RobolectricTestRunner.class)
public class StRedLightTest {
    @Before
    public void setUp() throws Exception {
        // Reuses StOnuInspectTest's setup, so this test relies on that helper preparing the shell
        // and the pin files.
        StOnuInspectTest.st327();
    }

    @Test
    public void powerOnAndOffSwitchThePin() throws Exception {
        StRedLight.getInstance().powerOn();
        assertEquals("1", StOnuInspectTest.pin("xt_gpio_redlight"));
        StRedLight.getInstance().powerOff();
        assertEquals("0", StOnuInspectTest.pin("xt_gpio_redlight"));
    }
}
