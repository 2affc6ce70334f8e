/*
 * Receives raw frames for LfModelBController on the serial callback thread. It logs each frame and
 * records the thread in the controller. A single 0xB1 byte answers waitForAck; any other frame is
 * parsed as an 8-byte tag frame for the controller's model and handed to that model's listener.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;

class RawFrameListener implements SerialCommander.Transceiver.DataListener
{
	final LfModelBController controller;

	RawFrameListener(final LfModelBController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onData(final byte[] tagInfo)
	{
		LogUtil.verbose("LfModelB134K6830Impl", "收到原始信息：" + ByteUtils.formatHex(tagInfo));
		if (this.controller.callbackThread == null)
		{
			this.controller.callbackThread = Thread.currentThread();
		}

		// 情况1，信息为字节0xB1，则说明接收到上报的应答；
		if (tagInfo.length == 1 && tagInfo[0] == (byte) 0xB1)
		{
			// Setting and notifying under the monitor that waitForAck holds means the waiter sees
			// the flag even when the reply comes right after the send.
			synchronized (this.controller.replyReceived)
			{
				this.controller.replyReceived.set(true);
				this.controller.replyReceived.notifyAll();
				return;
			}
		}
		else
		// 情况2，信息是ID，进行解析；
		{
			switch (this.controller.model)
			{
			case TransceiverModelB:
			{
				// A frame is parsed only when a listener is set; a wrong length or checksum then
				// throws IllegalArgumentException out of onData.
				final StLf.TransceiverModelB.TagInfoListener listenerB = controller.tagInfoListenerB;
				if (listenerB != null)
				{
					listenerB.onNewTag(LfModelBController.TagFrame.parse(this.controller.model, tagInfo)
							.toTagInfoB());
				}
				break;
			}
			case TransceiverModelB2:
			{
				final StLf.TransceiverModelB2.TagInfoListener listenerB2 = controller.tagInfoListenerB2;
				if (listenerB2 != null)
				{
					listenerB2.onNewTag(LfModelBController.TagFrame.parse(this.controller.model, tagInfo)
							.toTagInfoB2());
				}
				break;
			}
			default:
				throw new IllegalStateException("unknown model :" + this.controller.model);
			}
		}
	}
}
