/*
 * Drives a model B or B2 tag transceiver over a serial port as a single process-wide instance.
 * getInstance fixes the model on its first call. open claims the shared transceiver driver, opens
 * the port at 19200 baud and attaches a RawFrameListener. On the port's callback thread, that
 * listener either signals a reply or parses tag frames through TagFrame for the fixed model's
 * listener. transmit and waitForAck send one-byte commands, and close gives back the port and the
 * driver claim.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfModelBController
{

	private LfModelBController(final StLf.TransceiverModel model)
	{
		if (model == null)
			throw new IllegalArgumentException();
		this.model = model;
		this.modelCallbackResult = new LfModelTypeCallable(this, model).resolveModelType();
	}


	/**
	 * Only B and B2 are accepted. The first accepted call creates the instance and fixes its model
	 * for the process, so TransceiverModelB followed by TransceiverModelB2 throws on the second
	 * call, while repeated calls with the same model return the same object.
	 */
	public final static LfModelBController getInstance(final StLf.TransceiverModel model)
	{
		if (model == null)
			throw new IllegalArgumentException("null is not allowed");
		switch (model)
		{

		case TransceiverModelB:

		case TransceiverModelB2:
			if (instance == null)
			{
				instance = new LfModelBController(model);
			}
			if (instance.model != model)
			{
				throw new IllegalArgumentException("a different model is not allowed, pre model is " + instance.model + " current model is " + model);
			}
			return instance;

		default:
			throw new IllegalArgumentException("unsupported model " + model);
		}

	}

	private static LfModelBController instance;

	/**
	 * Reset by waitForAck before each report command and set by the listener when the reply byte
	 * arrives; its monitor is also the lock both sides use for wait and notify.
	 */
	final AtomicBoolean			replyReceived	= new AtomicBoolean(false);
	final StLf.TransceiverModel						model;
	private final SystemManager.Peripherals.TransceiverDriver.TransceiverModel modelCallbackResult;
	SerialCommander.Transceiver	serialConnection;
	/**
	 * Thread that delivered the first frame since open, cleared on open and close. open, transmit
	 * and waitForAck are refused from it, because a wait there would block the only thread that
	 * can deliver the reply.
	 */
	Thread						callbackThread;
	/**
	 *
	 * @return true if succeeded in initing the modules, false if failed.
	 */
	synchronized public boolean open()
	{
		if (this.serialConnection != null)
			throw new IllegalStateException("this instance had been inited");
		if (Thread.currentThread() == this.callbackThread)
			throw new IllegalStateException("Do not call this method in call back thread");

		// 如果串口已被申请，返回false
		if (SystemManager.getInstance().getPeripherals().getTransceiverDriver().getApplicants().size() != 0)
			return false;

		SystemManager.getInstance().getPeripherals().getTransceiverDriver().apply(modelCallbackResult);

		this.callbackThread = null;
		this.serialConnection = SerialCommander.Transceiver.openPort(SystemManager.getInstance().getPeripherals().getTransceiverDriver().getSerialPortPath(), 19200);
		this.serialConnection.setDataListener(new RawFrameListener(this));
		try
		{
			// On failure, close() drops the port object and the driver claim, so a later open() is
			// not stopped by the already-inited check.
			this.serialConnection.open();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			close();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing when not open, so it may follow a failed open or run twice; otherwise it also
	 * cancels and releases the driver claim.
	 */
	synchronized public void close()
	{
		if (this.serialConnection != null)
		{
			this.serialConnection.close();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().cancelApply();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().release();
			this.serialConnection = null;
			this.callbackThread = null;
		}
	}

	/**
	 * sends the transmit command to the module.
	 * <p>
	 * The transmition should be stopped by the user (using this.close()) when
	 * the reading to use of this device(modules) is no longer needed.
	 * <p>
	 * Do not call this method in the thread of call back.
	 */
	synchronized public void transmit()
	{
		if (this.serialConnection == null)
			throw new IllegalStateException("this instance has not been inited");
		if (Thread.currentThread() == this.callbackThread)
			throw new IllegalStateException("Do not call this method in call back thread");

		try
		{
			LogUtil.verbose("LfModelB134K6830Impl", "transmite");
			this.serialConnection.send(new byte[] { (byte) 0xAA });// 发射
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * sends the report command and waits up to one second for the module to
	 * reply.
	 * <p>
	 * return true if the reply arrived, return null on timeout.
	 * <p>
	 * Do not call this method in the thread of call back.
	 */
	synchronized public Boolean waitForAck()
	{
		if (this.serialConnection == null)
			throw new IllegalStateException("this instance has not been inited");
		if (Thread.currentThread() == this.callbackThread)
			throw new IllegalStateException("Do not call this method in call back thread");

		// The monitor is held from the flag reset through the wait, and the listener needs the
		// same monitor to set the flag, so a reply that comes right after the send is seen once
		// wait() releases the monitor.
		synchronized (this.replyReceived)
		{
			this.replyReceived.set(false);
			try
			{
				this.serialConnection.send(new byte[] { (byte) 0xBB });// 上报
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
			// A pending interrupt is cleared so wait() is not cut short at once; the status is
			// restored before returning.
			boolean interrupted = Thread.interrupted();
			final long begain = SystemClock.elapsedRealtime();
			// One-second deadline on the elapsed-realtime clock; an interrupt only shortens the
			// next wait to what is left, e.g. interrupted 300 ms in, about 700 ms remain. Any
			// wakeup ends the loop, and the flag decides the result.
			for (long gap = begain + 1000 - SystemClock.elapsedRealtime(); gap > 0; gap = begain + 1000 - SystemClock.elapsedRealtime())
			{
				try
				{
					this.replyReceived.wait(gap);
					break;
				}
				catch (final InterruptedException e)
				{
					e.printStackTrace();
					interrupted = true;
					continue;
				}
			}
			if (interrupted)
			{
				Thread.currentThread()
						.interrupt();
			}
			// Returns true or null, never false, so callers must null-check before unboxing.
			if (this.replyReceived.get())
				return true;
			else
				return null;
		}
	}

	StLf.TransceiverModelB.TagInfoListener tagInfoListenerB;

	StLf.TransceiverModelB2.TagInfoListener tagInfoListenerB2;

	public void setTagInfoListenerB(final StLf.TransceiverModelB.TagInfoListener listener)
	{
		this.tagInfoListenerB = listener;
	}



	public void setTagInfoListenerB2(final StLf.TransceiverModelB2.TagInfoListener listener)
	{
		this.tagInfoListenerB2 = listener;
	}

	public static class TagFrame
	{
		public static TagFrame parse(final StLf.TransceiverModel model, final byte[] frame)
		{
			if (frame == null)
				throw new IllegalArgumentException();
			if (frame.length != 8)
				throw new IllegalArgumentException();
			// XOR of all 8 bytes, the last byte being read only here; B frames must XOR to 0 and
			// B2 frames to 0x3B, otherwise parse throws.
			byte checksum = 0;
			for (int i = 0; i < 8; i++)
			{
				checksum ^= frame[i];
			}
			switch (model)
			{
			case TransceiverModelB:
				if (checksum != 0)
					throw new IllegalArgumentException();
				break;
			case TransceiverModelB2:
				if (checksum != 0x3B)
					throw new IllegalArgumentException();
				break;
			default:
				throw new IllegalStateException("unknown TransceiverModel:" + model);
			}
			// The country code comes from bytes 1 and 0 and the uid from bytes 6 down to 2, in the
			// argument order ByteUtils.toLong receives them; the country code is narrowed to int.
			return new TagFrame((int) ByteUtils.toLong(frame[1], frame[0]), ByteUtils.toLong(frame[6], frame[5], frame[4], frame[3], frame[2]));
		}

		private TagFrame(final int countryCode, final long uid)
		{
			this.countryCode = countryCode;
			this.uid = uid;
		}

		private final int	countryCode;
		private final long	uid;

		public int getCountryCode()
		{
			return this.countryCode;
		}

		public long getUid()
		{
			return this.uid;
		}

		public StLf.TransceiverModelB.TagInfo toTagInfoB()
		{
			return new StLf.TransceiverModelB.TagInfo() {
				@Override
				public int countryCode()
				{
					return getCountryCode();
				}

				@Override
				public long uid()
				{
					return getUid();
				}
			};
		}

		public StLf.TransceiverModelB2.TagInfo toTagInfoB2()
		{
			return new StLf.TransceiverModelB2.TagInfo() {
				@Override
				public int countryCode()
				{
					return getCountryCode();
				}

				@Override
				public long uid()
				{
					return getUid();
				}

			};
		}
	}
}
