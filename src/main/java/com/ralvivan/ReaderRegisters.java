/*
 * Talks to the reader chip through a serial Transceiver. Register reads and writes go out as
 * HostCommand frames, and onBytes cuts the incoming bytes into RfidFrame objects that it queues
 * for request and execute to poll. request waits for the register response that matches its
 * address. execute writes a command to HST_CMD and passes each following frame to a
 * ResponseHandler by reflection until CommandEnd. ensureOpen must succeed before any send.
 * RegisterMap groups typed Reg wrappers whose Word subclasses pack and unpack the bit fields of
 * each 32-bit value.
 */
package com.ralvivan;

import com.ralvivan.RfidFrame.CommandEndFrame;
import com.ralvivan.RfidFrame.RegResponseFrame;
import com.ralvivan.RfidFrame.RegResponseFrame.RegInfo;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.IntFunction;

/**
 * The MAC register map of the model-F reader chip: each register is a 16-bit address holding a
 * 32-bit value (the addresses are RegisterAddress's), read and written through the host register
 * frames of HostCommand over the UHF serial port. A host command is a write to HST_CMD; the chip
 * answers it with standard frames up to a CommandEnd frame.
 */
final class ReaderRegisters {

	/**
	 * Each call builds a new instance with its own port, byte buffer and frame queue. The
	 * constructor is private, so this factory is the only way to get one.
	 */
	static ReaderRegisters create() {
		return new ReaderRegisters();
	}

	private static final String TAG = "ReaderRegisters";

	/**
	 * One value serves two limits: the wait for a single register reply, and the longest silence
	 * allowed while execute runs.
	 */
	private static final int TIMEOUT_MS = IndyRegisters.DEFAULT_TIMEOUT_MS;

	/** Control commands: 0x40, the code, six zero bytes. */
	private static final byte CONTROL_CANCEL = 0x01, CONTROL_RESET = 0x02, CONTROL_ABORT = 0x03;

	/**
	 * final and created with the object, so every Reg in the map refers back to this instance.
	 */
	final RegisterMap registerMap = new RegisterMap(this);

	/**
	 * volatile because send reads it under sendLock only, outside the instance monitor that
	 * ensureOpen and close use.
	 */
	private volatile SerialCommander.Transceiver transceiver;

	/** Sends take their own lock, so a cancel from another thread is not held up by a command. */
	private final Object sendLock = new Object();

	/**
	 * Holds bytes that do not yet form a whole frame between onData calls. onBytes and
	 * clearPending both guard it with its own monitor.
	 */
	private final List<Byte> received = new ArrayList<Byte>();

	/**
	 * Parsed frames waiting for request or execute. The blocking queue lets onBytes add frames
	 * while another thread waits in poll.
	 */
	private final LinkedBlockingQueue<RfidFrame> frames = new LinkedBlockingQueue<RfidFrame>();

	private ReaderRegisters() {
	}

	/**
	 * Opens the UHF port of the device layer on first use; true while the port is open.
	 */
	synchronized boolean ensureOpen() {
		// The port is opened only once; later calls just report whether it is still open.
		if (transceiver == null) {
			SerialCommander.Transceiver t = SerialCommander.Transceiver.forPort(
					ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath(), 115200);
			// The listener is set before open, so every byte the port delivers goes to onBytes
			// from the start.
			t.setDataListener(new SerialCommander.Transceiver.DataListener() {
				@Override
				public void onData(byte[] data) {
					onBytes(data);
				}
			});
			try {
				t.open();
			} catch (IOException e) {
				e.printStackTrace();
				// After a failed open, transceiver stays null, so the next call tries again.
				return false;
			}
			// Stored only after open succeeds, so send never sees a port that failed to open.
			transceiver = t;
		}
		return transceiver.isOpen();
	}

	synchronized void close() {
		if (transceiver != null) {
			transceiver.close();
			transceiver = null;
		}
		// Pending bytes and frames are dropped even when no port was open.
		clearPending();
	}

	/**
	 * Splits the received bytes into frames: a register response is 8 bytes starting with 0, a
	 * standard frame starts with 1 and its length word gives the size.
	 */
	private void onBytes(byte[] data) {
		synchronized (received) {
			for (byte b : data)
				received.add(b);
			// The loop runs until the buffer is empty or holds only part of a frame. A partial
			// frame stays in the buffer until the next onData call brings the rest.
			while (!received.isEmpty()) {
				// The byte is widened with its sign, so any byte above 0x7F turns negative and
				// falls to the drop branch.
				int first = received.get(0);
				int size;
				if (first == 0) {
					size = 8;
				} else if (first == 1) {
					// Too few bytes to read the length word: the method waits for more and drops
					// nothing.
					if (received.size() < RfidFrame.minLength())
						return;
					// The header alone gives the total size. For example, if totalLength reports
					// 20, the loop waits until 20 bytes are buffered.
					size = RfidFrame.totalLength(ByteUtils.toBytes(received.subList(0, RfidFrame.minLength())));
				} else {
					// Any other lead byte cannot start a frame. Such bytes are dropped one at a
					// time until a 0 or 1 leads again.
					DebugLog.warn(TAG, "dropping byte " + first);
					received.remove(0);
					continue;
				}
				if (received.size() < size)
					return;
				// subList is a view, so the clear below removes exactly these bytes from received.
				List<Byte> frame = received.subList(0, size);
				try {
					frames.add(RfidFrame.parse(ByteUtils.toBytes(frame)));
				} catch (RuntimeException e) {
					DebugLog.warn(TAG, "bad frame: " + e);
				}
				frame.clear();
			}
		}
	}

	private void clearPending() {
		synchronized (received) {
			received.clear();
		}
		// frames is cleared outside the received monitor, because the blocking queue is
		// thread-safe by itself.
		frames.clear();
	}

	private void send(byte[] bytes) throws IOException {
		synchronized (sendLock) {
			// The field is read once into t, so a close on another thread cannot null it between
			// the check and the send.
			SerialCommander.Transceiver t = transceiver;
			if (t == null)
				throw new IOException("port not open");
			t.send(bytes);
		}
	}

	private void sendControl(byte code) throws IOException {
		// For example, Reset goes out as 40 02 00 00 00 00 00 00.
		send(new byte[] { 0x40, code, 0, 0, 0, 0, 0, 0 });
	}

	private RfidFrame poll() throws TimeoutException {
		// When nothing arrives within TIMEOUT_MS, this form turns the empty result into
		// TimeoutException.
		RfidFrame f = poll(TIMEOUT_MS);
		if (f == null)
			throw new TimeoutException();
		return f;
	}

