/*
 * Checks OemCfgAddress in two directions. Every table entry must be found again from its own
 * address, and the factory must build that entry's descriptor class holding the given value.
 * RegInitCtrlConfig must pack its fields into one 32-bit word and split that word back into the
 * same fields. An address inside a repeat run must have no entry of its own.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OEM configuration map: its address table and the register-init words the F reader writes. */
@RunWith(RobolectricTestRunner.class)
public class OemCfgAddressTest {

    @Test
    public void everyEntryIsFoundByAddressAndDecodedByItsClass() {
        for (OemCfgAddress entry : OemCfgAddress.values()) {
            assertSame(entry, OemCfgAddress.fromAddress(entry.getAddress()));
            // 7 is just a value to carry through the factory and read back.
            OemCfgAddress.OemCfgEntryFactory value = OemCfgAddress.OemCfgEntryFactory.createByRegister(entry, 7);
            assertSame(entry.getDescriptorClass(), value.getClass());
            assertSame(entry, value.getRange());
            assertEquals(7, value.getValue());
        }
    }

    @Test
    public void registerInitControlWordSplitsIntoFieldsAndJoinsBack() {
        OemCfgAddress.RegInitCtrlConfig ctrl = new OemCfgAddress.RegInitCtrlConfig(
                RegisterAddress.Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked.getRegister(), 0, 0, 3, 0);
        // Register 0x706 with bank 3 gives 0x00300706. Both words in this test fit a layout of
        // address in bits 0–11, type in 12–14, bit shift in 15–19, bank in 20–27 and reserved in
        // 28–31. Bank 3 therefore lands as 3 << 20.
        assertEquals(0x00300706, ctrl.getValue());
        OemCfgAddress.RegInitCtrlConfig read = OemCfgAddress.OemCfgEntryFactory
                .createByAddress(0x0C60, 0xF2A8F706).castTo(OemCfgAddress.RegInitCtrlConfig.class);
        assertEquals(0x706, read.getAddress());
        assertEquals(7, read.getType());
        assertEquals(0x11, read.getBitShift());
        assertEquals(0x2A, read.getBank());
        assertEquals(0xF, read.getReserved());
        // Building from the same five fields gives back the word read above, so the split and the
        // join agree.
        assertEquals(0xF2A8F706, new OemCfgAddress.RegInitCtrlConfig(0x706, 7, 0x11, 0x2A, 0xF).getValue());
        try {
            // 0x1000 needs 13 bits, so the constructor rejects it.
            new OemCfgAddress.RegInitCtrlConfig(0x1000, 0, 0, 0, 0);
            fail("an address wider than its 12 bits");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void wordInsideARepeatRunHasNoEntry() {
        // Address 4 starts the run and has an entry; address 5 lies inside the run and has none,
        // so fromAddress throws.
        assertSame(OemCfgAddress.Ox0004_OEMCFGADDR_PBA_NUM_Repeat, OemCfgAddress.fromAddress(4));
        try {
            OemCfgAddress.fromAddress(5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
