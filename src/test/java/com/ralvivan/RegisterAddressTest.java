/*
 * Checks the RegisterAddress map. Each constant must be found again from its address and from its
 * register class, and Register.create must build that class with the given value. A register's
 * block code must be its address shifted right by eight bits. Also checks how the version word is
 * split into bytes and put back together, and that an address without a register is rejected.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MAC register map: its lookup tables and the bit fields of its register classes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAddressTest {

    @Test
    public void everyRegisterIsFoundByAddressAndByItsClass() {
        // Every constant must pass the lookup by address, the lookup by class, and building
        // through Register.create. For address 0x0706, 0x0706 >> 8 is 0x07, which must be the code
        // of its block type, AntennaBlock.
        for (RegisterAddress reg : RegisterAddress.values()) {
            assertSame(reg, RegisterAddress.forAddress(reg.getRegister()));
            assertSame(reg, RegisterAddress.cast(reg.getValue()));
            // 0x5A is only a value to carry through create and read back with getValue.
            RegisterAddress.Register value = RegisterAddress.Register.create(reg.getRegister(), 0x5A);
            assertSame(reg.getValue(), value.getClass());
            assertSame(reg, value.getRegister());
            assertEquals(0x5A, value.getValue());
            assertEquals(reg.getRegister() >> 8, reg.getBlockType().getCode());
        }
        assertEquals(RegisterAddress.BlockType.AntennaBlock,
                RegisterAddress.Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked.getBlockType());
    }

    @Test
    public void versionWordSplitsIntoBytesAndJoinsBack() {
        // The word 0x01020304 splits from the top byte down: major 1, minor 2, maintenance 3,
        // release 4. The constructor takes the same parts in reverse order: release, maintenance,
        // minor, major.
        RegisterAddress.MacVersionRegister version = RegisterAddress.Register
                .create(0x0000, 0x01020304).cast(RegisterAddress.MacVersionRegister.class);
        assertEquals(1, version.getMajorVersion());
        assertEquals(2, version.getMinorVersion());
        assertEquals(3, version.getMaintenanceVersion());
        assertEquals(4, version.getReleaseNumber());
        assertEquals(0x01020304, new RegisterAddress.MacVersionRegister(4, 3, 2, 1).getValue());
    }

    @Test
    public void addressWithoutRegisterIsRejected() {
        try {
            // 0x0103 matches no register, so both forAddress and Register.create must throw
            // IllegalArgumentException.
            RegisterAddress.forAddress(0x0103);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            RegisterAddress.Register.create(0x0103, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
