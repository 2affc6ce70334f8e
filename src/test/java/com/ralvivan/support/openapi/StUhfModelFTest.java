/*
 * Exercises the model-F UHF reader API end to end against a simulated reader chip on the UHF
 * module's device path. startReader selects the model, starts the chip, gets the model-F singleton
 * and init()s it; stopReader calls uninit() before closing the chip. tag() builds tags with a
 * chosen access password and puts them in the chip's field. Each test runs one reader operation
 * (inventory, read, write, lock, kill or configuration) and checks both the returned result and
 * the tag's memory banks inside the chip.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvivan.InterrogatorFReader;
import com.ralvivan.MacError;
import com.ralvivan.ProductSdk;
import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.ReaderChipStandIn;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model-F reader from StUhf.getUhfInstance(InterrogatorModelF), over the reader chip stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StUhfModelFTest {
    /**
     * Two 12-byte EPCs; inventory must report them in the order they were put into the field.
     */
    private static final byte[] EPC1 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, (byte) 0xAA};
    private static final byte[] EPC2 = {(byte) 0xE2, 0x00, 0x00, 0x17, 0x22, 0x09, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, 0x01};
    private static final StUhf.AccessPassword NO_PASSWORD = StUhf.AccessPassword.getNewInstance(new byte[4]);

    /**
     * JUnit 4 creates a new test instance for each test, so every test starts with a fresh chip
     * and an empty field.
     */
    private final ReaderChipStandIn chip = new ReaderChipStandIn();
    private StUhf uhf;

    /**
     * Reserved bank: kill password 0 in bytes 0–3, then the access password big-endian in bytes
     * 4–7, so 0x11223344 gives {0,0,0,0,0x11,0x22,0x33,0x44}. The TID is a fixed 4 bytes and the
     * user bank is 8 zero bytes.
     */
    private static DFamilyReaderStandIn.Tag tag(byte[] epc, int accessPassword) {
        // Casting to byte keeps the low 8 bits of each shift, so the shifts by 24, 16, 8 and 0
        // give the bytes from most to least significant.
        byte[] reserved = {0, 0, 0, 0, (byte) (accessPassword >> 24), (byte) (accessPassword >> 16),
                (byte) (accessPassword >> 8), (byte) accessPassword};
        return new DFamilyReaderStandIn.Tag(epc, reserved, new byte[] {(byte) 0xE2, (byte) 0x80, 0x11, 0x05},
                new byte[8]);
    }

    @Before
    public void startReader() throws Exception {
        // Must run before the module registry is asked for the UHF module path on the next line.
        com.ralvivan.UhfTestHost.selectModel();
        chip.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
        // Asks for model F by name; the probe tests cover the call with no model.
        uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelF);
        // Every test relies on init() opening the chip's port successfully.
        assertTrue(uhf.init());
    }

    @After
    public void stopReader() throws Exception {
        // Calls uninit() before the chip closes, so the reader releases the port while the device
        // still exists.
        uhf.uninit();
        chip.close();
    }

    @Test
    public void theModelFReaderOpens() {
        // For this model, StUhf is backed by InterrogatorFReader. GetFrequency is reported as
        // unsupported, and stopOperation() succeeds even with nothing running.
        assertTrue(uhf instanceof InterrogatorFReader);
        assertEquals(StUhf.InterrogatorModel.InterrogatorModelF, uhf.getInterrogatorModel());
        assertFalse(uhf.isFunctionSupported(StUhf.Function.GetFrequency));
        assertTrue(uhf.stopOperation());
    }

    @Test
    public void powerIsSetAndReadBack() {
        // The value read back is the one that was set; the chip register holds it multiplied by
        // ten, so 25 is stored as 250.
        assertTrue(uhf.setPower(25));
        assertEquals(Integer.valueOf(25), uhf.getPower());
        assertEquals(250, chip.register(0x0706));
    }

    @Test
    public void inventoryReportsEveryTagInTheField() {
        chip.putTag(tag(EPC1, 0));
        chip.putTag(tag(EPC2, 0));
        // Declared final so the anonymous callback can add to it. The size check right after
        // inventory() returns relies on every callback having already run.
        final List<byte[]> seen = new ArrayList<>();
        // getInterrogatorAs exposes the model-specific interface beyond what StUhf offers.
        InterrogatorModelF f = uhf.getInterrogatorAs(InterrogatorModelF.class);
        InterrogatorModelF.UmfResults.ResultOfInventory result = f.inventory(new InterrogatorModelF.UmfOnNewUiiInventoried() {
            @Override
            public void onNewTagInventoried(InterrogatorModelF.UmfInventoriedTagInfo tagInfo) {
                seen.add(tagInfo.getUii().getEpc().getBytes());
            }
        });
        assertEquals(InterrogatorModelF.UmfErrorCode.Success, result.errorCode());
        assertEquals(2, seen.size());
        assertArrayEquals(EPC1, seen.get(0));
        assertArrayEquals(EPC2, seen.get(1));
    }

    @Test
    public void tagMemoryIsWrittenAndReadBack() {
        DFamilyReaderStandIn.Tag t = tag(EPC1, 0);
        chip.putTag(t);
        // Two 16-bit words written at word offset 1 of the 8-byte user bank land in bytes 2–5,
        // leaving words 0 and 3 zero.
        byte[] data = {0x12, 0x34, 0x56, 0x78};
        StUhf.Result.WriteResult w = uhf.writeWordDataToSingleTag(NO_PASSWORD, StUhf.Bank.User, 1, data);
        assertTrue(w.isSucceeded());
        assertArrayEquals(new byte[] {0, 0, 0x12, 0x34, 0x56, 0x78, 0, 0}, t.bank(3));
        // Reading 2 words from offset 1 gives back the same 4 bytes, along with the EPC of the tag
        // that answered.
        StUhf.Result.ReadResult r = uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.User, 1, 2);
        assertTrue(r.isSucceeded());
        assertArrayEquals(data, r.getData());
        assertArrayEquals(EPC1, r.getUii().getEpc().getBytes());
    }

    @Test
    public void aWrongAccessPasswordReadsNothing() {
        // The tag's access password is 0x11223344, so NO_PASSWORD does not match it.
        chip.putTag(tag(EPC1, 0x11223344));
        StUhf.Result.ReadResult r = uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.TID, 0, 2);
        // A rejected read may come back as null or as a failed result; the test accepts either.
        assertTrue(r == null || !r.isSucceeded());
        // With the matching password, the 2 TID words come back as the 4 bytes tag() put there.
        r = uhf.readDataFromSingleTag(StUhf.AccessPassword.getNewInstance(new byte[] {0x11, 0x22, 0x33, 0x44}),
                StUhf.Bank.TID, 0, 2);
        assertArrayEquals(new byte[] {(byte) 0xE2, (byte) 0x80, 0x11, 0x05}, r.getData());
    }

    @Test
    public void aPermalockedBankTakesNoMoreWrites() {
        chip.putTag(tag(EPC1, 0x11223344));
        StUhf.AccessPassword password = StUhf.AccessPassword.getNewInstance(new byte[] {0x11, 0x22, 0x33, 0x44});
        byte[] data = {0x0A, 0x0B};
        // This write before the lock succeeds, which shows the password and bank are right, so the
        // later failure can only come from the lock.
        assertTrue(uhf.writeWordDataToSingleTag(password, StUhf.Bank.User, 0, data).isSucceeded());
        // Only the last two LockParameter arguments are set, both to true, and the rest are null;
        // this combination must leave the user bank refusing writes.
        StUhf.Result.LockResult lock = uhf.lockMemFromSingleTag(password,
                StUhf.LockParameter.getNewInstance(null, null, null, null, null, null, null, null, true, true));
        assertTrue(lock.isSucceeded());
        StUhf.Result.WriteResult w = uhf.writeWordDataToSingleTag(password, StUhf.Bank.User, 0, data);
        // A refused write may come back as null or as a failed result.
        assertTrue(w == null || !w.isSucceeded());
    }

    @Test
    public void aKilledTagLeavesTheField() {
        DFamilyReaderStandIn.Tag t = tag(EPC1, 0);
        // Rebuilds the tag with a kill password in reserved bytes 0–3 and access password 0,
        // reusing t's TID (bank 2) and user bank (bank 3).
        chip.putTag(new DFamilyReaderStandIn.Tag(EPC1, new byte[] {0x0C, 0x0D, 0x0E, 0x0F, 0, 0, 0, 0},
                t.bank(2), t.bank(3)));
        // The tag is visible before the kill.
        assertArrayEquals(EPC1, uhf.inventorySingleStep().getEpc().getBytes());
        StUhf.Result.KillResult k = uhf.killSingleTagWithAccessPasswordAndKillPassword(NO_PASSWORD,
                StUhf.KillPassword.getNewInstance(new byte[] {0x0C, 0x0D, 0x0E, 0x0F}));
        assertTrue(k.isSucceeded());
        // After a successful kill, a single-step inventory finds no tag and returns null.
        assertEquals(null, uhf.inventorySingleStep());
    }

    @Test
    public void theKillPasswordIsWrittenToReservedWordsZeroAndOne() {
        DFamilyReaderStandIn.Tag t = tag(EPC1, 0x11223344);
        chip.putTag(t);
        InterrogatorModelF f = uhf.getInterrogatorAs(InterrogatorModelF.class);
        StUhf.AccessPassword password = StUhf.AccessPassword.getNewInstance(new byte[] {0x11, 0x22, 0x33, 0x44});
        assertTrue(f.setKillPasswordToSingleTag(password,
                StUhf.KillPassword.getNewInstance(new byte[] {0x0C, 0x0D, 0x0E, 0x0F})).isSuccessful());
        // The kill password fills reserved bytes 0–3 (words 0 and 1), and the access password in
        // bytes 4–7 stays as tag() set it.
        assertArrayEquals(new byte[] {0x0C, 0x0D, 0x0E, 0x0F, 0x11, 0x22, 0x33, 0x44}, t.bank(0));
    }

    @Test
    public void theModelFExtrasAreSetAndReadBack() {
        InterrogatorModelF f = uhf.getInterrogatorAs(InterrogatorModelF.class);

        // Sets power 27.5, a 400 ms dwell and 3 inventory cycles. Power is compared with a 0.01
        // tolerance because it is a float and may be rounded when stored.
        assertTrue(f.setAntennaConfig(InterrogatorModelF.UmfAntennaConfig.newInstance(27.5f, 400, 3)));
        InterrogatorModelF.UmfAntennaConfig antenna = f.getAntennaConfig();
        assertEquals(27.5f, antenna.getPower(), 0.01f);
        assertEquals(400, antenna.getDwellTimeByMs());
        assertEquals(3, antenna.getNumberInventoryCycles());

        // The query group must read back with the same flag, session and target that were set.
        assertTrue(f.setQueryTagGroup(InterrogatorModelF.UmfQueryTagGroup.newInstanceOf(
                InterrogatorModelF.UmfQueryTagGroup.QuerySelected.Asserted,
                InterrogatorModelF.UmfQueryTagGroup.QuerySession.S2,
                InterrogatorModelF.UmfQueryTagGroup.QuerySessionTarget.B)));
        InterrogatorModelF.UmfQueryTagGroup group = f.getQueryTagGroup();
        assertEquals(InterrogatorModelF.UmfQueryTagGroup.QuerySelected.Asserted, group.selected());
        assertEquals(InterrogatorModelF.UmfQueryTagGroup.QuerySession.S2, group.session());
        assertEquals(InterrogatorModelF.UmfQueryTagGroup.QuerySessionTarget.B, group.sessionTarget());

        InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode match =
                InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Match;
        // One criterion matching EPC bank data at index 16 with a mask length of 24, the same as
        // the 24 bits of the three-byte mask value.
        assertTrue(f.setPostMatchCriteriaAvailable(InterrogatorModelF.UmfPostMatchCriteria.newInstance(
                InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.getInstanceToMatchEpcInEpcBank(
                        match, 16, 24, new byte[] {0x11, 0x22, 0x33}))));
        InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion c = f.getPostMatchCriteriaAvailable().postMatchCriteria()[0];
        assertEquals(match, c.getMaskMode());
        assertEquals(16, c.getIndex());
        assertEquals(24, c.getMaskLength());
        // Only the first three bytes are compared, since the mask value returned may be longer
        // than the bytes that were set.
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33}, Arrays.copyOf(c.getMaskValue(), 3));
    }

    @Test
    public void aMacErrorOfTheChipComesBackAsTheErrorCode() {
        chip.putTag(tag(EPC1, 0));
        // The chip rejects the next command with the MAC code for an unknown command. inventory()
        // must still return a result that carries CsmErrUnknownCmd, not null.
        chip.failNextCommand(MacError.CSM_ERR_UNKNOWNCMD.getCode());
        InterrogatorModelF f = uhf.getInterrogatorAs(InterrogatorModelF.class);
        InterrogatorModelF.UmfResults.ResultOfInventory result = f.inventory(new InterrogatorModelF.UmfOnNewUiiInventoried() {
            @Override
            public void onNewTagInventoried(InterrogatorModelF.UmfInventoriedTagInfo tagInfo) {
            }
        });
        assertNotNull(result);
        assertEquals(InterrogatorModelF.UmfErrorCode.CsmErrUnknownCmd, result.errorCode());
    }
}