	/** The next frame, or null when none came within ms. */
	private RfidFrame poll(long ms) throws TimeoutException {
		try {
			return frames.poll(ms, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is set again before the wait is reported as a timeout, so callers
			// further up can still see it.
			Thread.currentThread().interrupt();
			throw new TimeoutException("interrupted");
		}
	}

	private synchronized RegResponseFrame request(int address, boolean info) throws IOException, TimeoutException {
		// Frames left from earlier traffic are not cleared here; the loop below reads past
		// anything that does not match.
		send(HostCommand.getInstanceForRead(address, info).toBytes());
		for (;;) {
			// Each frame that does not match is consumed and discarded. A wait of TIMEOUT_MS with
			// nothing arriving ends the request with TimeoutException.
			RfidFrame f = poll();
			if (f instanceof RegResponseFrame) {
				RegResponseFrame r = (RegResponseFrame) f;
				// Only the low 12 bits of the address are compared, so a request for 0x1705 is
				// matched against 0x705. The info flag must match too, so a value reply cannot
				// answer an info request.
				if (r.getAddress() == (address & 0xFFF) && r.hasRegInfo() == info)
					return r;
			}
		}
	}

	synchronized int readValue(int address) throws IOException, TimeoutException {
		// The frames carry values low byte first.
		return ByteUtils.toIntLow2Hi(request(address, false).getData());
	}

	synchronized RegInfo readInfo(int address) throws IOException, TimeoutException {
		// Reg.readCached uses this to get a register's bank count.
		return request(address, true).getRegInfo();
	}

	synchronized void writeValue(int address, int value) throws IOException {
		// No reply is awaited for a write, so a rejected write is not reported by this method.
		send(HostCommand.getInstanceForWrite(address, value).toBytes());
	}

	/**
	 * Writes the command to HST_CMD and hands every frame to the handler until CommandEnd. A
	 * cancelled handler token sends Cancel or Abort to the chip; Abort ends the call with
	 * UhfOperationException. A CommandEnd carrying a MAC error throws MacErrorException.
	 */
	synchronized MacError execute(CommandCode command, final ResponseHandler handler)
			throws IOException, TimeoutException, MacErrorException, UhfOperationException {
		// Leftover bytes and frames are dropped first, so only replies to this command are seen.
		clearPending();
		// A handler may return no token; then the loop never sends a stop on its own.
		final ResponseHandler.Cancellation token = handler.createCancelToken();
		// The stub lets the handler send Cancel at once, through send's separate lock, while this
		// method still holds the instance monitor.
		handler.setCancelStub(new ResponseHandler.CancelStub() {
			@Override
			public void fire() {
				try {
					sendControl(CONTROL_CANCEL);
				} catch (IOException e) {
					// A failed Cancel is only printed, and the loop goes on waiting for frames.
					e.printStackTrace();
				}
			}
		});
		try {
			// The command starts with an ordinary register write of its id into HST_CMD.
			writeValue(RegisterAddress.OxF000HostCommandBlock_HST_CMD.getRegister(), command.getId());
			// stopSent makes sure Cancel or Abort goes out at most once per command.
			boolean stopSent = false;
			// Marks the time the last frame arrived. The timeout counts silence rather than total
			// run time, so a long command goes on as long as frames keep coming.
			long quietSince = System.currentTimeMillis();
			for (;;) {
				if (token != null && token.isCancelled() && !stopSent) {
					stopSent = true;
					if (token.getAction() == ResponseHandler.Cancellation.CancelAction.Abort) {
						// Abort ends the call at once: pending data is dropped and no CommandEnd
						// is awaited.
						sendControl(CONTROL_ABORT);
						clearPending();
						throw new UhfOperationException();
					}
					// After a Cancel the loop keeps reading, so frames up to the chip's CommandEnd
					// still reach the handler.
					sendControl(CONTROL_CANCEL);
				}
				// Short polls, so a stop asked for from another thread is seen while the chip is quiet.
				RfidFrame f = poll(50);
				if (f == null) {
					// For example, if TIMEOUT_MS were 1000, about twenty empty 50 ms polls in a
					// row would end the call.
					if (System.currentTimeMillis() - quietSince > TIMEOUT_MS)
						throw new TimeoutException();
					continue;
				}
				quietSince = System.currentTimeMillis();
				// Register responses reset the quiet timer above but never reach the handler.
				if (f instanceof RegResponseFrame)
					continue;
				// CommandEnd is dispatched before its status is checked, so the handler sees it
				// even when a MacErrorException follows.
				dispatch(handler, f);
				if (f instanceof CommandEndFrame) {
					MacError error = ((CommandEndFrame) f).getCommandError();
					if (error != MacError.MACERR_SUCCESS)
						throw new MacErrorException(error);
					return error;
				}
			}
		} finally {
			// Cleared on every exit, normal or thrown, so the stub does not outlive this command.
			handler.setCancelStub(null);
		}
	}

	private static void dispatch(ResponseHandler handler, RfidFrame frame) {
		try {
			// getMethod needs a public onResponse whose parameter type is exactly the frame's
			// runtime class. An overload for a superclass is not chosen, and a frame with no match
			// is only logged.
			Method m = ResponseHandler.class.getMethod("onResponse", frame.getClass());
			m.invoke(handler, frame);
		} catch (NoSuchMethodException e) {
			DebugLog.warn(TAG, "no handler for " + frame.getClass().getSimpleName());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// Exceptions thrown by the handler are unwrapped, so a RuntimeException or Error comes
			// out as itself; a checked exception is wrapped in IllegalStateException.
			Throwable c = e.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new IllegalStateException(c);
		}
	}

	/**
	 * A register value cut into fields of the given widths, from bit 0 upward.
	 */
	abstract static class Word {
		private final int raw;
		/**
		 * Field widths, lowest field first. Every layout in this file adds up to 32.
		 */
		private final int[] widths;

		Word(int raw, int... widths) {
			this.raw = raw;
			this.widths = widths;
		}

		/**
		 * values needs at least as many entries as widths. Each value is masked to its width and
		 * shifted past the fields before it, so an oversized value is cut instead of spilling into
		 * the next field. For example, widths {16, 16} with 0x12345 and 1 cut the first to 0x2345
		 * and put 1 at bit 16, giving 0x00012345.
		 */
		static int pack(int[] widths, int... values) {
			int ret = 0, shift = 0;
			for (int i = 0; i < widths.length; i++) {
				// The mask is built in long, so a width of 32 gives 0xFFFFFFFF instead of an int
				// shift wrapping round to 0.
				long mask = (1L << widths[i]) - 1;
				ret |= (int) ((values[i] & mask) << shift);
				shift += widths[i];
			}
			return ret;
		}

		/**
		 * The shift is the sum of the earlier widths. For example, field 2 of {2, 14, 2, 14}
		 * starts at bit 16 and has mask 0x3.
		 */
		final int field(int index) {
			int shift = 0;
			for (int i = 0; i < index; i++)
				shift += widths[i];
			long mask = (1L << widths[index]) - 1;
			// The result is cast back to int, so a full 32-bit field returns the raw value
			// unchanged, negative values included.
			return (int) ((raw >>> shift) & mask);
		}

		public int getValue() {
			return raw;
		}

		@Override
		public boolean equals(Object o) {
			// Equal only for the same concrete class and the same raw value. Widths are not
			// compared, since each class fixes its own.
			return o != null && o.getClass() == getClass() && ((Word) o).raw == raw;
		}

		@Override
		public int hashCode() {
			return raw;
		}
	}

	/** The number of banks a selector register reports in its register info. */
	static final class BankCount {
		private final int count;

		BankCount(int count) {
			this.count = count;
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * One register of the map: its address and the class that reads its fields.
	 */
	static final class Reg<T extends Word> {
		private final ReaderRegisters board;
		private final int address;
		private final IntFunction<T> reader;
		/**
		 * Filled by the first readCached and kept for the life of this Reg; it is never refreshed.
		 */
		private BankCount cached;

		Reg(ReaderRegisters board, int address, IntFunction<T> reader) {
			this.board = board;
			this.address = address;
			this.reader = reader;
		}

		public T read() throws IOException, TimeoutException {
			// The reader wraps the raw int in the typed word, for example
			// TransmitPowerRegister::new for the transmit power register.
			return reader.apply(board.readValue(address));
		}

		public void write(T value) throws IOException {
			// Sends getValue(). Several subclasses override it to return a single field, and then
			// only that field is written.
			board.writeValue(address, value.getValue());
		}

		/** The bank count from the register info, read once. */
		public BankCount readCached() throws IOException, TimeoutException {
			// Register info is fetched over the port only the first time; getBankSize supplies the
			// count.
			if (cached == null)
				cached = new BankCount(board.readInfo(address).getBankSize());
			return cached;
		}
	}

	/** Mask bytes held four to a register, first byte lowest, from a base address up. */
	static void writeBytes(ReaderRegisters board, int base, int bitCount, byte[] bytes) throws IOException {
		// n is the byte count rounded up: 20 bits need 3 bytes in one register, and 40 bits need 5
		// bytes across two.
		int n = (bitCount + 7) / 8;
		for (int r = 0; r * 4 < n; r++) {
			int v = 0;
			// The loop also stops at the end of the array, so a short array leaves the upper bytes
			// of the last register 0 instead of failing.
			for (int i = 0; i < 4 && r * 4 + i < n && r * 4 + i < bytes.length; i++)
				v |= (bytes[r * 4 + i] & 0xFF) << (8 * i);
			// Every register covered by bitCount is written even after the bytes run out. For
			// example, a 2-byte array with 64 bits writes two registers, the second as 0.
			board.writeValue(base + r, v);
		}
	}

	static byte[] readBytes(ReaderRegisters board, int base, int bitCount) throws IOException, TimeoutException {
		byte[] ret = new byte[(bitCount + 7) / 8];
		// Whole registers are read and only the bytes that fit are kept, lowest byte of each
		// register first. For example, 6 bytes use all of the first register and the two low bytes
		// of the second.
		for (int r = 0; r * 4 < ret.length; r++) {
			int v = board.readValue(base + r);
			for (int i = 0; i < 4 && r * 4 + i < ret.length; i++)
				ret[r * 4 + i] = (byte) (v >>> (8 * i));
		}
		return ret;
	}

	private static int at(RegisterAddress a) {
		return a.getRegister();
	}

	static final class RegisterMap {
		final AntennaRegisters antenna;
		final EpcRegisters macBypass;
		final FrequencyRegisters frequency;
		final HostInterfaceRegisters hostInterface;
		final MacRegisters mac;
		final PowerRegisters power;
		final RegionRegisters region;
		final SelectRegisters select;
		final SingulationRegisters singulation;
		final TagRegisters tag;
		final TimingRegisters timing;
		final WriteRegisters write;

		/**
		 * Each group only stores the board and builds its Reg wrappers, so creating the map sends
		 * nothing to the chip.
		 */
		RegisterMap(ReaderRegisters b) {
			antenna = new AntennaRegisters(b);
			macBypass = new EpcRegisters(b);
			frequency = new FrequencyRegisters(b);
			hostInterface = new HostInterfaceRegisters(b);
			mac = new MacRegisters(b);
			power = new PowerRegisters(b);
			region = new RegionRegisters(b);
			select = new SelectRegisters(b);
			singulation = new SingulationRegisters(b);
			tag = new TagRegisters(b);
			timing = new TimingRegisters(b);
			write = new WriteRegisters(b);
		}

		/** A register holding one 32-bit value. */
		static class Plain extends Word {
			/**
			 * A single 32-bit field, so getValue and field(0) both return the raw value.
			 */
			Plain(int raw) {
				super(raw, 32);
			}
		}

		static final class AntennaRegisters {
			final Reg<PowerCyclesRegister> powerCycles;
			final Reg<AntennaPortRegister> antennaPort;
			final Reg<AntennaEnabledRegister> antennaEnabled;
			final Reg<AntennaSenseValueRegister> antennaSenseValue;
			final Reg<AntennaSelectRegister> antennaSelect;
			final Reg<DwellTimeRegister> dwellTime;
			final Reg<TransmitPowerRegister> transmitPower;
			final Reg<InventoryCountRegister> inventoryCount;

			AntennaRegisters(ReaderRegisters b) {
				// Each Reg pairs an address from RegisterAddress with the constructor that wraps
				// that register's raw value.
				powerCycles = new Reg<>(b, at(RegisterAddress.Ox0700AntennaBlock_HST_ANT_CYCLES), PowerCyclesRegister::new);
				antennaPort = new Reg<>(b, at(RegisterAddress.Ox0701AntennaBlock_HST_ANT_DESC_SEL_Selector), AntennaPortRegister::new);
				antennaEnabled = new Reg<>(b, at(RegisterAddress.Ox0702AntennaBlock_HST_ANT_DESC_CFG_Banked), AntennaEnabledRegister::new);
				antennaSenseValue = new Reg<>(b, at(RegisterAddress.Ox0703AntennaBlock_MAC_ANT_DESC_STAT_BankedRo), AntennaSenseValueRegister::new);
				antennaSelect = new Reg<>(b, at(RegisterAddress.Ox0704AntennaBlock_HST_ANT_DESC_PORTDEF_Banked), AntennaSelectRegister::new);
				dwellTime = new Reg<>(b, at(RegisterAddress.Ox0705AntennaBlock_HST_ANT_DESC_DWELL_Banked), DwellTimeRegister::new);
				transmitPower = new Reg<>(b, at(RegisterAddress.Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked), TransmitPowerRegister::new);
				inventoryCount = new Reg<>(b, at(RegisterAddress.Ox0707AntennaBlock_HST_ANT_DESC_INV_CNT_Banked), InventoryCountRegister::new);
			}

			public static final class PowerCyclesRegister extends Word {
				private static final int[] W = { 16, 16 };
				PowerCyclesRegister(int raw) { super(raw, W); }
				public static PowerCyclesRegister create(int cycles, int reserved) { return new PowerCyclesRegister(pack(W, cycles, reserved)); }
				/**
				 * Reg.write sends only the low 16 bits. For example, create(5, 3) holds
				 * 0x00030005, but writing it sends 5.
				 */
				@Override public int getValue() { return field(0); }
			}

			public static final class AntennaPortRegister extends Plain {
				AntennaPortRegister(int raw) { super(raw); }
				public static AntennaPortRegister create(int port) { return new AntennaPortRegister(port); }
			}

			public static final class AntennaEnabledRegister extends Word {
				private static final int[] W = { 1, 31 };
				AntennaEnabledRegister(int raw) { super(raw, W); }
				/**
				 * For example, create(1, 7) packs 1 | 7 << 1 = 0xF, yet getValue returns 1, so
				 * Reg.write sends only the enable bit.
				 */
				public static AntennaEnabledRegister create(int enabled, int reserved) { return new AntennaEnabledRegister(pack(W, enabled, reserved)); }
				public int getEnabled() { return field(0); }
				public int getReserved() { return field(1); }
				@Override public int getValue() { return field(0); }
			}

			public static final class AntennaSenseValueRegister extends Plain {
				AntennaSenseValueRegister(int raw) { super(raw); }
			}

			public static final class AntennaSelectRegister extends Word {
				private static final int[] W = { 2, 14, 2, 14 };
				AntennaSelectRegister(int raw) { super(raw, W); }
				/**
				 * For example, create(1, 0, 2, 0) packs 1 | 2 << 16 = 0x00020001: transmit port in
				 * bits 0 to 1, receive port in bits 16 to 17.
				 */
				public static AntennaSelectRegister create(int txPort, int spare1, int rxPort, int spare2) { return new AntennaSelectRegister(pack(W, txPort, spare1, rxPort, spare2)); }
				public int getTxPort() { return field(0); }
				public int getSpare1() { return field(1); }
				public int getRxPort() { return field(2); }
				public int getSpare2() { return field(3); }
			}

			public static final class DwellTimeRegister extends Plain {
				DwellTimeRegister(int raw) { super(raw); }
				public static DwellTimeRegister create(int ms) { return new DwellTimeRegister(ms); }
			}

			public static final class TransmitPowerRegister extends Plain {
				TransmitPowerRegister(int raw) { super(raw); }
				public static TransmitPowerRegister create(int powerByDot1Dbm) { return new TransmitPowerRegister(powerByDot1Dbm); }
			}

			public static final class InventoryCountRegister extends Plain {
				InventoryCountRegister(int raw) { super(raw); }
				public static InventoryCountRegister create(int count) { return new InventoryCountRegister(count); }
			}
		}

		/** MAC bypass and link-profile transceiver register access. */
		static final class EpcRegisters {
			final Reg<AddressRegister> mbpAddress;
			final Reg<ValueRegister> mbpData;
			final Reg<ProfileRegister> linkProfileSelector;
			final Reg<FilterAddressRegister> linkProfileAddress;
			final Reg<FilterValueRegister> linkProfileData;

			EpcRegisters(ReaderRegisters b) {
				mbpAddress = new Reg<>(b, at(RegisterAddress.Ox0400MacBypassBlock_HST_MBP_ADDR), AddressRegister::new);
				mbpData = new Reg<>(b, at(RegisterAddress.Ox0401MacBypassBlock_HST_MBP_DATA), ValueRegister::new);
				linkProfileSelector = new Reg<>(b, at(RegisterAddress.Ox0408MacBypassBlock_HST_LPROF_SEL), ProfileRegister::new);
				linkProfileAddress = new Reg<>(b, at(RegisterAddress.Ox0409MacBypassBlock_HST_LPROF_ADDR), FilterAddressRegister::new);
				linkProfileData = new Reg<>(b, at(RegisterAddress.Ox040AMacBypassBlock_HST_LPROF_DATA), FilterValueRegister::new);
			}

			public static final class AddressRegister extends Word {
				private static final int[] W = { 16, 16 };
				AddressRegister(int raw) { super(raw, W); }
				public static AddressRegister create(int address, int reserved) { return new AddressRegister(pack(W, address, reserved)); }
			}

			public static final class ValueRegister extends Plain {
				ValueRegister(int raw) { super(raw); }
				public static ValueRegister create(int value) { return new ValueRegister(value); }
			}

			public static final class ProfileRegister extends Word {
				private static final int[] W = { 8, 24 };
				ProfileRegister(int raw) { super(raw, W); }
				/**
				 * The profile has only 8 bits, so pack cuts a larger value; for example, 0x105
				 * stores 5.
				 */
				public static ProfileRegister create(int profile, int reserved) { return new ProfileRegister(pack(W, profile, reserved)); }
			}

			public static final class FilterAddressRegister extends Word {
				private static final int[] W = { 12, 20 };
				FilterAddressRegister(int raw) { super(raw, W); }
				public static FilterAddressRegister create(int address, int reserved) { return new FilterAddressRegister(pack(W, address, reserved)); }
			}

			public static final class FilterValueRegister extends Word {
				private static final int[] W = { 16, 16 };
				FilterValueRegister(int raw) { super(raw, W); }
				public static FilterValueRegister create(int value, int reserved) { return new FilterValueRegister(pack(W, value, reserved)); }
			}
		}

		static final class FrequencyRegisters {
			final Reg<ChannelSelectorRegister> channelSelector;
			final Reg<FrequencyChannelRegister> channelEnabled;
			final Reg<FrequencyDividerRegister> ratio;

			FrequencyRegisters(ReaderRegisters b) {
				channelSelector = new Reg<>(b, at(RegisterAddress.Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector), ChannelSelectorRegister::new);
				channelEnabled = new Reg<>(b, at(RegisterAddress.Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked), FrequencyChannelRegister::new);
				ratio = new Reg<>(b, at(RegisterAddress.Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked), FrequencyDividerRegister::new);
			}

			public static final class ChannelSelectorRegister extends Plain {
				ChannelSelectorRegister(int raw) { super(raw); }
				public static ChannelSelectorRegister create(int selector) { return new ChannelSelectorRegister(selector); }
			}

			public static final class FrequencyChannelRegister extends Word {
				private static final int[] W = { 1, 31 };
				FrequencyChannelRegister(int raw) { super(raw, W); }
				public static FrequencyChannelRegister create(int enabled, int reserved) { return new FrequencyChannelRegister(pack(W, enabled, reserved)); }
				public int getEnabled() { return field(0); }
			}

			public static final class FrequencyDividerRegister extends Word {
				/**
				 * The multiplier sits in bits 0 to 15 and the divider in bits 16 to 24. For
				 * example, create(0x1234, 3, 0) gives 0x00031234.
				 */
				private static final int[] W = { 16, 9, 7 };
				FrequencyDividerRegister(int raw) { super(raw, W); }
				public static FrequencyDividerRegister create(int multiplier, int divider, int reserved) { return new FrequencyDividerRegister(pack(W, multiplier, divider, reserved)); }
				public int getMultiplier() { return field(0); }
				public int getDivider() { return field(1); }
			}
		}

		static final class HostInterfaceRegisters {
			final HostInterfaceRegister register;

			HostInterfaceRegisters(ReaderRegisters b) {
				register = new HostInterfaceRegister(b);
			}

			/**
			 * Raw register access and host commands. The host interface's own errors (a selector
			 * written out of bounds ...) stand in MAC_ERROR until CMD_CLRERR.
			 */
			public static final class HostInterfaceRegister {
				private final ReaderRegisters board;
				/**
				 * Every execute through this object updates it, either to the success result or to
				 * the MacError of a failed CommandEnd. Timeouts and other failures leave it
				 * unchanged.
				 */
				private MacError lastStatus = MacError.MACERR_SUCCESS;

				HostInterfaceRegister(ReaderRegisters board) {
					this.board = board;
				}

				public int read(int address) throws IOException, TimeoutException {
					// Only the low 16 bits of the address are used.
					return board.readValue(address & 0xFFFF);
				}

				public int readWord(int address) throws IOException, TimeoutException {
					return read(address);
				}

				public RegInfo readRegisterInfo(int address) throws IOException, TimeoutException {
					return board.readInfo(address & 0xFFFF);
				}

				public void write(long address, int value) throws IOException {
					// The long address is cast to int without the 16-bit mask that read applies.
					board.writeValue((int) address, value);
				}

				public void writeRegister(int address, int value) throws IOException {
					write(address, value);
				}

				/** Cancels what the chip is running and drops what it had sent. */
				public void cancel() throws IOException {
					board.sendControl(CONTROL_CANCEL);
					// The queue is cleared right after the send, so replies queued before the
					// cancel are lost, while frames arriving later are still queued.
					board.clearPending();
				}

				/** Resets the chip and drops what it had sent. */
				public void restart() throws IOException {
					board.sendControl(CONTROL_RESET);
					board.clearPending();
				}

				public MacError getLastStatus() {
					return lastStatus;
				}

				public Integer getLastErrorCode() throws IOException, TimeoutException {
					// The MAC error register is read over the port on every call; nothing is
					// cached.
					return Integer.valueOf(read(RegisterAddress.Ox0005GeneralBlock_MAC_ERROR_Ro.getRegister()));
				}

				public MacError getLastError() throws IOException, TimeoutException {
					return MacError.fromErrorCode(getLastErrorCode().intValue());
				}

				public void clearError() throws IOException, TimeoutException, MacErrorException {
					// CMD_CLRERR runs like any other command, so if it fails it also throws
					// MacErrorException and updates lastStatus.
					execute(CommandCode.CMD_CLRERR);
				}

				public void execute(CommandCode command) throws IOException, TimeoutException, MacErrorException {
					try {
						// execute raises UhfOperationException only after an Abort; here it is
						// rethrown unchecked as IllegalStateException.
						execute(command, new ResponseHandler.NullResponseHandler());
					} catch (UhfOperationException e) {
						throw new IllegalStateException(e);
					}
				}

				public void execute(CommandCode command, ResponseHandler handler)
						throws IOException, TimeoutException, MacErrorException, UhfOperationException {
					try {
						lastStatus = board.execute(command, handler);
					} catch (MacErrorException e) {
						// lastStatus is set before the exception leaves, so getLastStatus reports
						// the MAC error after a failed command.
						lastStatus = e.getMacError();
						throw e;
					}
				}
			}
		}

		static final class MacRegisters {
			final Reg<MacVersionRegister> macVersion;
			final Reg<ModelRegister> model;
			final Reg<MacStatusRegister> macStatus;
			final Reg<BootLoaderVersionRegister> bootLoaderVersion;

			MacRegisters(ReaderRegisters b) {
				macVersion = new Reg<>(b, at(RegisterAddress.Ox0000GeneralBlock_MAC_VER_Ro), MacVersionRegister::new);
				model = new Reg<>(b, at(RegisterAddress.Ox0001GeneralBlock_MAC_INFO_Ro), ModelRegister::new);
				macStatus = new Reg<>(b, at(RegisterAddress.Ox0005GeneralBlock_MAC_ERROR_Ro), MacStatusRegister::new);
				bootLoaderVersion = new Reg<>(b, at(RegisterAddress.Ox000FGeneralBlock_MAC_BL_VER_Ro), BootLoaderVersionRegister::new);
			}

			/** Release, maintenance, minor and major, a byte each from the low end. */
			static class VersionWord extends Word {
				/**
				 * For example, raw 0x01020304 gives major 1, minor 2, maintenance 3 and release 4.
				 */
				VersionWord(int raw) { super(raw, 8, 8, 8, 8); }
				public int getRelease() { return field(0); }
				public int getMaintenance() { return field(1); }
				public int getMinor() { return field(2); }
				public int getMajor() { return field(3); }
			}

			public static final class MacVersionRegister extends VersionWord {
				MacVersionRegister(int raw) { super(raw); }
			}

			public static final class BootLoaderVersionRegister extends VersionWord {
				BootLoaderVersionRegister(int raw) { super(raw); }
			}

			public static final class ModelRegister extends Word {
				/**
				 * Only the low 4 bits are exposed; for example, raw 0x000000A3 gives model id 3.
				 */
				ModelRegister(int raw) { super(raw, 4, 28); }
				public int getModelId() { return field(0); }
			}

			public static final class MacStatusRegister extends Word {
				/**
				 * getStatus returns the low half only; the upper 16 bits have no getter.
				 */
				MacStatusRegister(int raw) { super(raw, 16, 16); }
				public int getStatus() { return field(0); }
			}
		}

		static final class PowerRegisters {
			final Reg<PowerModeRegister> powerMode;
			final Reg<ResponseModeRegister> responseMode;
			final Reg<DiagnosticsRegister> diagnostics;

			PowerRegisters(ReaderRegisters b) {
				powerMode = new Reg<>(b, at(RegisterAddress.Ox0200PlatformControlBlock_HST_PWRMGMT), PowerModeRegister::new);
				responseMode = new Reg<>(b, at(RegisterAddress.Ox0201PlatformControlBlock_HST_CMNDIAGS), ResponseModeRegister::new);
				diagnostics = new Reg<>(b, at(RegisterAddress.Ox0202PlatformControlBlock_HST_TRACE), DiagnosticsRegister::new);
			}

			public static final class PowerModeRegister extends Word {
				private static final int[] W = { 3, 29 };
				PowerModeRegister(int raw) { super(raw, W); }
				public static PowerModeRegister create(int mode, int reserved) { return new PowerModeRegister(pack(W, mode, reserved)); }
				/**
				 * Reg.write sends only the 3-bit mode. For example, create(9, 0) stores 1, because
				 * pack cuts 9 to 3 bits.
				 */
				@Override public int getValue() { return field(0); }
			}

			/** The ten enable bits of HST_CMNDIAGS, bit 0 first. */
			public static final class ResponseModeRegister extends Word {
				private static final int[] W = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 22 };
				ResponseModeRegister(int raw) { super(raw, W); }
				/**
				 * f0 goes to bit 0 and f9 to bit 9. For example, setting only f0 and f2 to 1 gives
				 * 0x5.
				 */
				public static ResponseModeRegister create(int f0, int f1, int f2, int f3, int f4, int f5, int f6, int f7, int f8, int f9, int reserved) {
					return new ResponseModeRegister(pack(W, f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, reserved));
				}
			}

			public static final class DiagnosticsRegister extends Word {
				/**
				 * mode sits in bits 0 to 7, flags in 8 to 15, enabled in bit 16 and option from
				 * bit 17. For example, create(1, 2, 1, 0) gives 0x00010201.
				 */
				private static final int[] W = { 8, 8, 1, 15 };
				DiagnosticsRegister(int raw) { super(raw, W); }
				public static DiagnosticsRegister create(int mode, int flags, int enabled, int option) { return new DiagnosticsRegister(pack(W, mode, flags, enabled, option)); }
				public int getMode() { return field(0); }
				public int getFlags() { return field(1); }
				public int getEnabled() { return field(2); }
				public int getOption() { return field(3); }
			}
		}

		static final class RegionRegisters {
			final Reg<RegionRegister> regionRegister;

			RegionRegisters(ReaderRegisters b) {
				regionRegister = new Reg<>(b, at(RegisterAddress.Ox0300ProtocolSchedulerBlock_HST_REGULATORY_REGION_Ro), RegionRegister::new);
			}

			public static final class RegionRegister extends Plain {
				RegionRegister(int raw) { super(raw); }
				/**
				 * The region id is the whole 32-bit value. The class has no create factory.
				 */
				public int getRegionId() { return getValue(); }
			}
		}

		/** The tag select (mask) descriptors, banked by HST_TAGMSK_DESC_SEL. */
		static final class SelectRegisters {
			private final ReaderRegisters board;
			final Reg<SelectBankRegister> selectBank;
			final Reg<SelectConfigRegister> selectConfig;
			final Reg<WriteBankRegister> maskBank;
			final Reg<SelectPointerRegister> pointer;
			final Reg<SelectLengthRegister> length;

			SelectRegisters(ReaderRegisters b) {
				board = b;
				selectBank = new Reg<>(b, at(RegisterAddress.Ox0800TagSelectBlock_HST_TAGMSK_DESC_SEL_Selector), SelectBankRegister::new);
				selectConfig = new Reg<>(b, at(RegisterAddress.Ox0801TagSelectBlock_HST_TAGMSK_DESC_CFG_Banked), SelectConfigRegister::new);
				maskBank = new Reg<>(b, at(RegisterAddress.Ox0802TagSelectBlock_HST_TAGMSK_BANK_Banked), WriteBankRegister::new);
				pointer = new Reg<>(b, at(RegisterAddress.Ox0803TagSelectBlock_HST_TAGMSK_PTR_Banked), SelectPointerRegister::new);
				length = new Reg<>(b, at(RegisterAddress.Ox0804TagSelectBlock_HST_TAGMSK_LEN_Banked), SelectLengthRegister::new);
			}

			public void writeMask(int bitCount, byte[] mask) throws IOException {
				// The mask starts at HST_TAGMSK_0_3 and continues upward, four bytes per register.
				// For example, a 96-bit mask fills three registers.
				writeBytes(board, at(RegisterAddress.Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked), bitCount, mask);
			}

			public byte[] readMask(int bitCount) throws IOException, TimeoutException {
				return readBytes(board, at(RegisterAddress.Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked), bitCount);
			}

			public static final class SelectBankRegister extends Word {
				private static final int[] W = { 16, 16 };
				SelectBankRegister(int raw) { super(raw, W); }
				public static SelectBankRegister create(int bank, int reserved) { return new SelectBankRegister(pack(W, bank, reserved)); }
			}

			/** Enable, target, action and truncate of one select descriptor. */
			public static final class SelectConfigRegister extends Word {
				private static final int[] W = { 1, 3, 3, 1, 24 };
				/**
				 * enable is bit 0, target bits 1 to 3, action bits 4 to 6 and truncate bit 7. For
				 * example, create(1, 4, 0, 0, 0) gives 0x9. The getters come in pairs that read
				 * the same field.
				 */
				SelectConfigRegister(int raw) { super(raw, W); }
				public static SelectConfigRegister create(int enabled, int target, int action, int truncate, int reserved) { return new SelectConfigRegister(pack(W, enabled, target, action, truncate, reserved)); }
				public int getEnabled() { return field(0); }
				public int getTarget() { return field(1); }
				public int getTargetIndex() { return field(1); }
				public int getAction() { return field(2); }
				public int getActionIndex() { return field(2); }
				public int getEnableTruncate() { return field(3); }
				public int getTruncate() { return field(3); }
				public int getReserved() { return field(4); }
			}

			public static final class WriteBankRegister extends Word {
				private static final int[] W = { 2, 30 };
				WriteBankRegister(int raw) { super(raw, W); }
				public static WriteBankRegister create(int bank, int reserved) { return new WriteBankRegister(pack(W, bank, reserved)); }
				/**
				 * Reg.write sends only the 2-bit bank.
				 */
				@Override public int getValue() { return field(0); }
			}

			public static final class SelectPointerRegister extends Plain {
				SelectPointerRegister(int raw) { super(raw); }
				public static SelectPointerRegister create(int pointer) { return new SelectPointerRegister(pointer); }
			}

			public static final class SelectLengthRegister extends Word {
				private static final int[] W = { 8, 24 };
				SelectLengthRegister(int raw) { super(raw, W); }
				public static SelectLengthRegister create(int length, int reserved) { return new SelectLengthRegister(pack(W, length, reserved)); }
				/**
				 * Reg.write sends only the low 8 bits, the length.
				 */
				@Override public int getValue() { return field(0); }
			}
		}

		/** Query and inventory configuration, the algorithm parameters and the post-match mask. */
		static final class SingulationRegisters {
			private final ReaderRegisters board;
			final Reg<InventoryGroupRegister> inventoryGroup;
			final Reg<SingulationAlgorithmRegister> algorithm;
			final Reg<QAlgorithmRegister> qAlgorithm;
			final Reg<FixedQRegister> qParams;
			final Reg<RetryRegister> retry;
			final Reg<FlagRegister> flags;
			final Reg<StartRoundRegister> startRound;
			final Reg<SingulationCriteriaRegister> criteria;

			SingulationRegisters(ReaderRegisters b) {
				board = b;
				inventoryGroup = new Reg<>(b, at(RegisterAddress.Ox0900InventoryBlock_HST_QUERY_CFG), InventoryGroupRegister::new);
				algorithm = new Reg<>(b, at(RegisterAddress.Ox0901InventoryBlock_HST_INV_CFG), SingulationAlgorithmRegister::new);
				qAlgorithm = new Reg<>(b, at(RegisterAddress.Ox0902InventoryBlock_HST_INV_SEL_Selector), QAlgorithmRegister::new);
				qParams = new Reg<>(b, at(RegisterAddress.Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked), FixedQRegister::new);
				retry = new Reg<>(b, at(RegisterAddress.Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked), RetryRegister::new);
				flags = new Reg<>(b, at(RegisterAddress.Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked), FlagRegister::new);
				startRound = new Reg<>(b, at(RegisterAddress.Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked), StartRoundRegister::new);
				criteria = new Reg<>(b, at(RegisterAddress.Ox0911InventoryBlock_HST_INV_EPC_MATCH_CFG), SingulationCriteriaRegister::new);
			}

			public void writeMask(int bitCount, byte[] mask) throws IOException {
				// The post-match mask starts at HST_INV_EPCDAT_0_3 and is laid out like the select
				// mask, four bytes per register.
				writeBytes(board, at(RegisterAddress.Ox0912InventoryBlock_HST_INV_EPCDAT_0_3), bitCount, mask);
			}

			public byte[] readMask(int bitCount) throws IOException, TimeoutException {
				return readBytes(board, at(RegisterAddress.Ox0912InventoryBlock_HST_INV_EPCDAT_0_3), bitCount);
			}

			/** Query target, session and sel of HST_QUERY_CFG. */
			public static final class InventoryGroupRegister extends Word {
				private static final int[] W = { 4, 1, 2, 2, 23 };
				/**
				 * target is bit 4, session bits 5 to 6 and select bits 7 to 8. For example,
				 * create(0, 1, 2, 3, 0) gives 0x1D0.
				 */
				InventoryGroupRegister(int raw) { super(raw, W); }
				public static InventoryGroupRegister create(int reserved, int target, int session, int select, int reserved2) { return new InventoryGroupRegister(pack(W, reserved, target, session, select, reserved2)); }
				public int getTarget() { return field(1); }
				public int getSession() { return field(2); }
				public int getSelect() { return field(3); }
			}

			public static final class SingulationAlgorithmRegister extends Word {
				private static final int[] W = { 6, 8, 1, 1, 16 };
				/**
				 * The algorithm sits in bits 0 to 5, tag stop count in 6 to 13, auto select in bit
				 * 14 and disable inventory in bit 15.
				 */
				SingulationAlgorithmRegister(int raw) { super(raw, W); }
				public static SingulationAlgorithmRegister create(int algorithm, int tagStopCount, int autoSelect, int disableInventory, int reserved) { return new SingulationAlgorithmRegister(pack(W, algorithm, tagStopCount, autoSelect, disableInventory, reserved)); }
				public int getInventoryAlgorithm() { return field(0); }
				public int getTagStopCount() { return field(1); }
				public int getAutoSelect() { return field(2); }
				public int getDisableInventory() { return field(3); }
				public int getReserved() { return field(4); }
			}

			/** Which algorithm's parameter bank the ALG_PARM registers show: 0 fixed Q, 1 dynamic Q. */
			public static final class QAlgorithmRegister extends Plain {
				QAlgorithmRegister(int raw) { super(raw); }
				public static QAlgorithmRegister create(int fix0Dynamic1) { return new QAlgorithmRegister(fix0Dynamic1); }
				public int getQAlgorithm() { return getValue(); }
			}

			public static final class FixedQRegister extends Word {
				private static final int[] W = { 4, 4, 4, 8, 12 };
				/**
				 * start Q sits in bits 0 to 3, max Q in 4 to 7, min Q in 8 to 11 and tmult in 12
				 * to 19. For example, create(4, 15, 0, 4, 0) gives 0x40F4. Each getter has an
				 * alias reading the same field.
				 */
				FixedQRegister(int raw) { super(raw, W); }
				public static FixedQRegister create(int startQ, int maxQ, int minQ, int tmult, int reserved) { return new FixedQRegister(pack(W, startQ, maxQ, minQ, tmult, reserved)); }
				public int getStartQ() { return field(0); }
				public int getQValue() { return field(0); }
				public int getMaxQ() { return field(1); }
				public int getMaxQValue() { return field(1); }
				public int getMinQ() { return field(2); }
				public int getMinQValue() { return field(2); }
				public int getTmult() { return field(3); }
				public int getThresholdMultiplier() { return field(3); }
			}

			public static final class RetryRegister extends Word {
				private static final int[] W = { 8, 24 };
				RetryRegister(int raw) { super(raw, W); }
				public static RetryRegister create(int retry, int reserved) { return new RetryRegister(pack(W, retry, reserved)); }
				public int getRetryCount() { return field(0); }
				public int getReserved() { return field(1); }
			}

			public static final class FlagRegister extends Word {
				private static final int[] W = { 1, 1, 30 };
				/**
				 * Toggle target is bit 0 and repeat-until-no-tags is bit 1.
				 */
				FlagRegister(int raw) { super(raw, W); }
				public static FlagRegister create(int toggleTarget, int repeatUntilNoTags, int reserved) { return new FlagRegister(pack(W, toggleTarget, repeatUntilNoTags, reserved)); }
				public int getToggleTarget() { return field(0); }
				public int getRepeatUntilNoTags() { return field(1); }
				public int getReserved() { return field(2); }
			}

			public static final class StartRoundRegister extends Plain {
				StartRoundRegister(int raw) { super(raw); }
				public static StartRoundRegister create(int value) { return new StartRoundRegister(value); }
			}

			/** The post-match (EPC match) configuration; match is stored inverted, 0 for a match. */
			public static final class SingulationCriteriaRegister extends Word {
				private static final int[] W = { 1, 1, 9, 9, 12 };
				/**
				 * enable is bit 0, match bit 1, mask count bits 2 to 10 and offset bits 11 to 19,
				 * so the count tops out at 511. For example, create(1, 0, 96, 32, 0) gives
				 * 0x10181.
				 */
				SingulationCriteriaRegister(int raw) { super(raw, W); }
				public static SingulationCriteriaRegister create(int enabled, int match, int maskCount, int offset, int reserved) { return new SingulationCriteriaRegister(pack(W, enabled, match, maskCount, offset, reserved)); }
				public int getEnabled() { return field(0); }
				public int getTrueMatch() { return field(1); }
				public int getMatchFlag() { return field(1); }
				public int getMaskCount() { return field(2); }
				public int getCount() { return field(2); }
				public int getOffset() { return field(3); }
				public int getReserved() { return field(4); }
			}
		}

		/** The current link profile, and the profile registers banked by the profile selector. */
		static final class TagRegisters {
			final Reg<ResultRegister> currentProfile;
			final Reg<AntennaSenseThresholdRegister> antennaSenseThreshold;
			final Reg<EpcProfileRegister> profileSelector;
			final Reg<TagInfoRegister> profileConfig;
			/**
			 * All the profile parameters share ProfileValueRegister, a plain 32-bit value, and are
			 * built through profile().
			 */
			final Reg<ProfileValueRegister> profileIdHigh, profileIdLow, profileIdVersion, protocol, askMode, tari, profX, pulseWidth, rtcal,
					trcal, divideRatio, millerNumber, linkFrequency, varT2Delay, rxDelay, minT2Delay, txPropagationDelay;
			final Reg<RssiRegister> rssiAverageConfig;
			final Reg<Timer1Register> frameTime;
			final Reg<Timer2Register> txOnTime;
			final Reg<Timer3Register> txOffTime;

			TagRegisters(ReaderRegisters b) {
				currentProfile = new Reg<>(b, at(RegisterAddress.Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE), ResultRegister::new);
				antennaSenseThreshold = new Reg<>(b, at(RegisterAddress.Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH), AntennaSenseThresholdRegister::new);
				profileSelector = new Reg<>(b, at(RegisterAddress.Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector), EpcProfileRegister::new);
				profileConfig = new Reg<>(b, at(RegisterAddress.Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked), TagInfoRegister::new);
				profileIdHigh = profile(b, RegisterAddress.Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked);
				profileIdLow = profile(b, RegisterAddress.Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked);
				profileIdVersion = profile(b, RegisterAddress.Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked);
				protocol = profile(b, RegisterAddress.Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked);
				askMode = profile(b, RegisterAddress.Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked);
				tari = profile(b, RegisterAddress.Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked);
				profX = profile(b, RegisterAddress.Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked);
				pulseWidth = profile(b, RegisterAddress.Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked);
				rtcal = profile(b, RegisterAddress.Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked);
				trcal = profile(b, RegisterAddress.Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked);
				divideRatio = profile(b, RegisterAddress.Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked);
				millerNumber = profile(b, RegisterAddress.Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked);
				linkFrequency = profile(b, RegisterAddress.Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked);
				varT2Delay = profile(b, RegisterAddress.Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked);
				rxDelay = profile(b, RegisterAddress.Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked);
				minT2Delay = profile(b, RegisterAddress.Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked);
				txPropagationDelay = profile(b, RegisterAddress.Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked);
				rssiAverageConfig = new Reg<>(b, at(RegisterAddress.Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked), RssiRegister::new);
				// The three timer registers come from the protocol scheduler block, although this
				// group holds them.
				frameTime = new Reg<>(b, at(RegisterAddress.Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME), Timer1Register::new);
				txOnTime = new Reg<>(b, at(RegisterAddress.Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON), Timer2Register::new);
				txOffTime = new Reg<>(b, at(RegisterAddress.Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF), Timer3Register::new);
			}

			private static Reg<ProfileValueRegister> profile(ReaderRegisters b, RegisterAddress a) {
				return new Reg<>(b, at(a), ProfileValueRegister::new);
			}

			public static final class ResultRegister extends Word {
				private static final int[] W = { 8, 24 };
				ResultRegister(int raw) { super(raw, W); }
				public static ResultRegister create(int profile, int reserved) { return new ResultRegister(pack(W, profile, reserved)); }
				/**
				 * Only the low 8 bits, the profile number, are returned and written.
				 */
				@Override public int getValue() { return field(0); }
			}

			public static final class AntennaSenseThresholdRegister extends Plain {
				AntennaSenseThresholdRegister(int raw) { super(raw); }
				public static AntennaSenseThresholdRegister create(int threshold) { return new AntennaSenseThresholdRegister(threshold); }
			}

			public static final class EpcProfileRegister extends Word {
				private static final int[] W = { 8, 24 };
				EpcProfileRegister(int raw) { super(raw, W); }
				public static EpcProfileRegister create(int profile, int reserved) { return new EpcProfileRegister(pack(W, profile, reserved)); }
			}

			public static final class TagInfoRegister extends Word {
				/**
				 * Bit 0 is present and bit 1 is dense reader mode.
				 */
				TagInfoRegister(int raw) { super(raw, 1, 1, 30); }
				public int getPresent() { return field(0); }
				public int getDenseReaderMode() { return field(1); }
			}

			public static final class ProfileValueRegister extends Plain {
				ProfileValueRegister(int raw) { super(raw); }
			}

			public static final class RssiRegister extends Word {
				/**
				 * Wideband samples sit in bits 0 to 7, narrowband in 8 to 15, the realtime flag in
				 * bit 16, realtime wideband in 17 to 23 and realtime narrowband in 24 to 31.
				 */
				RssiRegister(int raw) { super(raw, 8, 8, 1, 7, 8); }
				public int getWidebandRssiSamples() { return field(0); }
				public int getNarrowbandRssiSamples() { return field(1); }
				public int getRealtimeRssiEnabled() { return field(2); }
				public int getRealtimeWidebandRssiSamples() { return field(3); }
				public int getRealtimeNarrowbandRssiSamples() { return field(4); }
			}

			public static final class Timer1Register extends Plain {
				Timer1Register(int raw) { super(raw); }
			}

			public static final class Timer2Register extends Plain {
				Timer2Register(int raw) { super(raw); }
			}

			public static final class Timer3Register extends Plain {
				Timer3Register(int raw) { super(raw); }
			}
		}

		static final class TimingRegisters {
			final Reg<DurationRegister> duration;

			TimingRegisters(ReaderRegisters b) {
				duration = new Reg<>(b, at(RegisterAddress.Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION), DurationRegister::new);
			}

			public static final class DurationRegister extends Plain {
				DurationRegister(int raw) { super(raw); }
				public static DurationRegister create(int duration) { return new DurationRegister(duration); }
			}
		}

		/** The tag access registers: bank, pointer, count, passwords, lock and write data. */
		static final class WriteRegisters {
			private final ReaderRegisters board;
			final Reg<MaskDescriptorRegister> maskDescriptor;
			final Reg<BankRegister> bank;
			final Reg<PointerRegister> pointer;
			final Reg<MaskLengthRegister> count;
			final Reg<LockRegister> lock;
			final Reg<AccessPasswordRegister> accessPassword;
			final Reg<KillPasswordRegister> killPassword;
			final Reg<SelectorRegister> selector;
			final Reg<QtFlagsRegister> qtFlags;

			WriteRegisters(ReaderRegisters b) {
				board = b;
				maskDescriptor = new Reg<>(b, at(RegisterAddress.Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG), MaskDescriptorRegister::new);
				bank = new Reg<>(b, at(RegisterAddress.Ox0A02TagAccessBlock_HST_TAGACC_BANK), BankRegister::new);
				pointer = new Reg<>(b, at(RegisterAddress.Ox0A03TagAccessBlock_HST_TAGACC_PTR), PointerRegister::new);
				count = new Reg<>(b, at(RegisterAddress.Ox0A04TagAccessBlock_HST_TAGACC_CNT), MaskLengthRegister::new);
				lock = new Reg<>(b, at(RegisterAddress.Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG), LockRegister::new);
				accessPassword = new Reg<>(b, at(RegisterAddress.Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD), AccessPasswordRegister::new);
				killPassword = new Reg<>(b, at(RegisterAddress.Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD), KillPasswordRegister::new);
				selector = new Reg<>(b, at(RegisterAddress.Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector), SelectorRegister::new);
				qtFlags = new Reg<>(b, at(RegisterAddress.Ox0A19TagAccessBlock_HST_TAGQTDAT), QtFlagsRegister::new);
			}

			/** Writes HST_TAGWRDAT_offset of the bank the selector points at. */
			public void writeRegister(int offset, RegisterWord word) throws IOException {
				// The offset is added to the HST_TAGWRDAT_0 address: offset 0 writes that
				// register, and offset 3 the one three above it.
				board.writeValue(at(RegisterAddress.Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked) + offset, word.getValue());
			}

			public static final class MaskDescriptorRegister extends Word {
				private static final int[] W = { 1, 3, 28 };
				/**
				 * verify is bit 0, offset bits 1 to 3 and size bits 4 to 31.
				 */
				MaskDescriptorRegister(int raw) { super(raw, W); }
				public static MaskDescriptorRegister create(int verify, int offset, int size) { return new MaskDescriptorRegister(pack(W, verify, offset, size)); }
				public int getOffset() { return field(1); }
				public int getSize() { return field(2); }
			}

			public static final class BankRegister extends Word {
				private static final int[] W = { 2, 30 };
				BankRegister(int raw) { super(raw, W); }
				public static BankRegister create(int bank, int reserved) { return new BankRegister(pack(W, bank, reserved)); }
			}

			public static final class PointerRegister extends Plain {
				PointerRegister(int raw) { super(raw); }
				public static PointerRegister create(int pointer) { return new PointerRegister(pointer); }
			}

			public static final class MaskLengthRegister extends Word {
				private static final int[] W = { 8, 24 };
				MaskLengthRegister(int raw) { super(raw, W); }
				public static MaskLengthRegister create(int count, int reserved) { return new MaskLengthRegister(pack(W, count, reserved)); }
			}

			public static final class LockRegister extends Word {
				private static final int[] W = { 10, 10, 12 };
				/**
				 * action sits in bits 0 to 9 and mask in bits 10 to 19.
				 */
				LockRegister(int raw) { super(raw, W); }
				public static LockRegister create(int action, int mask, int reserved) { return new LockRegister(pack(W, action, mask, reserved)); }
			}

			public static final class AccessPasswordRegister extends Word {
				private static final int[] W = { 16, 16 };
				AccessPasswordRegister(int raw) { super(raw, W); }
				/**
				 * The low half comes first. For example, create(0x5678, 0x1234) gives 0x12345678.
				 */
				public static AccessPasswordRegister create(int low, int high) { return new AccessPasswordRegister(pack(W, low, high)); }
			}

			public static final class KillPasswordRegister extends Word {
				private static final int[] W = { 16, 16 };
				KillPasswordRegister(int raw) { super(raw, W); }
				public static KillPasswordRegister create(int low, int high) { return new KillPasswordRegister(pack(W, low, high)); }
			}

			public static final class SelectorRegister extends Word {
				private static final int[] W = { 3, 29 };
				/**
				 * Only 3 bits hold the selector, so pack cuts larger values; for example, 9 stores
				 * 1.
				 */
				SelectorRegister(int raw) { super(raw, W); }
				public static SelectorRegister create(int selector, int reserved) { return new SelectorRegister(pack(W, selector, reserved)); }
			}

			/** Two 16-bit words of one HST_TAGWRDAT register, word 0 lowest. */
			public static final class RegisterWord extends Word {
				private static final int[] W = { 16, 16 };
				RegisterWord(int raw) { super(raw, W); }
				/**
				 * For example, create(0xAAAA, 0xBBBB) gives 0xBBBBAAAA.
				 */
				public static RegisterWord create(int word0, int word1) { return new RegisterWord(pack(W, word0, word1)); }
			}

			public static final class QtFlagsRegister extends Word {
				private static final int[] W = { 4, 1, 1, 1, 1, 7, 1, 16 };
				/**
				 * access command sits in bits 0 to 3, then read/write, persistence, memory map and
				 * short range in bits 4 to 7, raw enable in bit 15 and raw control in bits 16 to
				 * 31.
				 */
				QtFlagsRegister(int raw) { super(raw, W); }
				public static QtFlagsRegister create(int accessCommand, int readWrite, int persistence, int memoryMap, int shortRange, int reserved, int rawEnable, int rawControl) {
					return new QtFlagsRegister(pack(W, accessCommand, readWrite, persistence, memoryMap, shortRange, reserved, rawEnable, rawControl));
				}
			}
		}
	}
}
