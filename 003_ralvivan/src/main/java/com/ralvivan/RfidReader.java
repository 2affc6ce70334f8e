/*
 * Reads RFID tags from a serial transceiver and passes each decoded tag to one registered
 * listener. A single shared instance is started with startReader, which claims the transceiver
 * through SystemManager, opens its port and installs a data callback. Each later callback's bytes
 * are parsed as a fixed 20-character frame into a TagFrame and forwarded through innerListener to
 * the listener set by setListener. sendReset and sendStart write short commands to the open port,
 * and stopReader releases everything so startReader can run again.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf.TransceiverModelA.TagInfo;
import com.ralvivan.function.openapi.unstable.StLf.TransceiverModelA.TagInfoListener;
import com.ralvivan.support.util.Transceiver;

import java.io.IOException;

public class RfidReader {
	/**
	 * Created eagerly; the private constructor makes this the only instance, so all callers share
	 * one reader state.
	 */
	private final static RfidReader INSTANCE = new RfidReader();

	private RfidReader() {
	}

	public final static RfidReader getInstance() {
		return INSTANCE;
	}

	/**
	 * Frame layout: '$', a type letter, 3 decimal country digits, 12 decimal uid digits, two hex
	 * checksum digits, then '#'. Any failed check throws IllegalArgumentException, which also
	 * covers NumberFormatException from the numeric parses.
	 */
	public static class TagFrame extends TagInfo {
		private final TagInfo.TagType type;
		private final int countryCode;
		private final long uid;

		private TagFrame(String frame) {
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			if (!(frame.length() == 20)) {
				throw new IllegalArgumentException();
			}
			if (!frame.startsWith("$")) {
				throw new IllegalArgumentException();
			}
			if (!frame.endsWith("#")) {
				throw new IllegalArgumentException();
			}
			// Checksum is the XOR of characters 1 to 16, each truncated to a byte; if they XOR to
			// 0x3A, the frame must carry "3A" at positions 17 and 18.
			byte xor = 0;
			for (int i = 1; i < 17; i++) {
				xor ^= frame.charAt(i);
			}
			// byteValue keeps the low 8 bits, so both sides compare as signed bytes.
			byte xorFild = Short.valueOf(frame.substring(17, 19), 16).byteValue();
			if (xor != xorFild) {
				throw new IllegalArgumentException();
			}

			final String typeFild = frame.substring(1, 2);
			final String country = frame.substring(2, 5);
			final String uidString = frame.substring(5, 17);

			// Only 'E' and 'F' map to a type; any other letter is still accepted and type() then
			// returns null.
			if (typeFild.equals("E")) {
				this.type = TagInfo.TagType.EMID;
			} else if (typeFild.equals("F")) {
				this.type = TagInfo.TagType.FDX_B;
			} else {
				this.type = null;
			}

			// Leading zeros are allowed, so "036" gives 36; non-digit text throws
			// NumberFormatException, which the data callback catches as IllegalArgumentException.
			this.countryCode = Integer.valueOf(country);
			this.uid = Long.valueOf(uidString);
		}

		@Override
		public int countryCode() {
			return countryCode;
		}

		@Override
		public long uid() {
			return uid;
		}

		@Override
		public TagType type() {
			return type;
		}
	}

	// the first frame received after opening the port is discarded
	private boolean firstFrameSkipped = false;

	/**
	 * Non-null from startReader until stopReader; the start and send methods use it as the started
	 * flag.
	 */
	Transceiver serialPort;
	/**
	 * Thread of the last handled callback; the synchronized entry points compare against it to
	 * reject calls made from inside the callback.
	 */
	Thread readerThread;

	public synchronized boolean startReader() {

		if (this.serialPort != null) {
			throw new IllegalStateException("this instance had been inited");
		}

		if (Thread.currentThread() == this.readerThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		// Returns false without opening the port when the transceiver driver reports any module
		// function already in use.
		if (SystemManager.getInstance().getPeripherals().getTransceiverDriver().getModuleFunctions().size() != 0) {
			return false;
		}

		SystemManager.getInstance().getPeripherals().getTransceiverDriver().setModel(SystemManager.Peripherals.TransceiverDriver.TransceiverModel.TransceiverModelA);
		this.readerThread = null;

		this.serialPort = Transceiver.openPort(SystemManager.getInstance().getPeripherals().getTransceiverDriver().getPortPath(), 9600);
		this.serialPort.setDataListener(new Transceiver.DataListener() {

			@Override
			public void onData(byte[] bs) {
				if (!firstFrameSkipped) {
					firstFrameSkipped = true;
					return;
				}

				readerThread = Thread.currentThread();
				TagFrame tag;
				try {
					// Each callback is taken as one whole frame, decoded with the platform default
					// charset; bytes split across callbacks fail the length check.
					tag = new TagFrame(new String(bs));
				} catch (IllegalArgumentException e) {
					// Malformed or partial frames are dropped.
					return;
				}
				innerListener.onNewTag(tag);

			}
		});

		try {
			this.serialPort.open();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			stopReader();

			return false;
		}
	}

	/**
	 * Does nothing when not started; resetting firstFrameSkipped makes the next start drop its
	 * first frame again.
	 */
	public synchronized void stopReader() {
		if (this.serialPort != null) {
			this.serialPort.close();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().powerOff();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().releaseChannel();
			this.serialPort = null;
			this.readerThread = null;
			this.firstFrameSkipped = false;
		}
	}

	public synchronized void sendReset() {
		if (this.serialPort == null) {
			throw new IllegalStateException("this instance had been inited");
		}

		if (Thread.currentThread() == this.readerThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		// Write errors are only printed; the caller gets no failure signal.
		try {
			this.serialPort.send("$R#".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void sendStart() {
		if (this.serialPort == null) {
			throw new IllegalStateException("this instance had been inited");
		}

		if (Thread.currentThread() == this.readerThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		try {
			this.serialPort.send("$S#".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frames that arrive while no listener is set are discarded by innerListener.
	 */
	public void setListener(TagInfoListener lisener) {
		this.listener = lisener;
	}

	private final TagInfoListener innerListener = new TagInfoListener() {

		@Override
		public void onNewTag(TagInfo tagInfo) {
			// Reads the field once, so the null check and the call use the same listener even if
			// setListener runs at the same time.
			TagInfoListener l = listener;
			if (l != null) {
				l.onNewTag(tagInfo);
			}
		}
	};

	private TagInfoListener listener;
}
