/*
 * Drives a model C tag transceiver over a serial port through one eagerly created instance. open
 * claims the shared transceiver driver, opens the port at 19200 baud and installs an inline
 * listener that runs on the port's callback thread. That listener treats the single byte 0xB2 as
 * the reply to the report command and any other frame as a 6-byte tag record. Tag records become
 * TagInfoC objects and go through forwardingListener to whatever listener is set at that moment.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfModelCController
{

	private LfModelCController()
	{
	}


	public final static LfModelCController getInstance()
	{
		return instance;
	}

	private final static LfModelCController instance = new LfModelCController();

	final AtomicBoolean							replyReceived	= new AtomicBoolean(false);
	SerialCommander.Transceiver	serialConnection;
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

		// Reached only when no applicant holds the driver; otherwise open has already returned
		// false without claiming.
		SystemManager.getInstance().getPeripherals().getTransceiverDriver().apply(SystemManager.Peripherals.TransceiverDriver.TransceiverModel.TransceiverModelC);

		this.callbackThread = null;
		this.serialConnection = SerialCommander.Transceiver.openPort(SystemManager.getInstance().getPeripherals().getTransceiverDriver().getSerialPortPath(), 19200);
		this.serialConnection.setDataListener(new SerialCommander.Transceiver.DataListener() {

			@Override
			public void onData(final byte[] tagInfo)
			{
				// Records the delivering thread on the first frame so the public methods can
				// refuse calls made from it.
				if (LfModelCController.this.callbackThread == null)
				{
					LfModelCController.this.callbackThread = Thread.currentThread();
				}
				if (tagInfo.length == 1 && tagInfo[0] == (byte) 0xB2)
				{
					// Sets and notifies under the monitor waitForAck holds around its wait, so a
					// reply that comes straight after the send is not missed.
					synchronized (LfModelCController.this.replyReceived)
					{
						LfModelCController.this.replyReceived.set(true);
						LfModelCController.this.replyReceived.notifyAll();
						return;
					}
				}
				else
				{
					// Every non-reply frame is parsed even with no listener set, so a frame that
					// is not 6 bytes throws IllegalArgumentException out of onData on the callback
					// thread.
					forwardingListener.onNewTag(new TagInfoC(tagInfo));
				}
			}
		});
		try
		{
			this.serialConnection.open();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			// Drops the half-open port and the driver claim so a retry of open() does not hit the
			// already-inited check.
			close();
			return false;
		}
		return true;
	}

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
			// A pending interrupt is cleared before waiting and restored after; an interrupt
			// during the wait only shortens it to what is left of one second, e.g. 400 ms in
			// leaves about 600 ms.
			boolean interrupted = Thread.interrupted();
			final long begain = SystemClock.elapsedRealtime();
			for (long gap = begain + 1000 - SystemClock.elapsedRealtime(); gap > 0; gap = begain + 1000 - SystemClock
					.elapsedRealtime())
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
			// true or null, never false; null means no 0xB2 arrived within the second.
			if (this.replyReceived.get())
				return true;
			else
				return null;
		}
	}

	public static class TagInfoC extends StLf.TransceiverModelC.TagInfo
	{
		private TagInfoC(final byte frame[])
		{
			if (frame == null)
				throw new IllegalArgumentException();
			if (frame.length != 6)
				throw new IllegalArgumentException();
			// The uid is built from bytes 0 to 4 in that argument order; byte 5 is required by the
			// length check but not read.
			uid = ByteUtils.toLong(frame[0], frame[1], frame[2], frame[3], frame[4]);
		}

		private final long uid;

		@Override
		public long uid()
		{
			return uid;
		}
	}

	private StLf.TransceiverModelC.TagInfoListener tagInfoListener;

	public void setTagInfoListener(final StLf.TransceiverModelC.TagInfoListener listener)
	{
		this.tagInfoListener = listener;
	}

	/**
	 * Reads tagInfoListener once into a local, so a concurrent setTagInfoListener(null) cannot
	 * clear it between the null check and the call; with no listener, tags are dropped.
	 */
	private final StLf.TransceiverModelC.TagInfoListener forwardingListener = new StLf.TransceiverModelC.TagInfoListener() {

		@Override
		public void onNewTag(final StLf.TransceiverModelC.TagInfo tagInfo)
		{
			final StLf.TransceiverModelC.TagInfoListener listener = tagInfoListener;
			if (listener != null)
			{
				listener.onNewTag(tagInfo);
			}
		}
	};
}
