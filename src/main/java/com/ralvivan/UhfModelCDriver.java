/*
 * Drives a UHF RFID reader module over a serial frame connector and exposes it as the
 * InterrogatorModelC interface plus the base interrogator operations. The constructor fills one
 * shared map from each request command to a reusable SendCommand that lists the reply frame types
 * it collects, and ModelCImpl uses those executors in two ways. Settings and register commands
 * send a frame, wait up to 3000 ms for one reply and judge it by its first payload byte. Tag
 * operations install an AckDispatcher that parses each reply frame into a typed ack and hands it
 * to a per-call AckCallback, whose results go into a ResultChannels channel that the calling
 * thread awaits with timeouts. The outer class powers the module on and off through the product
 * SDK module registry, probes it for a singleton, and forwards its public operations to the single
 * ModelCImpl instance.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.HikRfm101Device.CommandTask;
import com.ralvivan.HikRfm101Device.HikFrame;
import com.ralvivan.HikRfm101Device.RequestFrame.RequestCommand;
import com.ralvivan.HikRfm101Device.ResponseFrame;
import com.ralvivan.HikRfm101Device.ResponseFrame.ResponseType;
import com.ralvivan.HikRfm101Device.SendCommand;
import com.ralvivan.HikRfm101Device.SerialFrameConnector;
import com.ralvivan.support.openapi.StUhf.AccessPassword;
import com.ralvivan.support.openapi.StUhf.Bank;
import com.ralvivan.support.openapi.StUhf.Function;
import com.ralvivan.support.openapi.StUhf.InterrogatorModel;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMask;
import com.ralvivan.support.openapi.StUhf.KillPassword;
import com.ralvivan.support.openapi.StUhf.Password;
import com.ralvivan.support.openapi.StUhf.Result.GetAccessPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.GetKillPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.KillResult;
import com.ralvivan.support.openapi.StUhf.Result.LockResult;
import com.ralvivan.support.openapi.StUhf.Result.ReadResult;
import com.ralvivan.support.openapi.StUhf.Result.SetAccessPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.SetKillPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.WriteResult;
import com.ralvivan.support.openapi.StUhf.UII;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.SerialCommander;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Owns one connector and one executor map and shares both with modelImpl, so commands sent from
 * either level travel over the same executors and share their payload and callback state.
 */
final public class UhfModelCDriver extends UhfInterrogatorBase {
	private static final String TAG = UhfModelCDriver.class.getSimpleName();
	/**
	 * Each SendCommand in this map is reused for every call of its command, so the payload and
	 * callback set by one call stay in place until the next call replaces them.
	 */
	private EnumMap<RequestCommand, SendCommand> executors = new EnumMap<RequestCommand, SendCommand>(
			RequestCommand.class);
	/**
	 * Only obtained here; the serial link is opened in init() and closed in uninit().
	 */
	private SerialFrameConnector connector = SerialFrameConnector
			.openDescriptor();
	/**
	 * Field initializers run before the constructor body, so ModelCImpl receives the map while it
	 * is still empty; it keeps the reference and therefore sees the executors put into it below.
	 */
	private final ModelCImpl modelImpl = new ModelCImpl(connector, executors);

	/**
	 * Registers one executor per request command; the trailing ResponseType arguments of each
	 * SendCommand list the reply frame types it collects. Commands created here with no response
	 * types (Cancel, Pause, Resume, ResetBl, RegisterWrite) are sent by ModelCImpl without waiting
	 * for a reply. Each executor is an empty anonymous subclass of SendCommand.
	 */
	protected UhfModelCDriver() {

		// Cancel is fire-and-forget: cancel() only sends it.
		executors
				.put(RequestCommand.Cancel, new SendCommand(connector, RequestCommand.Cancel) {
				});

		// Reset collects a Reset reply frame, which reset() waits for and judges with AckResult.
		executors
				.put(RequestCommand.Reset, new SendCommand(connector, RequestCommand.Reset, ResponseType.Reset) {
				});

		executors.put(RequestCommand.Abort,
				new SendCommand(connector, RequestCommand.Abort, ResponseType.Abort) {
				});

		executors.put(RequestCommand.Pause, new SendCommand(connector, RequestCommand.Pause) {
		});

		executors
				.put(RequestCommand.Resume, new SendCommand(connector, RequestCommand.Resume) {
				});

		executors
				.put(RequestCommand.GetSn, new SendCommand(connector, RequestCommand.GetSn, ResponseType.GetSn) {
				});
		executors.put(RequestCommand.ResetBl, new SendCommand(connector, RequestCommand.ResetBl) {
		});
		// Inventory accepts begin, per-tag inventory, active, end and error report frames, which
		// AckDispatcher turns into the matching AckCallback overloads.
		executors.put(RequestCommand.L8k6cInventory,
				new SendCommand(connector, RequestCommand.L8k6cInventory,

						ResponseType.CommandBegin, ResponseType.L8k6cInventory, ResponseType.CommandActive,
						ResponseType.CommandEnd, ResponseType.ErrorReport) {
				});

		// Tag access commands from here on collect begin, inventory, tag access and end frames;
		// each tag yields an inventory frame followed by its access result, which the per-call
		// callbacks pair up.
		executors.put(RequestCommand.L8k6cTagRead,
				new SendCommand(connector, RequestCommand.L8k6cTagRead,

						ResponseType.CommandBegin, ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess,
						ResponseType.CommandEnd) {
				});
		// L8k6cTagWrite
		executors.put(RequestCommand.L8k6cTagWrite,
				new SendCommand(connector, RequestCommand.L8k6cTagWrite,

						ResponseType.CommandBegin, ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess,
						ResponseType.CommandEnd) {
				});

		// L8k6cTagKill
		executors.put(RequestCommand.L8k6cTagKill,
				new SendCommand(connector, RequestCommand.L8k6cTagKill,

						ResponseType.CommandBegin, ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess,
						ResponseType.CommandEnd) {
				});

		// _L8k6cTagLock
		executors.put(RequestCommand.L8k6cTagLock,
				new SendCommand(connector, RequestCommand.L8k6cTagLock,

						ResponseType.CommandBegin, ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess,
						ResponseType.CommandEnd) {
				});

		// _L8k6cTagGetPassword
		executors.put(RequestCommand.L8k6cTagGetPassword,
				new SendCommand(connector, RequestCommand.L8k6cTagGetPassword, ResponseType.CommandBegin,
						ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess, ResponseType.CommandEnd) {
				});

		// _L8k6cTagSetPassword
		executors.put(RequestCommand.L8k6cTagSetPassword,
				new SendCommand(connector, RequestCommand.L8k6cTagSetPassword, ResponseType.CommandBegin,
						ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess, ResponseType.CommandEnd) {
				});

		// _SetAntennaParam
		executors.put(RequestCommand.SetAntennaParam,
				new SendCommand(connector, RequestCommand.SetAntennaParam, ResponseType.SetAntennaParam) {
				});

		// _GetAntennaParam
		executors.put(RequestCommand.GetAntennaParam,
				new SendCommand(connector, RequestCommand.GetAntennaParam, ResponseType.GetAntennaParam) {
				});

		// _SetAntennaStatus
		executors.put(RequestCommand.SetAntennaStatus,
				new SendCommand(connector, RequestCommand.SetAntennaStatus, ResponseType.SetAntennaStatus) {
				});

		// _GetAntennaStatus
		executors.put(RequestCommand.GetAntennaStatus,
				new SendCommand(connector, RequestCommand.GetAntennaStatus, ResponseType.GetAntennaStatus) {
				});

		// _GetSwr
		executors.put(RequestCommand.GetSwr,
				new SendCommand(connector, RequestCommand.GetSwr, ResponseType.Swr) {
				});

		// _GetLinkProfile
		executors.put(RequestCommand.GetLinkProfile,
				new SendCommand(connector, RequestCommand.GetLinkProfile, ResponseType.GetLinkProfile) {
				});

		// _SetLinkProfile
		executors.put(RequestCommand.SetLinkProfile,
				new SendCommand(connector, RequestCommand.SetLinkProfile, ResponseType.SetLinkProfile) {
				});

		// _SetGroupSession
		executors.put(RequestCommand.SetGroupSession,
				new SendCommand(connector, RequestCommand.SetGroupSession, ResponseType.SetGroupSession) {
				});

		// _GetGroupSession
		executors.put(RequestCommand.GetGroupSession,
				new SendCommand(connector, RequestCommand.GetGroupSession, ResponseType.GetGroupSession) {
				});

		// _SetSingulationAlgorithm
		executors.put(RequestCommand.SetSingulationAlgorithm,
				new SendCommand(connector, RequestCommand.SetSingulationAlgorithm,
						ResponseType.SetSingulationAlgorithm) {
				});

		// _GetSingulationAlgorithm
		executors.put(RequestCommand.GetSingulationAlgorithm,
				new SendCommand(connector, RequestCommand.GetSingulationAlgorithm,
						ResponseType.GetSingulationAlgorithm) {
				});

		// _L18k6cTagTiduserRead
		executors.put(RequestCommand.L18k6cTagTiduserRead,
				new SendCommand(connector, RequestCommand.L18k6cTagTiduserRead, ResponseType.CommandBegin,
						ResponseType.L8k6cInventory, ResponseType.L8k6cTagAccess, ResponseType.CommandEnd) {
				});

		// _RegisterWrite
		executors.put(RequestCommand.RegisterWrite,
				new SendCommand(connector, RequestCommand.RegisterWrite) {

				});
		// _RegisterRead
		executors.put(RequestCommand.RegisterRead,
				new SendCommand(connector, RequestCommand.RegisterRead, ResponseType.RegisterRead) {
				});
		// 掩码
		executors.put(RequestCommand.SetMaskEnable,
				new SendCommand(connector, RequestCommand.SetMaskEnable, ResponseType.SetMask) {
				});
		// Enabling and disabling the mask both expect the same SetMask reply type.
		executors.put(RequestCommand.SetMaskDisable,
				new SendCommand(connector, RequestCommand.SetMaskDisable, ResponseType.SetMask) {
				});
		// The GetMaskSetting reply is parsed by newUmcMaskResultFromAck in getMaskSetting().
		executors.put(RequestCommand.GetMaskSetting,
				new SendCommand(connector, RequestCommand.GetMaskSetting, ResponseType.GetMaskSetting) {
				});
		// mSupportedFunctions is inherited from UhfInterrogatorBase and holds the functions this
		// driver advertises; the overrides near the end of the class forward these operations to
		// modelImpl.
		mSupportedFunctions.add(Function.GetAccessPasswordFromSingleTag);
		mSupportedFunctions.add(Function.GetKillPasswordFromSingleTag);
		mSupportedFunctions.add(Function.InventorySingleStep);
		mSupportedFunctions
				.add(Function.KillSingleTagWithAccessPasswordAndKillPassword);
		mSupportedFunctions.add(Function.ReadDataFromSingleTag);
		mSupportedFunctions.add(Function.SetAccessPasswordToSingleTag);
		mSupportedFunctions.add(Function.SetKillPasswordToSingleTag);
		mSupportedFunctions.add(Function.StartInventorySingleTag);
		mSupportedFunctions.add(Function.StopOperation);
		mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
		mSupportedFunctions.add(Function.WriteBlockDataToSingleTag);
		mSupportedFunctions.add(Function.DisableMaskSettings);

		// Inherited flag set to false for this model.
		mIsCrcSupportable = false;

	}

	/**
	 * Shared singleton set by either factory below; both factories are synchronized on the class,
	 * so they never build two drivers at the same time.
	 */
	private static UhfModelCDriver instance = null;

	/**
	 * Probes the hardware once: builds a driver, powers it and opens the connector, sends Abort
	 * and then GetSn, and keeps the driver as the singleton only if a serial-number reply arrives.
	 * Returns null when init() fails, without calling uninit, and returns any existing singleton
	 * without probing. An IOException from abort leaves the singleton unset, while a GetSn send
	 * failure escapes as IllegalStateException.
	 */
	public static synchronized UhfModelCDriver getProbedInstance() {
		if (instance == null) {
			UhfModelCDriver umc = new UhfModelCDriver();
			if (!umc.init()) {
				return null;
			}
			try {
				// The Abort reply is awaited for up to 3000 ms but its Boolean result is ignored;
				// only the GetSn outcome decides whether the driver is kept.
				umc.modelImpl.abort();
				if (umc.modelImpl.getSn() == null) {
					instance = null;
				} else
					instance = umc;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after the probe whether or not it succeeded, unless getSn threw, so a caller of
			// getProbedInstance must call init() again before sending commands.
			umc.uninit();

		}
		return instance;
	}

	/**
	 * Builds the singleton without powering, opening or probing the module; once set,
	 * getProbedInstance returns this unprobed driver as it is.
	 */
	public static synchronized UhfModelCDriver getInstanceWithoutInit() {
		if (instance == null) {
			instance = new UhfModelCDriver();
		}
		return instance;
	}

	/**
	 * Static entry to the same mask encoding that setMaskEnable sends.
	 */
	public final static byte[] getPayloadFieldBytesFromUmcMask2(
			UmcMask umcMask) throws IOException {
		return PasswordHelper.getPayloadFieldBytesFromUmcMask(umcMask);
	}

	/**
	 * Receives the parsed reply frames of one command; every onAck overload is empty, so a
	 * subclass overrides only the frame kinds it needs and the rest are discarded.
	 */
	public abstract static class AckCallback {
		/**
		 * Base of the typed acks: keeps its own copy of the frame payload, with null turned into
		 * an empty array, so accessors that index into it throw ArrayIndexOutOfBoundsException
		 * instead of NullPointerException.
		 */
		protected static class AckPayload {
			protected final byte[] bytes;

			protected AckPayload(byte[] payload) {
				if (payload == null) {
					bytes = new byte[0];
				} else
					bytes = payload.clone();
			}

			/**
			 * default is hex string for easy use.
			 */
			public String getPayloadString() {
				return ByteUtils.toHex(bytes);
			}
		}

		/**
		 * Inventory reply layout as read by the accessors: byte 0 flags, byte 1 antenna, bytes 2
		 * to 5 begin time, bytes 6 and 7 RSSI, bytes 8 and 9 EPC length, then the EPC, then 12
		 * FastID bytes when flagged, and finally two PC bytes at the very end.
		 */
		final public static class InventoryAck extends AckPayload {
			private InventoryAck(byte[] payload) {
				super(payload);
			}

			protected boolean hasFastId() {
				// Bit 1 of the flag byte; flags 0x03 give true.
				return (bytes[0] & 2) != 0;
			}

			protected boolean isContinuous() {
				// Bit 0 clear means continuous, so flags 0x02 report continuous with FastID and
				// flags 0x01 report neither.
				return (bytes[0] & 1) == 0;
			}

			protected int getAntennaId() {
				// The antenna id comes from the single byte 1.
				return (int) ByteUtils.fromBytes(bytes[1]);
			}

			public int getInventoryBeginTime() {
				return (int) ByteUtils.fromBytes(bytes[2], bytes[3],
						bytes[4], bytes[5]);
			}

			public int getRssi() {
				return (int) ByteUtils.fromBytes(new byte[] { bytes[6],
						bytes[7] });
			}

			/**
			 * The EPC length counts bytes, since getEpc copies exactly this many bytes starting at
			 * index 10.
			 */
			public int getEpcLength() {
				return (int) ByteUtils.fromBytes(new byte[] { bytes[8],
						bytes[9] });
			}

			/**
			 * Copies bytes 10 through 10 + length - 1; a length of 12 gives indices 10 to 21. A
			 * length larger than the payload allows throws ArrayIndexOutOfBoundsException.
			 */
			public byte[] getEpc() {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				final int BEGIN = 10;
				final int len = getEpcLength();
				for (int i = 0; i < len; i++)
					bo.write(bytes[BEGIN + i]);
				return bo.toByteArray();
			}

			/**
			 * With the FastID flag set, returns the 12 bytes just before the trailing two PC
			 * bytes; for a 40-byte payload that is indices 26 to 37. Without the flag it returns
			 * null.
			 */
			public byte[] getUserData() {
				if (hasFastId()) {
					final int begian = bytes.length - 2 - 12;
					final int end = bytes.length - 2;
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					for (int i = begian; i < end; i++) {
						bo.write(bytes[i]);
					}
					return bo.toByteArray();
				} else {
					return null;
				}
			}

			/**
			 * PC is taken from the last two bytes, whether or not FastID data precedes them.
			 */
			public byte[] getPc() {
				return (new byte[] { bytes[bytes.length - 2],
						bytes[bytes.length - 1] });
			}

			/**
			 * Builds the tag identity from PC followed by EPC, parsed from offset 0, the same byte
			 * order inventorySingleStep assembles by hand.
			 */
			public UII getTag() {
				return UII
						.getNewInstanceByBytes(SerialCommander.ByteUtils
								.newByteBuilder().append(getPc())
								.append(getEpc()).toByteArray(), 0);
			}

			@Override
			public String toString() {
				return new ObjectDescriber("L8k6cInventory").field("hasFastId",
						this.hasFastId()).field("",
						this.isContinuous()).field("getAntannaId",
						this.getAntennaId()).field("getInventoryBegainTime",
						this.getInventoryBeginTime()).field("getRssi",
						this.getRssi()).field("getEpcLength",
						this.getEpcLength()).field("",
						ByteUtils.toHex(this.getEpc())).field("",
						ByteUtils.toHex(this.getUserData())).field("getPc",
						ByteUtils.toHex(this.getPc())).toString();
			}
		}

		/**
		 * Tag access reply layout: byte 0 status, bytes 1 to 4 operation time, byte 5 command,
		 * byte 6 error id, bytes 7 and 8 MAC error id, bytes 9 and 10 written count, and bytes 11
		 * onward the returned data.
		 */
		final public static class TagAccessAck extends AckPayload {

			private TagAccessAck(byte[] payload) {
				super(payload);
			}

			public boolean isSucceeded() {
				// Success here is a status byte of 0, the opposite of CommandBegin, CommandEnd and
				// AckResult, which treat 1 as success.
				return bytes[0] == 0;
			}

			public long getOperationTime() {
				return ByteUtils.fromBytes(bytes[1], bytes[2],
						bytes[3], bytes[4]);
			}

			public int getCmd() {
				return bytes[5] & 0xff;
			}

			public int getErrorId() {
				return bytes[6] & 0xff;
			}

			protected int getMacErrorId() {
				return (int) ByteUtils.fromBytes(new byte[] { bytes[7],
						bytes[8] });
			}

			/**
			 * Reads two bytes and keeps only the low 8 bits of the combined value, so the result
			 * lies in 0 to 255; a combined value of 258 yields 2.
			 */
			public int getWrittenNum() {
				int num = (int) ByteUtils.fromBytes(new byte[] { bytes[9],
						bytes[10] });
				num = num & 0xff;
				return num;
			}

			/**
			 * Returns everything from index 11 to the end, or an empty array when the payload has
			 * 11 bytes or fewer.
			 */
			public byte[] getAdditionalData() {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				final int begain = 11;
				final int end = this.bytes.length;
				for (int i = begain; i < end; i++) {
					bo.write(bytes[i]);
				}
				return bo.toByteArray();
			}

			@Override
			public String toString() {
				return new ObjectDescriber("").field("isSucceed",
						this.isSucceeded()).field("operationTime",
						this.getOperationTime()).field("cmd", this.getCmd())
						.field("errorId", this.getErrorId()).field(
								"macErrorId", this.getMacErrorId()).field(
								"getWritenNum", this.getWrittenNum()).field(
								"getAdditionalData",
								ByteUtils.toHex(this.getAdditionalData()))
						.toString();
			}
		}

		/**
		 * The begin reply must be exactly 9 bytes: byte 0 status with 1 meaning success, bytes 1
		 * to 4 a MAC value, bytes 5 to 8 the begin time. Other lengths throw
		 * IllegalArgumentException, which AckDispatcher catches and prints, dropping the frame.
		 */
		public static final class CommandBeginAck extends AckPayload {

			private CommandBeginAck(byte[] payload) {
				super(payload);
				if (bytes.length != 9) {
					throw new IllegalArgumentException("payload:"
							+ ByteUtils.toHex(payload));
				}
			}

			protected boolean isSucceeded() {
				return this.bytes[0] == 1;
			}

			protected long getMac() {
				return ByteUtils.fromBytes(bytes[1], bytes[2],
						bytes[3], bytes[4]);
			}

			public long getBeginTime() {
				return ByteUtils.fromBytes(bytes[5], bytes[6],
						bytes[7], bytes[8]);
			}

			@Override
			public String toString() {
				return new ObjectDescriber("CommandBegains").field("isSucceed",
						this.isSucceeded()).field("mac", this.getMac()).field(
						"getBegainTime", this.getBeginTime()).toString();
			}
		}

		/**
		 * The end reply is also exactly 9 bytes: status, a four-byte finish status cast to int,
		 * and a four-byte end time. The finish status is what the streaming operations pass to
		 * their listener's onEnd.
		 */
		public static final class CommandEndAck extends AckPayload {

			private CommandEndAck(byte[] payload) {
				super(payload);
				if (bytes.length != 9) {
					throw new IllegalArgumentException("payload:"
							+ ByteUtils.toHex(payload));
				}
			}

			protected boolean isSucceeded() {
				return this.bytes[0] == 1;
			}

			protected int getOperationFinishStatus() {
				return (int) ByteUtils.fromBytes(bytes[1], bytes[2],
						bytes[3], bytes[4]);
			}

			public long getEndTime() {
				return ByteUtils.fromBytes(bytes[5], bytes[6],
						bytes[7], bytes[8]);
			}

			@Override
			public String toString() {
				return new ObjectDescriber("CommandEnd").field("isSucceed",
						this.isSucceeded()).field("getOperationFinishStatus",
						this.getOperationFinishStatus()).field("getEndTime",
						this.getEndTime()).toString();
			}
		}

		/**
		 * The active reply is exactly 4 bytes holding only a time value; the blocking read and
		 * write operations use its arrival to push a default result into their channel.
		 */
		public static final class CommandActiveAck extends AckPayload {

			private CommandActiveAck(byte[] payload) {
				super(payload);
				if (bytes.length != 4) {
					throw new IllegalArgumentException("payload:"
							+ ByteUtils.toHex(payload));
				}
			}

			public long getActiveTime() {
				return ByteUtils.fromBytes(bytes[0], bytes[1],
						bytes[2], bytes[3]);
			}

			@Override
			public String toString() {
				return new ObjectDescriber("CommandActive").field("getActiveTime",
						this.getActiveTime()).toString();
			}
		}

		/**
		 * The error report is exactly 2 bytes, a MAC error id that startInventorySingleTag maps
		 * through ValueOfUmcErrorCode.
		 */
		final public static class ErrorReportAck extends AckPayload {
			private ErrorReportAck(byte[] payload) {
				super(payload);
				if (bytes.length != 2) {
					throw new IllegalArgumentException("payload:"
							+ ByteUtils.toHex(payload));
				}
			}

			public int getMacErrorId() {
				return (int) ByteUtils.fromBytes(new byte[] { bytes[0],
						bytes[1] });
			}

			@Override
			public String toString() {
				return new ObjectDescriber("ResponseErrorReport").field(
						"macErrorId", this.getMacErrorId()).toString();
			}
		}

		/**
		 * Default handlers do nothing; a callback that does not override a frame type silently
		 * discards it.
		 */
		protected void onAck(CommandBeginAck ack) {
		}

		protected void onAck(CommandActiveAck ack) {
		}

		protected void onAck(CommandEndAck ack) {
		}

		protected void onAck(InventoryAck ack) {
		}

		protected void onAck(TagAccessAck ack) {
		}

		protected void onAck(ErrorReportAck ack) {
		}

	}

	/**
	 * Null-tolerant wrapper that forwards each ack type to a delegate; with a null delegate every
	 * frame is dropped. The overrides are public, widening the protected base methods.
	 */
	public static class ForwardingCallback extends AckCallback {
		private final AckCallback delegate;

		public ForwardingCallback(AckCallback lisener) {
			delegate = lisener;
		}

		@Override
		public void onAck(InventoryAck ack) {
			if (delegate != null)
				delegate.onAck(ack);

		}

		@Override
		public void onAck(CommandActiveAck ack) {
			if (delegate != null)
				delegate.onAck(ack);
		}

		@Override
		public void onAck(CommandBeginAck ack) {
			if (delegate != null)
				delegate.onAck(ack);
		}

		@Override
		public void onAck(CommandEndAck ack) {
			if (delegate != null)
				delegate.onAck(ack);
		}

		@Override
		public void onAck(TagAccessAck ack) {
			if (delegate != null)
				delegate.onAck(ack);
		}

		@Override
		public void onAck(ErrorReportAck ack) {
			if (delegate != null)
				delegate.onAck(ack);
		}
	}

	/**
	 * Adapter between the executor's raw frame callback and the typed AckCallback overloads; each
	 * tag operation installs a fresh one with setCallback.
	 */
	protected static class AckDispatcher extends CommandTask.AckCallback {
		private ForwardingCallback forwarder;

		AckDispatcher(AckCallback client) {
			forwarder = new ForwardingCallback(client);
		}

		@Override
		protected final void onAck(ResponseFrame ack) {
			if (ack == null) {
				return;
			}
			// forwarder is set in the constructor and is not reassigned in this class, so this
			// check passes once the dispatcher exists.
			if (forwarder == null) {
				return;
			}
			ResponseType type = ack.reset();
			if (type == null) {
				return;
			}
			try {
				switch (type) {
				case CommandBegin:
					this.forwarder.onAck(AckFactory.beginAck(ack
							.getPayload().toBytes()));

					break;
				case CommandActive:
					this.forwarder.onAck(AckFactory.activeAck(ack
							.getPayload().toBytes()));
					break;
				case CommandEnd:
					this.forwarder.onAck(AckFactory.endAck(ack
							.getPayload().toBytes()));
					break;
				case L8k6cInventory:
					this.forwarder.onAck(AckFactory.inventoryAck(ack
							.getPayload().toBytes()));
					break;
				case L8k6cTagAccess:
					this.forwarder.onAck(AckFactory.tagAccessAck(ack
							.getPayload().toBytes()));
					break;
				case ErrorReport:
					this.forwarder.onAck(AckFactory.errorReportAck(ack
							.getPayload().toBytes()));
					break;
				default:
					break;
				}
			} catch (Exception e1) {
				// Any exception from parsing or from client code in a callback is printed and
				// swallowed here, so one bad frame or failing handler does not stop later frames
				// from being dispatched.
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Static bridge to the private constructors and accessors of the nested ack, link profile,
	 * antenna status and payload types, so the rest of the driver can create and read them.
	 */
	protected final static class AckFactory {

		/**
		 * Returns null when the byte matches no LinkProfile.
		 */
		final public static ModelCImpl.LinkProfile linkProfileOf(byte linkProfile) {
			return ModelCImpl.LinkProfile.fromValue(linkProfile);
		}

		final public static byte byteOf(ModelCImpl.LinkProfile umcLinkProfile) {
			return umcLinkProfile.getValue();
		}

		final protected static byte[] bytesOf(ModelCImpl.AntennaStatus umcAntennaStatus) {
			return umcAntennaStatus.toPayload();
		}

		final protected static AckCallback.CommandActiveAck activeAck(byte[] payload) {
			return new AckCallback.CommandActiveAck(payload);
		}

		final protected static AckCallback.CommandBeginAck beginAck(byte[] payload) {
			return new AckCallback.CommandBeginAck(payload);
		}

		final protected static AckCallback.CommandEndAck endAck(byte[] payload) {
			return new AckCallback.CommandEndAck(payload);

		}

		final protected static AckCallback.InventoryAck inventoryAck(byte[] payload) {
			return new AckCallback.InventoryAck(payload);
		}

		final protected static AckCallback.TagAccessAck tagAccessAck(byte[] payload) {
			return new AckCallback.TagAccessAck(payload);
		}

		final protected static AckCallback.ErrorReportAck errorReportAck(byte[] payload) {
			return new AckCallback.ErrorReportAck(payload);
		}

		final protected static ModelCImpl.AntennaStatus antennaStatus(int anId,
				byte[] payload) {
			return ModelCImpl.AntennaStatus.fromPayload(anId, payload);
		}

		/**
		 * Public subclass that reaches the private FrequencyPlan constructor; unlike
		 * FrequencyPlan.of it applies no size limit, null filtering or duplicate removal to the
		 * list.
		 */
		public static class FrequencyPlanHolder extends ModelCImpl.FrequencyPlan {
			public FrequencyPlanHolder(List<ModelCImpl.FrequencyPlan.FrequencyPoint> ls) {
				super(ls);
			}
		}

		public final static ModelCImpl.RawPayload rawPayload(byte[] bs) {
			return new ModelCImpl.RawPayload(bs);
		}

	}

	/**
	 * Empty abstract subclass of the shared heritage base; the driver calls its static
	 * ValueOfUmcErrorCode to translate MAC error ids.
	 */
	public static abstract class ModelCHeritageBase extends
			StUhfHeritages.InterrogatorModelCHeritage {
	}

	/**
	 * Implements the model commands on top of the shared executors. Its command methods are
	 * synchronized on this instance, so a blocking call holds the lock while it waits for replies;
	 * the asynchronous helpers return right after sending and their callbacks push results into a
	 * channel. Most public methods turn connector IOExceptions into IllegalStateException with
	 * NOT_CONNECTED_MESSAGE.
	 */
	public static class ModelCImpl extends InterrogatorModelC {

		private static final String NOT_CONNECTED_MESSAGE = "Cannot Communicate With Model,Did You Init first";
		/**
		 * Collector for CommandBegin and CommandEnd frames that writeRegisterAndWait uses to wait
		 * for the two frames following a register write.
		 */
		AckListener ackListener;
		EnumMap<RequestCommand, SendCommand> executors;
		SerialFrameConnector connector;

		/**
		 * Link profiles map to the raw bytes 0 to 3 sent by setLinkProfile and read back by
		 * fetchLinkProfile.
		 */
		public enum LinkProfile {

			LinkProfile0(0), LinkProfile1(1), LinkProfile2(2), LinkProfile3(3),

			;

			private final byte value;

			LinkProfile(int id) {
				this.value = (byte) id;
			}

			private byte getValue() {
				return this.value;
			}

			/**
			 * Linear search over the four values; a byte such as 7 returns null.
			 */
			private static LinkProfile fromValue(byte linkProfile) {
				for (final LinkProfile linkProfile2 : LinkProfile.values()) {
					if (linkProfile2.getValue() == linkProfile) {
						return linkProfile2;
					}
				}
				return null;
			}
		}

		/**
		 * Antenna id plus enabled flag, either of which may be null; a null flag marks a status
		 * reply that did not report success.
		 */
		protected final static class AntennaStatus {

			private Integer antennaId;
			private Boolean enable;

			private AntennaStatus(Integer anId, Boolean enable) {
				this.antennaId = anId;
				this.enable = enable;
			}

			public boolean isValid() {
				return antennaId != null && enable != null;
			}

			public Boolean getEnable() {
				return this.enable;
			}

			/**
			 * Encodes two bytes: the antenna id in one byte, then 1 for enabled or 0 for disabled.
			 * An invalid status throws IllegalArgumentException before anything is written. The
			 * catch is required because write(byte[]) is declared on OutputStream to throw
			 * IOException.
			 */
			private byte[] toPayload() {
				if (false == this.isValid()) {
					throw new IllegalArgumentException();
				} else {
					ByteArrayOutputStream bs = new ByteArrayOutputStream(
							13);
					try {
						bs.write(ByteUtils
								.toBytes(1, antennaId.intValue()));
					} catch (IOException e) {
						e.printStackTrace();
					}
					bs.write((byte) (enable.booleanValue() ? 1 : 0));
					return bs.toByteArray();
				}
			}

			public static AntennaStatus of(Integer anId, Boolean enable) {
				return new AntennaStatus(anId, enable);
			}

			/**
			 * Expects exactly 2 bytes, byte 0 status and byte 1 the flag: [1,1] gives enabled,
			 * [1,0] disabled, and a status other than 1, such as [0,1], gives a null flag so
			 * isValid() is false. Other lengths throw IllegalArgumentException.
			 */
			private static AntennaStatus fromPayload(int anId,
					byte[] payload) {
				byte[] pl = payload;
				if (pl.length != 2) {
					throw new IllegalArgumentException("payload:"
							+ ByteUtils.toHex(pl));
				} else if (pl[0] == 1) {
					if (pl[1] == 1) {
						return new AntennaStatus(anId, true);
					} else {
						return new AntennaStatus(anId, false);
					}
				} else {
					return new AntennaStatus(anId, null);
				}
			}

			@Override
			public String toString() {
				return new ObjectDescriber("AntennaStatus").field("",
						this.isValid()).field("isEnabled",
						this.getEnable()).toString();
			}
		}

		private final static String LOG_TAG = "UhfModelC.Impl";

		/**
		 * Reply collector bound to the connector for the response types given at construction;
		 * shutdown() simply closes it.
		 */
		private static class AckListener extends CommandTask {

			public AckListener(SerialFrameConnector connector,
					ResponseType... ackTypes) {
				super(connector, null, ackTypes);
			}

			public void shutdown() throws IOException {
				this.close();
			}

			@Override
			protected void length() {
			}
		}

		/**
		 * Keeps references to the driver's connector and executor map rather than copies, so
		 * executors registered later by the driver constructor are visible here.
		 */
		protected ModelCImpl(
				SerialFrameConnector connectorHik,
				EnumMap<RequestCommand, SendCommand> ececutors) {
			connector = connectorHik;
			executors = ececutors;

			ackListener = new AckListener(connector,
					ResponseType.CommandBegin, ResponseType.CommandEnd

			);
		}

		@Override
		public final synchronized void cancel() {
			try {
				SendCommand executor = executors.get(RequestCommand.Cancel);
				executor.toBytes();// 只发送，不接收回复

			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		@Override
		public synchronized UmcAntennaParamResult getAntennaParam() {
			try {
				return fetchAntennaParam(0);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		@Override
		public synchronized UmcSession getGroupSession() {
			SendCommand executor = executors
					.get(RequestCommand.GetGroupSession);
			try {
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetGroupSession hasnt got Ack,return null");
					}
					return null;
				} else {

					byte[] retPl = acknowledge.getPayload()
							.toBytes();
					if (retPl.length != 2) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_GetGroupSession has got Ack,but payload length error");
						}
						return null;
					}
					if (retPl[0] != 1) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_GetGroupSession hasnt got Ack,but fail");
						}
						return null;
					}

					if (DebugLog.isEnabled()) {
						DebugLog.info(
								TAG,
								"_GetGroupSession got a Reply:"
										+ acknowledge.getPayload()
												.toText());
					}

					return PasswordHelper.newSessionByByte(retPl[1]);
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Same reply shape as the group session query: a 2-byte payload whose second byte becomes
		 * a LinkProfile once the status byte equals 1; null on timeout or a bad reply.
		 */
		private synchronized LinkProfile fetchLinkProfile() throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.GetLinkProfile);
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG,
							"_GetLinkProfile hasnt got Ack,return null");
				}
				return null;
			} else {

				byte[] retPl = acknowledge.getPayload()
						.toBytes();
				if (retPl.length != 2) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetLinkProfile has got Ack,but payload length error");
					}
					return null;
				}
				if (retPl[0] != 1) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetLinkProfile has got Ack,but fail");
					}
					return null;
				}

				if (DebugLog.isEnabled()) {
					DebugLog.info(
							TAG,
							"_GetLinkProfile got a Reply:"
									+ AckFactory.linkProfileOf(retPl[1])
											.name());
				}
				return AckFactory.linkProfileOf(retPl[1]);
			}

		}

		@Override
		public synchronized UmcMaskResult getMaskSetting() {
			SendCommand executor = executors
					.get(RequestCommand.GetMaskSetting);
			try {
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);

				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetMaskSetting hasnt got Ack,return null");
					}
					return null;
				} else {

					final UmcMaskResult as = StUhfHeritages.InterrogatorModelCHeritage
							.newUmcMaskResultFromAck(acknowledge
									.getPayload().toBytes());
					if (as == null) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_GetMaskSetting has got Ack,but fail");
						}
						return null;
					}

					else {
						if (DebugLog.isEnabled()) {
							DebugLog.info(TAG,
									"_GetMaskSetting got a Reply:"
											+ as.toString());
						}
						return as;
					}
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		@Override
		public synchronized UmcSingluationAlgorithm getSingulationAlgorithm() {
			SendCommand executor = executors
					.get(RequestCommand.GetSingulationAlgorithm);
			try {
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetSingulationAlgorithm hasnt got Ack,return null");
					}
					return null;
				} else {

					byte[] plbs = acknowledge.getPayload()
							.toBytes();
					// The name is null here because it only feeds AckResult.toString.
					AckResult r = new AckResult(null, plbs);
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"_GetSingulationAlgorithm has got Ack,but fail:"
											+ acknowledge.getPayload()
													.toText());
						}
						return null;
					}
					UmcSingluationAlgorithm as = StUhfHeritages.InterrogatorModelCHeritage
							.newUmcSingluationAlgorithmFromAck(plbs);
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG,
								"_GetSingulationAlgorithm got a Reply:"
										+ as.toString());
					}
					return as;

				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Returns the reply payload without validation, so a non-null result only means some reply
		 * arrived within 3000 ms; getProbedInstance relies on exactly this to detect the module.
		 */
		protected synchronized RawPayload getSn() {
			SendCommand executor = executors.get(RequestCommand.GetSn);
			try {
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug("_GetSn", "没有收到返回帧");
					}
					return null;
				} else {

					HikFrame.PayloadSegment payload = acknowledge
							.getPayload();
					if (DebugLog.isEnabled()) {
						DebugLog.info("_GetSn", "" + payload.toText());
					}
					return AckFactory.rawPayload(payload.toBytes());
				}

			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Scales the power by 10 and truncates before sending, and divides the returned integer by
		 * 100: power 20.5 is sent as 205, and a reply value of 150 becomes 1.5. It queries antenna
		 * 0.
		 */
		private synchronized Float swrForPower(float power) throws IOException {
			Long v = fetchSwr(0, (long) (int) (power * 10f));
			if (v == null) {
				return null;
			} else {
				return v / 100f;
			}
		}

		/**
		 * The request payload is 5 bytes, one byte antenna id and four bytes power. The reply must
		 * be 5 bytes with status 1 in byte 0 and the value in bytes 1 to 4; anything else returns
		 * null.
		 */
		private synchronized Long fetchSwr(int antennaId, long power)
				throws IOException {
			SendCommand executor = executors.get(RequestCommand.GetSwr);
			ByteArrayOutputStream bo = new ByteArrayOutputStream(6);
			bo.write(ByteUtils
					.toBytes(1, antennaId));
			bo.write(ByteUtils.toBytes(4, power));
			executor.setPayload(bo.toByteArray());
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "_GetSwr hasnt got Ack,return null");
				}
				return null;
			} else {

				byte[] pl = acknowledge.getPayload().toBytes();
				if (pl.length != 5) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetSwr has got Ack,but payload length error");
					}
					return null;
				}
				if (pl[0] != 1) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_GetSwr has got Ack,but fail");
					}
					return null;
				}

				if (DebugLog.isEnabled()) {
					DebugLog.info(
							TAG,
							"_GetSwr got a Reply:"
									+ ByteUtils.fromBytes(pl[1], pl[2],
											pl[3], pl[4]));
				}
				return ByteUtils.fromBytes(pl[1], pl[2], pl[3], pl[4]);
			}

		}

		/**
		 * Sends the two-byte address and expects a 6-byte reply that echoes the address in bytes 0
		 * and 1 and carries the value in bytes 2 to 5. A different echoed address, a wrong length
		 * or a timeout returns null.
		 */
		public synchronized Long readRegister(int address) throws IOException {
			SendCommand executor = executors.get(RequestCommand.RegisterRead);
			executor.setPayload(ByteUtils.toBytes(2, address));
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG,
							"_RegisterRead hasnt got Ack,return null");
				}
				return null;
			} else {

				byte[] retPl = acknowledge.getPayload().toBytes();
				if (retPl.length != 6) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_RegisterRead has got Ack,but payload length error");
					}
					return null;
				} else if ((int) ByteUtils
						.fromBytes(new byte[] { retPl[0], retPl[1] }) != address) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_RegisterRead has got Ack,but returned address is not orderd");
					}
					return null;
				}
				if (DebugLog.isEnabled()) {
					DebugLog.info(
							TAG,
							"_RegisterRead got a Reply:"
									+ ByteUtils.fromBytes(retPl[2], retPl[3],
											retPl[4], retPl[5]));
				}
				return ByteUtils.fromBytes(retPl[2], retPl[3], retPl[4],
						retPl[5]);
			}

		}

		/**
		 * Sends a 6-byte payload, two bytes address then four bytes value, and returns without
		 * waiting because the RegisterWrite executor collects no reply.
		 */
		public synchronized void writeRegister(int address, int value)
				throws IOException {
			SendCommand executor = executors.get(RequestCommand.RegisterWrite);
			ByteArrayOutputStream bo = new ByteArrayOutputStream(6);
			bo.write(ByteUtils.toBytes(2, address));
			bo.write(ByteUtils.toBytes(4, value));
			executor.setPayload(bo.toByteArray());
			executor.toBytes();// 不需要回复，也不等回复
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "执行_RegisterWrite，本命令无回复");
			}
		}

		@Override
		public synchronized Boolean setAntennaParam(UmcAntennaParam antennaParam) {
			Preconditions.checkArgument(antennaParam != null, "antennaParam cannot be null");
			SendCommand executor = executors
					.get(RequestCommand.SetAntennaParam);
			try {
				executor.setPayload(PasswordHelper
						.getPayloadFieldBytesFromUmcAntennaParam(antennaParam));
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetAntennaParam hasnt got Ack,return null");
					}
					return null;
				} else {
					AckResult r = new AckResult("_SetAntennaParam", acknowledge
							.getPayload().toBytes());
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_SetAntennaParam has got Ack,but fail");
						}
						return false;
					}

					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG,
								"_SetAntennaParam got a Reply:true");
					}
					return true;
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		@Override
		public synchronized Boolean setGroupSession(UmcSession session) {
			Preconditions.checkArgument(session != null, "session cannot be null");
			SendCommand executor = executors
					.get(RequestCommand.SetGroupSession);
			try {
				executor.setPayload(new byte[] { PasswordHelper
						.getSessionByteId(session) });
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetGroupSession hasnt got Ack,return null");
					}
					return null;
				} else {
					AckResult r = new AckResult("_SetAntennaParam", acknowledge
							.getPayload().toBytes());
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_SetGroupSession has got Ack,but fail");
						}
						return false;
					}
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG, "_SetGroupSession got a Reply:true");
					}
					return true;
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		private synchronized Boolean setLinkProfile(LinkProfile linkProfile)
				throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.SetLinkProfile);
			// byteOf reads the enum's raw value, 0 to 3.
			executor.setPayload(new byte[] { AckFactory.byteOf(linkProfile) });
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG,
							"_SetLinkProfile hasnt got Ack,return null");
				}
				return null;
			} else {
				AckResult r = new AckResult("_SetAntennaParam", acknowledge
						.getPayload().toBytes());
				if (!r.isSucceeded()) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetLinkProfile has got Ack,but fail:"
										+ acknowledge.getPayload().toText());
					}
					return false;
				}
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "_SetLinkProfile got a Reply:true");
				}
				return true;
			}

		}

		@Override
		public synchronized Boolean setMaskDisable() {
			SendCommand executor = executors
					.get(RequestCommand.SetMaskDisable);
			try {
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetMaskDisable hasnt got Ack,return null");
					}
					return null;
				} else {
					AckResult r = new AckResult("_SetAntennaParam", acknowledge
							.getPayload().toBytes());
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_SetMaskDisable has got Ack,but fail");
						}
						return false;
					}
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_SetMaskDisable got a Reply:true");
					}
					return true;
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		@Override
		public synchronized Boolean setMaskEnable(UmcMask mask) {
			Preconditions.checkArgument(mask != null, "mask cannot be null");
			SendCommand executor = executors
					.get(RequestCommand.SetMaskEnable);
			try {
				executor.setPayload(PasswordHelper
						.getPayloadFieldBytesFromUmcMask(mask));
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetMaskEnable hasnt got Ack,return null");
					}
					return null;
				} else {
					AckResult r = new AckResult("_SetAntennaParam", acknowledge
							.getPayload().toBytes());
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_SetMaskEnable has got Ack,but fail");
						}
						return false;
					}
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_SetMaskEnable got a Reply:true");
					}
					return true;
				}
			} catch (IOException e) {
				if (DebugLog.isEnabled()) {
					DebugLog.error(TAG, e.toString());
				}
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		@Override
		public synchronized Boolean setSingulationAlgorithm(
				UmcSingluationAlgorithm singluationAlgorithm) {
			Preconditions.checkArgument(singluationAlgorithm != null,
					"singluationAlgorithm cannot be null");
			SendCommand executor = executors
					.get(RequestCommand.SetSingulationAlgorithm);
			try {
				executor.setPayload(PasswordHelper
						.getPayloadFieldBytesFromUmcSingluationAlgorithm(singluationAlgorithm));
				executor.toBytes();
				ResponseFrame acknowledge = executor
						.waitAckWithTimeout(3000);
				if (acknowledge == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetSingulationAlgorithm hasnt got Ack,return null");
					}
					return null;
				} else {
					AckResult r = new AckResult("_SetAntennaParam", acknowledge
							.getPayload().toBytes());
					if (!r.isSucceeded()) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"_SetSingulationAlgorithm has got Ack,but fail");
						}
						return false;
					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"_SetSingulationAlgorithm got a Reply:"
											+ acknowledge.getPayload()
													.toText());
						}
						return true;
					}
				}

			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Writes all 50 frequency slots through register writes, then resets the module. A failed
		 * or throwing slot write triggers abort, and the loop moves on to the next slot unless an
		 * exception is propagating. Reset is retried once if it times out, and abort follows a
		 * second timeout. The method returns true whatever the slot and reset outcomes were.
		 */
		private synchronized Boolean setFrequencyPlan(FrequencyPlan frequency)
				throws IOException {
			if (frequency == null) {
				throw new NullPointerException();
			}
			List<FrequencyPlan.FrequencyPoint> fps = frequency.getPoints();
			// More than 50 points would not fit the fixed slot table and are rejected with
			// IllegalArgumentException.
			if (fps == null || fps.size() > 50) {
				throw new IllegalArgumentException();
			}

			// unused slots stay 0 and are written as disabled points
			int[] is = new int[50];
			for (int i = 0; i < fps.size(); i++) {
				is[i] = fps.get(i).getKhz();
			}

			for (int i = 0; i < is.length; i++) {
				boolean b = false;
				try {
					b = writeFrequencyPoint(i, is[i]);
				} finally {
					if (!b) {
						try {
							abort();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			Boolean b1 = reset();
			if (b1 == null) {
				b1 = reset();
			}
			// A second timeout leads to abort, whose result is not checked.
			if (b1 == null) {
				abort();
			}
			return true;

		}

		/**
		 * Read-modify-write: keeps the current dwell time and inventory cycle count and replaces
		 * only the power; returns null if the current parameters cannot be read.
		 */
		private Boolean updateAntennaPower(float f) {
			UmcAntennaParamResult pre0 = this.getAntennaParam();
			if (pre0 == null || !pre0.isSuccessed()) {
				return null;
			}
			UmcAntennaParam pre = pre0.getAntennaParam();
			UmcAntennaParam s = UmcAntennaParam.getInstance(f,
					pre.getDwellTimeByMs(), pre.getNumberInventoryCycles());
			return this.setAntennaParam(s);
		}

		@Override
		final synchronized public Float autoSetPower(float defaultPower) {
			Preconditions.checkArgument(3F <= defaultPower && defaultPower <= 32F,
					"defaultPower must be in [3,32]");

			Float minP = null;
			// Starting at 100 means the first reading that is closer to 1 than 99 replaces it.
			Float minSwr = 100F;
			try {
				for (int i = 3; i <= 32; i++) {
					Float f = swrForPower(i);
					if (f != null) {
						if (Math.abs(f - 1F) < Math.abs(minSwr - 1F)) {
							minSwr = f;
							minP = (float) i;
						}
						if (DebugLog.isEnabled()) {
							DebugLog.debug(LOG_TAG, "" + i + "时，驻波比为:" + f);
						}
					}
				}
				if (minP == null) {
					minP = defaultPower;
					if (DebugLog.isEnabled()) {
						DebugLog.debug(LOG_TAG, "当前没有发现最小驻波及波长，以默认值设置"
								+ defaultPower);
					}
				} else {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(LOG_TAG, "当前最小驻波及波长为：" + minSwr + ":" + minP);
					}
				}
				if (false == setPower(minP)) {
					return null;
				} else {
					return minP;
				}
			} catch (IOException e) {
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		@Override
		synchronized public Boolean setPower(float f) {
			try {
				boolean ret = writeRegisterAndWait(3168, 1798)
						&& writeRegisterAndWait(3169, (int) (f * 10F));
				SystemClock.sleep(100);
				return Boolean.TRUE.equals(reset()) && ret;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Deprecated
		private boolean writeFrequencyPoint(int fpIndex, int fpByKhz)
				throws IOException {
			int v0, v1, v2;
			if (fpByKhz == 0) {
				v0 = 1;
				v1 = 0;
				v2 = 0;
			} else {
				v0 = 3;
				v1 = 0x180000 | ((fpByKhz * 4) / 1000);
				v2 = 0x14070000;
			}

			final int b = 0xbc;
			boolean ret;
			ret = true;

			ret = ret && writeRegisterAndWait(b + 3 * fpIndex, v0);
			ret = ret && writeRegisterAndWait(b + 3 * fpIndex + 1, v1);
			ret = ret && writeRegisterAndWait(b + 3 * fpIndex + 2, v2);
			return ret;
		}

		/**
		 * Closes the begin/end collector, writes the target address to register 0x500, the value
		 * to 0x501 and 2 to 0xf000, then waits up to 3000 ms each for two frames on the collector.
		 * Returns false at the first timeout, so one call can wait about 6 seconds.
		 */
		public Boolean writeRegisterAndWait(int address, int value)
				throws IOException {
			ackListener.shutdown();
			this.writeRegister(0x500, address);
			this.writeRegister(0x501, value);
			this.writeRegister(0xf000, 0x2);
			{
				ResponseFrame ack = ackListener.waitAckWithTimeout(3000);
				if (ack == null)
					return false;
			}
			{
				ResponseFrame ack = ackListener.waitAckWithTimeout(3000);
				if (ack == null)
					return false;
			}
			return true;
		}

		/**
		 * The payload is one password-type byte followed by the access password bytes. A new
		 * AckDispatcher is installed before sending, so the replies reach this call's listener;
		 * the method returns as soon as the frame is sent.
		 */
		private synchronized void getPasswordAsync(AccessPassword accessPassword,
				Password.Type type, AckCallback lisener) throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.L8k6cTagGetPassword);

			SerialCommander.ByteUtils.ByteBuilder ba = SerialCommander.ByteUtils
					.newByteBuilderWithCapacity(5)
					.append(new byte[] { PasswordHelper
							.getPasswordTypeByte(type) })
					.append(accessPassword.getBytes());
			executor.setPayload(ba.toByteArray());
			executor.setCallback(new AckDispatcher(lisener));
			executor.toBytes();

		}

		/**
		 * Two-byte payload: FastID flag, then continuous flag, each 1 or 0.
		 */
		private synchronized void startInventory(boolean enableFastID,
				boolean continous, AckCallback lisener) throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.L8k6cInventory);
			SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils.newByteBuilderWithCapacity(2);

			bo.append(new byte[] { (byte) (enableFastID ? 0x01 : 0x00) });
			bo.append(new byte[] { (byte) (continous ? 0x01 : 0x00) });

			executor.setPayload(bo.toByteArray());

			// The callback is set before toBytes sends the frame, so the first reply frames
			// already reach this call's dispatcher.
			executor.setCallback(new AckDispatcher(lisener));

			executor.toBytes();

		}

		/**
		 * The payload is the access password bytes followed by the kill password bytes.
		 */
		private synchronized void killAsync(AccessPassword accessPassword,
				KillPassword killPassword, AckCallback lisener)
				throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.L8k6cTagKill);
			executor.setPayload(SerialCommander.ByteUtils.newByteBuilderWithCapacity(8)
					.append(accessPassword.getBytes())
					.append(killPassword.getBytes()).toByteArray());

			executor.setCallback(new AckDispatcher(lisener));

			executor.toBytes();
		}

		/**
		 * Blocking lock of one tag: sends the lock command and waits up to 3000 ms for the
		 * callback. The callback remembers the most recently inventoried tag, turns the first
		 * successful access reply after it into a successful LockResult, and on CommandEnd offers
		 * that result or closes the channel. Returns the offered result, or null when nothing is
		 * offered within 3000 ms.
		 */
		@Override
		synchronized public LockResult lockMemFromSingleTag(
				AccessPassword accessPassword,
				InterrogatorModelC.UmcLockParamter kpwdLockParamter,
				InterrogatorModelC.UmcLockParamter apwdLockParamter,
				InterrogatorModelC.UmcLockParamter epcLockParamter,
				InterrogatorModelC.UmcLockParamter tidLockParamter,
				InterrogatorModelC.UmcLockParamter userpLockParamter) {
			Preconditions.checkArgument(accessPassword != null,
					"accessPassword cannot be null");
			Preconditions.checkArgument(kpwdLockParamter != null,
					"kpwdLockParamter cannot be null");
			Preconditions.checkArgument(apwdLockParamter != null,
					"apwdLockParamter cannot be null");
			Preconditions.checkArgument(epcLockParamter != null,
					"epcLockParamter cannot be null");
			Preconditions.checkArgument(tidLockParamter != null,
					"tidLockParamter cannot be null");
			Preconditions.checkArgument(userpLockParamter != null,
					"userpLockParamter cannot be null");

			final ResultChannels.SingleChannel<LockResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<LockResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<LockResult>.FirstWriter productor = retBox
					.writer();
			try {
				lockAsync(accessPassword, kpwdLockParamter, apwdLockParamter,
						epcLockParamter, tidLockParamter, userpLockParamter,
						new AckCallback() {
							UII tag;
							LockResult result;

							// Once a successful result exists, later inventory frames are ignored;
							// otherwise each new tag replaces the old one and clears any earlier
							// result.
							@Override
							protected void onAck(InventoryAck ack) {
								if (result != null && result.isSucceeded()) {
									return;
								}
								tag = null;
								tag = ack.getTag();
								result = null;
								return;
							}

							// Only the first access reply that follows an inventoried tag counts;
							// the tag is cleared afterwards whether or not the access succeeded,
							// so a failed access leaves the result null.
							@Override
							protected void onAck(TagAccessAck ack) {
								if (result != null) {
									return;
								}
								if (tag != null) {
									if (ack.isSucceeded()) {
										result = PasswordHelper
												.newLockResult(true, null,
														tag);
									}
									tag = null;
								}
							}

							// isDone() keeps a second CommandEnd from writing to the channel
							// again.
							@Override
							protected void onAck(CommandEndAck ack) {
								if (!productor.isDone()) {
									if (result != null) {
										productor.offer(result);
									} else {
										productor.close();
									}
								}
							}
						});
				return consumer.awaitResultOrDefault(3000,
						null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * The payload is five lock bytes, for the kill password, access password, EPC, TID and
		 * user areas in that order, each encoded by getByteFromUmcLockParamter, followed by the
		 * current access password bytes.
		 */
		private synchronized void lockAsync(AccessPassword accessPassword,
				InterrogatorModelC.UmcLockParamter kpwdLockParamter,
				InterrogatorModelC.UmcLockParamter apwdLockParamter,
				InterrogatorModelC.UmcLockParamter epcLockParamter,
				InterrogatorModelC.UmcLockParamter tidLockParamter,
				InterrogatorModelC.UmcLockParamter userpLockParamter,
				AckCallback lisener) throws IOException {

			Preconditions.checkArgument(accessPassword != null, "accessPassword==null");
			Preconditions.checkArgument(kpwdLockParamter != null, "kpwdLockParamter==null");
			Preconditions.checkArgument(apwdLockParamter != null, "apwdLockParamter==null");
			Preconditions.checkArgument(epcLockParamter != null, "epcLockParamter==null");
			Preconditions.checkArgument(tidLockParamter != null, "tidLockParamter==null");
			Preconditions.checkArgument(userpLockParamter != null, "userpLockParamter==null");
			Preconditions.checkArgument(lisener != null, "lisener==null");

			final SendCommand executor = executors
					.get(RequestCommand.L8k6cTagLock);
			final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils
					.newByteBuilderWithCapacity(9)
					// 锁定 KillPwd密
					.append(kpwdLockParamter != null ? new byte[] { PasswordHelper
							.getByteFromUmcLockParamter(kpwdLockParamter) }
							: new byte[] { PasswordHelper
									.getByteFromUmcLockParamter(UmcLockParamter.NoChange) })
					// AccessPwd库加锁
					.append(apwdLockParamter != null ? new byte[] { PasswordHelper
							.getByteFromUmcLockParamter(apwdLockParamter) }
							: new byte[] { PasswordHelper
									.getByteFromUmcLockParamter(UmcLockParamter.NoChange) })
					// EPC库加锁
					.append(epcLockParamter != null ? new byte[] { PasswordHelper
							.getByteFromUmcLockParamter(epcLockParamter) }
							: new byte[] { PasswordHelper
									.getByteFromUmcLockParamter(UmcLockParamter.NoChange) })
					// TID库加锁
					.append(tidLockParamter != null ? new byte[] { PasswordHelper
							.getByteFromUmcLockParamter(tidLockParamter) }
							: new byte[] { PasswordHelper
									.getByteFromUmcLockParamter(UmcLockParamter.NoChange) })
					// 锁定 UserBank库
					.append(userpLockParamter != null ? new byte[] { PasswordHelper
							.getByteFromUmcLockParamter(userpLockParamter) }
							: new byte[] { PasswordHelper
									.getByteFromUmcLockParamter(UmcLockParamter.NoChange) })
					.append(accessPassword.getBytes()); // 原始的Access Password

			executor.setPayload(bo.toByteArray());
			executor.setCallback(new AckDispatcher(lisener));
			executor.toBytes();
		}

		/**
		 * Payload: bank byte, two-byte start address, two-byte length, access password, then
		 * antenna-switch and continuous flags as 1 or 0.
		 */
		private synchronized void readAsync(AccessPassword apwd, Bank bank, int index,
				int len, boolean antennaSwitch, boolean continous, AckCallback lisener) throws IOException {

			SendCommand executor = executors
					.get(RequestCommand.L8k6cTagRead);
			final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils
					.newByteBuilderWithCapacity(11)
					.append(new byte[] { bank.getByte() })
					.append(ByteUtils.toBytes(2, index))
					// 2 byte, start address
					.append(ByteUtils.toBytes(2, len))
					// 2 byte, length
					.append(apwd.getBytes()).append(new byte[] { (byte) (antennaSwitch ? 1 : 0) }).append(new byte[] { (byte) (continous ? 1 : 0) });
			executor.setPayload(bo.toByteArray());
			executor.setCallback(new AckDispatcher(lisener));
			executor.toBytes();
		}

		/**
		 * Payload: the new password's type byte, the current access password, then the new
		 * password, so one command sets either password kind.
		 */
		private synchronized void setPasswordAsync(AccessPassword accessPassword,
				Password newPassword, AckCallback lisener) throws IOException {
			SendCommand executor = executors
					.get(RequestCommand.L8k6cTagSetPassword);

			final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils.newByteBuilder();

			bo.append(
					new byte[] { PasswordHelper
							.getPasswordTypeByte(newPassword.getType()) })
					// 密码类型
					.append(accessPassword.getBytes()) // 标签的 AccessPwd
					.append(newPassword.getBytes()); // 新密码
			executor.setPayload(bo.toByteArray());

			executor.setCallback(new AckDispatcher(lisener));
			executor.toBytes();

		}

		/**
		 * Same layout as readAsync without the bank byte: two-byte user start and length, access
		 * password, then antenna-switch and continuous flags.
		 */
		private synchronized void readTidUserAsync(AccessPassword apwd, int userIndex,
				int userLen, boolean antennaSwitch, boolean continous, AckCallback lisener) throws IOException {

			SendCommand executor = executors
					.get(RequestCommand.L18k6cTagTiduserRead);
			final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils
					.newByteBuilderWithCapacity(10);

			bo.append(ByteUtils.toBytes(2, userIndex));
			// 2 byte, user data read start address
			bo.append(ByteUtils.toBytes(2, userLen));
			// 2 byte, user data read length

			bo.append(apwd.getBytes());
			bo.append(new byte[] { (byte) (antennaSwitch ? 1 : 0) });
			bo.append(new byte[] { (byte) (continous ? 1 : 0) });

			executor.setPayload(bo.toByteArray());
			executor.setCallback(new AckDispatcher(lisener));
			executor.toBytes();

		}

		/**
		 * Data must be non-null with an even byte count, otherwise IllegalArgumentException. A
		 * copy is made and each adjacent byte pair is passed to ByteUtils.swap, leaving the
		 * caller's array untouched. The length field counts words, so 8 data bytes send 4.
		 */
		private synchronized void writeAsync(AccessPassword accessPassword,
				Bank bank, int index, byte[] data, AckCallback lisener) throws IOException {

			if (data == null || data.length % 2 == 1) {
				throw new IllegalArgumentException();
			}
			byte[] d2w = data.clone();
			for (int i = 0; i < d2w.length; i += 2) {
				ByteUtils.swap(d2w, i, i + 1);
			}
			data = d2w;

			SendCommand executor = executors
					.get(RequestCommand.L8k6cTagWrite);

			final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils.newByteBuilder();

			bo.append(
					new byte[] { bank.getByte() })
					.append(ByteUtils.toBytes(2, index)) // 写入的地址
					.append(ByteUtils.toBytes(2, data.length / 2)) // 写入数据 长度
					.append(accessPassword.getBytes()) // 标签的
					// AccessPwd
					.append(data); // 写入数据
			executor.setPayload(bo.toByteArray());

			executor.setCallback(new AckDispatcher(lisener));

			executor.toBytes();

		}

		/**
		 * Success is a first payload byte of 1; null means no reply within 3000 ms.
		 */
		private synchronized Boolean abort() throws IOException {
			SendCommand executor = executors.get(RequestCommand.Abort);
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug("_Abort", "没有收到返回帧");
				}
				return null;
			} else {

				HikFrame.PayloadSegment payload = acknowledge
						.getPayload();
				if (payload.toBytes()[0] == 1) {
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG, "");
					}
					return true;
				} else {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_Abort has got Ack,but fail");
					}
					return false;
				}
			}

		}

		/**
		 * Sends the antenna id as one byte. Returns null both on timeout and when the parsed
		 * result reports failure, and turns IOExceptions into IllegalStateException within the
		 * method.
		 */
		private synchronized UmcAntennaParamResult fetchAntennaParam(
				int antennaId) throws IOException {

			SendCommand executor = executors
					.get(RequestCommand.GetAntennaParam);

			try {
				final SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils
						.newByteBuilderWithCapacity(1);

				bo.append(new byte[] { (byte) antennaId });

				executor.setPayload(bo.toByteArray());
				executor.toBytes();
				{
					ResponseFrame acknowledge = executor
							.waitAckWithTimeout(3000);
					if (acknowledge == null) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"_GetAntennaParam hasnt got Ack,return null");
						}
						return null;
					} else {
						UmcAntennaParamResult ap = StUhfHeritages.InterrogatorModelCHeritage
								.newUmcAntennaParamResultFromAck(
										antennaId, acknowledge
												.getPayload().toBytes());
						if (ap.isSuccessed()) {
							if (DebugLog.isEnabled()) {
								DebugLog.info(
										TAG,
										"_GetAntennaParam got a Reply:"
												+ acknowledge.getPayload()
														.toText());
							}
							return ap;
						} else {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(TAG,
										"_GetAntennaParam got a false");
							}
							return null;
						}

					}

				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Parses the reply with AntennaStatus.fromPayload; a reply whose status is not 1 gives an
		 * invalid status and null here.
		 */
		@Deprecated
		private synchronized AntennaStatus fetchAntennaStatus(
				int antennaId) throws IOException {

			SendCommand executor = executors
					.get(RequestCommand.GetAntennaStatus);

			executor.setPayload(new byte[] { (byte) antennaId });

			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG,
							"_GetAntennaStatus hasnt got Ack,return null");
				}
				return null;
			} else {
				final AntennaStatus as = AckFactory.antennaStatus(
						antennaId, acknowledge.getPayload().toBytes());
				if (!as.isValid()) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_GetAntennaStatus got a false");
					}
					return null;
				}

				else {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_GetAntennaParam got a Reply:"
										+ as.toString());
					}
					return as;
				}
			}

		}

		/**
		 * Fire-and-forget; Pause collects no reply.
		 */
		@Deprecated
		private synchronized void pause() throws IOException {

			SendCommand executor = executors.get(RequestCommand.Pause);
			executor.toBytes();// 无回复
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "执行_Pause，本命令无回复");
			}

		}

		/**
		 * Public reset used after register changes; a send failure throws IllegalStateException,
		 * and the reply is judged with AckResult as null, false or true.
		 */
		public synchronized Boolean reset() {

			SendCommand executor = executors.get(RequestCommand.Reset);
			try {

				executor.toBytes();

			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}

			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);

			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "_Reset hasnt got Ack,return null");
				}
				return null;
			} else {
				AckResult r = new AckResult("_SetAntennaParam", acknowledge
						.getPayload().toBytes());
				if (!r.isSucceeded()) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "_Reset has got Ack,but fail");
					}
					return false;
				}

				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "_Reset got a Reply:true");
				}
				return true;
			}

		}

		/**
		 * Fire-and-forget; ResetBl collects no reply.
		 */
		@Deprecated
		private synchronized void resetBl() throws IOException {

			SendCommand executor = executors.get(RequestCommand.ResetBl);
			executor.toBytes();// 无回复
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "执行_ResetBl，本命令无回复");
			}
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "this command will hide to costomer");
			}
		}

		/**
		 * Fire-and-forget; Resume collects no reply.
		 */
		@Deprecated
		private synchronized void resume() throws IOException {

			SendCommand executor = executors.get(RequestCommand.Resume);
			executor.toBytes();// 无回复
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "执行_Resume，本命令无回复");
			}

		}

		/**
		 * The payload comes from AntennaStatus.toPayload, which throws IllegalArgumentException
		 * for an invalid status before anything is sent.
		 */
		private synchronized Boolean setAntennaStatus(AntennaStatus antennaStatus)
				throws IOException {

			SendCommand executor = executors
					.get(RequestCommand.SetAntennaStatus);
			executor.setPayload(AckFactory.bytesOf(antennaStatus));
			executor.toBytes();
			ResponseFrame acknowledge = executor.waitAckWithTimeout(3000);
			if (acknowledge == null) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG,
							"_SetAntennaStatus hasnt got Ack,return null");
				}
				return null;
			} else {
				AckResult r = new AckResult("_SetAntennaParam", acknowledge
						.getPayload().toBytes());
				if (!r.isSucceeded()) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG,
								"_SetAntennaStatus has got Ack,but fail");
					}
					return false;
				} else {

					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG,
								"_SetAntennaStatus got a Reply:true");
					}
					return true;
				}
			}

		}

		/**
		 * Blocking combined read that pairs two access replies per tag. The callback remembers the
		 * inventoried tag, keeps the first access payload of a pair in data and, on the second
		 * reply, adds a successful result built from both when that second payload has an even
		 * length. The caller then picks a complete result or the longest partial one, as the
		 * waiting code below traces.
		 */
		@Override
		public synchronized UmcTidUserReadResult readUserDataAndTidFromSingleTag(
				AccessPassword apwd, int userIndex, int userLen) {

			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(userIndex >= 0 && userIndex <= 65535,
					"index must in [0-0xffff]");
			Preconditions.checkArgument(userLen > 0 && userLen <= 65535,
					"");
			// A capacity of 100 lets the callback queue many results while the caller is still
			// consuming earlier ones.
			final ResultChannels.SingleChannel<UmcTidUserReadResult> retBox = ResultChannels
					.newSingleChannel(100L);
			final ResultChannels.SingleChannel<UmcTidUserReadResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<UmcTidUserReadResult>.FirstWriter productor = retBox
					.writer();
			// One shared failure instance; the loops below detect it by identity with ==, so it
			// must not be replaced by an equal copy.
			final UmcTidUserReadResult defaultResult = StUhfHeritages.InterrogatorModelCHeritage
					.newUmcTidUserReadResult(false, -1, null,
							null, null);
			try {
				readTidUserAsync(apwd, userIndex, userLen, false, false, new AckCallback() {
					UII tag;
					byte[] data;
					UmcTidUserReadResult result;

					// Begin frames clear any half-built pair left from an earlier run of the
					// command.
					@Override
					protected void onAck(CommandBeginAck ack) {
						tag = null;
						data = null;
						result = null;
					}

					@Override
					protected void onAck(CommandActiveAck ack) {
						// Each active frame adds the default failure, which wakes the caller's
						// wait without ending it; the waiting loops skip it by identity.
						productor.add(defaultResult);
					}

					@Override
					protected void onAck(InventoryAck ack) {
						tag = ack.getTag();
					}

					@Override
					protected void onAck(TagAccessAck ack) {

						// A failed access contributes an empty array so the pair still completes,
						// while an access reply with no preceding tag adds the default failure.
						if (tag != null) {
							if (data == null) {
								if (ack.isSucceeded()) {
									data = ack.getAdditionalData();
								} else {
									data = new byte[0];
								}
							} else {
								final byte[] bs;
								if (ack.isSucceeded()) {
									bs = ack.getAdditionalData();
								} else {
									bs = new byte[0];
								}
								if (bs != null && bs.length % 2 == 0) {
									result = StUhfHeritages.InterrogatorModelCHeritage
											.newUmcTidUserReadResult(true, 0,
													tag, bs, data);
									productor.add(result);
								} else {
									productor.add(defaultResult);
								}
								tag = null;
								data = null;
								result = null;
							}
						} else {
							productor.add(defaultResult);
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
					}
				});

				UmcTidUserReadResult pre = defaultResult;

				// The first wait allows 3000 ms, and null returns the default. A successful result
				// whose getData() holds exactly userLen words (userLen * 2 bytes) is returned
				// after draining queued results with 70 ms waits; a shorter success becomes the
				// fallback.
				UmcTidUserReadResult rr = consumer.awaitResultOrDefault(
						3000L, null);
				if (rr == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"readUserDataAndTidFromSingleTag: 直接没等着，本函数返回");
					}
					return defaultResult;
				} else if (rr.isSucceeded()) {
					if (rr.getData().length / 2 == userLen) {

						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readUserDataAndTidFromSingleTag: 直接返回成功，将消耗后面的消息后返回");
						}

						// 消耗完毕结束时的消息。

						while (consumer.awaitResultOrDefault(70,
								null) != null) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readDataFromSingleTag:     消耗了一个消息");
							}
						}

						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"readUserDataAndTidFromSingleTag: 返回");
						}
						return rr;
					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readUserDataAndTidFromSingleTag: 直接返回成功，但写入长度不够，尝试继续等下一个数据");
						}
						pre = rr;
					}
				}

				// Reached after a first result that was the default, a failure or a partial
				// success; only the default case is logged here.
				if (rr == defaultResult) {

					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"readUserDataAndTidFromSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
					}
				}

				// Each later wait allows 300 ms, and the loop ends at the first wait that yields
				// nothing. Defaults and failures are skipped, a complete result returns at once,
				// and a longer partial replaces the fallback. With userLen 4, a first result of 6
				// bytes followed by one of 8 bytes returns the second.
				while ((rr = consumer.awaitResultOrDefault(300,
						null)) != null) {
					if (rr == defaultResult) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readUserDataAndTidFromSingleTag: 等到一个默认失败的数据，继续读");
						}
						continue;
					}
					if (rr.isSucceeded()) {
						if (rr.getData().length / 2 == userLen) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readUserDataAndTidFromSingleTag: 等到了一个完全成功的数据，本函数返回");
							}
							return rr;
						} else if (rr.getData().length > pre.getData().length) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readUserDataAndTidFromSingleTag:等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
							}
							pre = rr;
						} else {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readUserDataAndTidFromSingleTag:等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						}

					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readUserDataAndTidFromSingleTag: 等到一个失败的数据，继续读");
						}
					}
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(
							TAG,
							"readUserDataAndTidFromSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
				}
				return pre;
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Starts a continuous combined read and returns true once the request is sent; results
		 * reach the listener from the callback. Access replies are paired per tag as in the
		 * blocking variant, a pair whose second payload has odd length is dropped, and frames
		 * after the first CommandEnd are ignored; that end's finish status goes to onEnd.
		 */
		@Override
		public synchronized Boolean startReadUserDataAndTid(AccessPassword apwd,
				int userOffset, int userLen,
				final UmcTidUserReadResultLisener lisener) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(userOffset >= 0 && userOffset <= 65535,
					"index must in [0-0xffff]");
			Preconditions.checkArgument(userLen > 0 && userLen <= 65535,
					"");
			Preconditions.checkArgument(lisener != null,
					"lisener cannot be null");

			try {
				readTidUserAsync(apwd, userOffset, userLen, false, true, new AckCallback() {
					UII tag;
					byte[] data;
					boolean ended = false;

					@Override
					protected void onAck(InventoryAck ack) {
						if (ended) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						data = null;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (ended) {
							return;
						}
						if (tag != null) {
							if (data == null) {
								if (ack.isSucceeded()) {
									data = ack.getAdditionalData();
								} else {
									data = new byte[0];
								}
							} else {
								final byte[] bs;
								if (ack.isSucceeded()) {
									bs = ack.getAdditionalData();
								} else {
									bs = new byte[0];
								}
								if (bs != null && bs.length % 2 == 0) {
									lisener.onNewUmcTidUserReadResult(StUhfHeritages.InterrogatorModelCHeritage
											.newUmcTidUserReadResult(true, 0,
													tag, bs, data));
								}
								tag = null;
								data = null;
							}
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (ended) {
							return;
						}
						lisener.onEnd(ack.getOperationFinishStatus());
						ended = true;
					}
				});
				return true;
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Starts a continuous inventory without FastID and returns true once sent. Each inventory
		 * frame before the end resets the stopwatch and reports the tag; frames after the first
		 * CommandEnd are printed as stack traces and otherwise ignored.
		 */
		@Override
		public final synchronized boolean startInventorySingleTag(
				final UmcOnNewUiiInventoried lisener) {
			Preconditions.checkArgument(lisener != null, "lisener cannot be null");
			try {
				startInventory(false, true,
						new AckCallback() {
							boolean ended = false;
							Stopwatch timer = Stopwatch.create(TAG,
									"startInventorySingleTag:");
							boolean errorReported = false;

							@Override
							protected void onAck(
									CommandEndAck ack) {

								if (!ended) {
									if (lisener != null) {
										lisener.onEnd(ack.getOperationFinishStatus());
									}
									ended = true;
								} else {
									new Exception(
											"No ResponseCommandEnd should be received after ResponseCommandEnd")
											.printStackTrace();
								}
							}

							@Override
							protected void onAck(
									InventoryAck ack) {
								if (!ended) {
									timer.reset();
									UII uii = ack.getTag();
									if (uii == null) {
										return;
									}
									if (lisener != null) {
										lisener.onNewTagInventoried(uii);
									}
								} else {
									new Exception(
											"No ResponseL8k6cInventory should be received after ResponseCommandEnd")
											.printStackTrace();
								}
							}

							@Override
							protected void onAck(
									ErrorReportAck ack) {

								if (ended) {
									new Exception(
											"No ResponseErrorReport should be received after ResponseCommandEnd")
											.printStackTrace();
									return;
								} else {
									if (DebugLog.isEnabled()) {
										DebugLog.verbose(
												TAG,
												"startInventorySingleTag:onAcknowledgeErrorReport:"
														+ ack.toString());
									}

									// An error report cancels the inventory and reaches the
									// listener only when timer.elapsed(0) exceeds 500 since the
									// stopwatch was last reset, by a tag or by an earlier report;
									// both branches then reset it. errorReported only records that
									// a report was delivered.
									int macErrorId = ack.getMacErrorId();
									// report an error at most once per 500 ms, cancelling the inventory
									if (!errorReported) {

										timer.log();
										if (timer.elapsed(0) > 500) {
											errorReported = true;
											timer.reset();
											timer.log();
											cancel();
											lisener.onNewErrorReport(macErrorId, ModelCHeritageBase.ValueOfUmcErrorCode(macErrorId));
										}
									} else {
										if (timer.elapsed(0) > 500) {
											timer.reset();
											timer.log();
											cancel();
											lisener.onNewErrorReport(macErrorId, ModelCHeritageBase.ValueOfUmcErrorCode(macErrorId));
										}
									}
								}
							}
						});
				return true;
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Blocking read of the access password: a successful access reply counts only when it
		 * returns exactly 4 data bytes, which become the password in the result. Result offering
		 * and the 3000 ms wait follow the lock operation's pattern.
		 */
		final @Override
		public synchronized GetAccessPasswordResult getAccessPasswordFromSingleTag(
				AccessPassword apwd) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			final ResultChannels.SingleChannel<GetAccessPasswordResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<GetAccessPasswordResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<GetAccessPasswordResult>.FirstWriter productor = retBox
					.writer();
			try {
				getPasswordAsync(apwd, Password.Type.AccessPassword, new AckCallback() {
					UII tag;
					GetAccessPasswordResult result;

					@Override
					protected void onAck(InventoryAck ack) {
						if (result != null && result.isSucceeded()) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						result = null;
						return;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (result != null) {
							return;
						}
						final byte[] dt;
						if (tag != null) {
							if (ack.isSucceeded()) {
								dt = ack.getAdditionalData();
								if (dt != null && dt.length == 4) {
									result = PasswordHelper
											.newGetAccessPasswordResult(
													true, null, tag,
													dt);

								}
							}
							tag = null;
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							if (result != null) {
								productor.offer(result);
							} else {
								productor.close();
							}
						}
					}
				});
				return consumer.awaitResultOrDefault(3000,
						null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Same flow as the access password read, with the kill password type and the same 4-byte
		 * data check.
		 */
		final @Override
		public synchronized GetKillPasswordResult getKillPasswordFromSingleTag(
				AccessPassword apwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");
			final ResultChannels.SingleChannel<GetKillPasswordResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<GetKillPasswordResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<GetKillPasswordResult>.FirstWriter productor = retBox
					.writer();

			try {
				getPasswordAsync(apwd, Password.Type.KillPassword, new AckCallback() {
					UII tag;
					GetKillPasswordResult result;

					@Override
					protected void onAck(InventoryAck ack) {
						if (result != null && result.isSucceeded()) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						result = null;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (result != null) {
							return;
						}
						final byte[] dt;
						if (tag != null) {
							if (ack.isSucceeded()) {
								dt = ack.getAdditionalData();
								if (dt != null && dt.length == 4) {
									result = PasswordHelper
											.newGetKillPasswordResult(
													true, null, tag,
													dt);

								}
							}
							tag = null;
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							if (result != null) {
								productor.offer(result);
							} else {
								productor.close();
							}
						}
					}
				});
				return consumer.awaitResultOrDefault(3000,
						null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}

		}

		/**
		 * Runs a single non-continuous inventory and returns the first tag reported, built from PC
		 * followed by EPC, or null if none arrives within 3000 ms. Abort is sent after the wait in
		 * every outcome, and error reports trigger cancel.
		 */
		final @Override
		public synchronized UII inventorySingleStep() {
			try {

				final ResultChannels.SingleChannel<UII> retBox = ResultChannels
						.newSingleChannel(1L);
				final ResultChannels.SingleChannel<UII>.FirstReader consumer = retBox
						.reader();
				final ResultChannels.SingleChannel<UII>.FirstWriter productor = retBox
						.writer();
				startInventory(false, false, new AckCallback() {
					@Override
					protected void onAck(InventoryAck ack) {
						if (productor.isDone()) {
							return;
						}
						SerialCommander.ByteUtils.ByteBuilder bo = SerialCommander.ByteUtils.newByteBuilder().append(ack.getPc()).append(ack.getEpc());
						UII uii = UII.getNewInstanceByBytes(bo.toByteArray(), 0);
						productor.offer(uii);
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							productor.close();
						}
					}

					@Override
					protected void onAck(ErrorReportAck ack) {
						cancel();
					}
				});
				try {
					UII uii = consumer
							.awaitResult(3000, null);
					// Abort stops the inventory and is awaited for up to another 3000 ms, so the
					// call can take about 6 seconds when no tag appears.
					abort();
					return uii;
				} catch (InterruptedException e) {
					// awaitResult can throw InterruptedException; the handler aborts, reads and
					// clears the thread's interrupt flag with Thread.interrupted(), and returns
					// null.
					e.printStackTrace();
					abort();
					Thread.interrupted();
					return null;
				}
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Blocking kill with the access and kill passwords: the first successful access reply
		 * after an inventoried tag becomes the KillResult, which is put into the channel with add
		 * on CommandEnd. Returns null on timeout.
		 */
		@Override
		public synchronized KillResult killSingleTagWithAccessPasswordAndKillPassword(
				AccessPassword apwd, KillPassword kpwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");
			Preconditions.checkArgument(kpwd != null, "KillPassword cannot be null");
			final ResultChannels.SingleChannel<KillResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<KillResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<KillResult>.FirstWriter productor = retBox
					.writer();
			try {
				killAsync(apwd, kpwd, new AckCallback() {
					UII tag;
					KillResult result;

					@Override
					protected void onAck(InventoryAck ack) {
						if (result != null && result.isSucceeded()) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						result = null;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (result != null) {
							return;
						}
						if (this.tag != null) {
							if (ack.isSucceeded()) {
								result = PasswordHelper
										.newKillResult(true,
												null, this.tag);
							}
							tag = null;
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							if (result != null) {
								productor.add(result);
							} else {
								productor.close();
							}
						}
					}
				});
				return consumer.awaitResultOrDefault(3000,
						null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Blocking bank read that uses the same three-stage wait as the combined TID/user read, a
		 * complete result being one whose data holds len words. Index and length are limited to 16
		 * bits because readAsync sends each as two bytes.
		 */
		@Override
		public final synchronized ReadResult readDataFromSingleTag(
				AccessPassword apwd, Bank bank, int index, int len) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(bank != null, "bank cannot be null");
			Preconditions.checkArgument(index >= 0 && index <= 65535,
					"index must in [0-0xffff]");
			Preconditions.checkArgument(len > 0 && len <= 65535,
					"");
			final ResultChannels.SingleChannel<ReadResult> retBox = ResultChannels
					.newSingleChannel(100L);
			final ResultChannels.SingleChannel<ReadResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<ReadResult>.FirstWriter productor = retBox
					.writer();
			final ReadResult defaultResult = PasswordHelper
					.newReadResult(false, -1, null, null);
			try {
				readAsync(apwd, bank, index, len, false, false, new AckCallback() {
					UII tag;

					@Override
					protected void onAck(CommandBeginAck ack) {
						tag = null;
					}

					@Override
					protected void onAck(CommandActiveAck ack) {
						productor.add(defaultResult);
					}

					@Override
					protected void onAck(InventoryAck ack) {
						tag = ack.getTag();
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						// An access reply counts only when it follows a tag, reports success and
						// carries a non-empty even-length payload; every other access reply adds
						// the default failure. The tag is cleared after each reply.
						if (tag != null && ack.isSucceeded()) {
							final byte[] readData = ack
									.getAdditionalData();
							if (tag == null || readData == null
									|| readData.length <= 0
									|| readData.length % 2 != 0) {
								productor
										.add(defaultResult);
							} else {
								productor
										.add(PasswordHelper
												.newReadResult(
														true,
														0,
														tag,
														readData));

							}
						} else {
							productor.add(defaultResult);
						}
						tag = null;

					}

					@Override
					protected void onAck(CommandEndAck ack) {
					}
				});

				ReadResult pre = defaultResult;
				ReadResult rr = consumer.awaitResultOrDefault(
						3000, null);
				if (rr == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"readDataFromSingleTag: 直接没等着，本函数返回");
					}
					return defaultResult;
				} else if (rr.isSucceeded()) {
					if (rr.getData().length / 2 == len) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readDataFromSingleTag: 直接返回成功，将消耗后面的消息后返回");
						}
						while (consumer.awaitResultOrDefault(70,
								null) != null) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readDataFromSingleTag:     消耗了一个消息");
							}
						}

						if (DebugLog.isEnabled()) {
							DebugLog.debug(TAG,
									"readDataFromSingleTag: 返回");
						}
						return rr;
					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readDataFromSingleTag: 直接返回成功，但读取长度不够，尝试继续等下一个数据");
						}
						pre = rr;
					}
				}

				if (rr == defaultResult) {

					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"readDataFromSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
					}
				}

				while ((rr = consumer.awaitResultOrDefault(300,
						null)) != null) {
					if (rr == defaultResult) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readDataFromSingleTag: 等到一个默认失败的数据，继续读");
						}
						continue;
					}
					if (rr.isSucceeded()) {
						if (rr.getData().length / 2 == len) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readDataFromSingleTag: 等到了一个完全成功的数据，本函数返回");
							}
							return rr;
						} else if (rr.getData().length > pre.getData().length) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readDataFromSingleTag:等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
							}
							pre = rr;
						} else {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"readDataFromSingleTag:等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						}

					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"readDataFromSingleTag: 等到一个失败的数据，继续读");
						}
					}
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(
							TAG,
							"readDataFromSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
				}
				return pre;
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Sets a new access password; a successful access reply counts only when its written count
		 * is exactly 2. Returns null on timeout.
		 */
		@Override
		public final synchronized SetAccessPasswordResult setAccessPasswordToSingleTag(
				AccessPassword apwd, AccessPassword newApwd) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(newApwd != null, "newApwd cannot be null");
			final ResultChannels.SingleChannel<SetAccessPasswordResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<SetAccessPasswordResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<SetAccessPasswordResult>.FirstWriter productor = retBox
					.writer();
			try {
				setPasswordAsync(apwd, newApwd, new AckCallback() {
					UII tag;
					SetAccessPasswordResult result;

					@Override
					protected void onAck(InventoryAck ack) {
						if (result != null && result.isSucceeded()) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						result = null;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (result != null) {
							return;
						}
						final int dt;
						if (tag != null) {
							if (ack.isSucceeded()) {
								dt = ack.getWrittenNum();
								if (dt == 2) {
									result = PasswordHelper
											.newSetAccessPasswordResult(
													true, null, dt,
													tag);
								}
							}
							tag = null;
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							if (result != null) {
								productor.add(result);
							} else {
								productor.close();
							}
						}
					}
				});
				return consumer
						.awaitResultOrDefault(3000, null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(
						NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Unlike the access password setter, at CommandEnd without a result it offers an explicit
		 * failed SetKillPasswordResult instead of closing the channel, so a command that finishes
		 * without success returns that failure rather than null.
		 */
		@Override
		public final synchronized SetKillPasswordResult setKillPasswordToSingleTag(
				AccessPassword apwd, KillPassword kpwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");
			Preconditions.checkArgument(kpwd != null, "KillPassword cannot be null");
			final ResultChannels.SingleChannel<SetKillPasswordResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<SetKillPasswordResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<SetKillPasswordResult>.FirstWriter productor = retBox
					.writer();
			try {

				setPasswordAsync(apwd, kpwd, new AckCallback() {
					UII tag;
					SetKillPasswordResult result;

					@Override
					protected void onAck(InventoryAck ack) {
						if (result != null && result.isSucceeded()) {
							return;
						}
						tag = null;
						tag = ack.getTag();
						result = null;
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						if (result != null) {
							return;
						}
						final int dt;
						if (tag != null) {
							if (ack.isSucceeded()) {
								dt = ack.getWrittenNum();
								if (dt == 2) {
									result = PasswordHelper
											.newSetKillPasswordResult(
													true, null, dt,
													tag);
								}
							}
							tag = null;
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
						if (!productor.isDone()) {
							if (result != null) {
								productor.offer(result);
							} else {
								productor.offer(PasswordHelper.newSetKillPasswordResult(false, null, null,
										null));
							}
						}
					}
				});
				return consumer
						.awaitResultOrDefault(3000, null);
			} catch (IOException e) {
				DebugLog.error(TAG, e.toString());
				throw new IllegalStateException(NOT_CONNECTED_MESSAGE);
			}
		}

		/**
		 * Blocking write whose written-word count must equal data.length / 2 for full success;
		 * unlike the reads it returns a complete result at once without draining later results.
		 * Partials are kept while their count grows, waits are 3000 ms and then 300 ms per step,
		 * and an IOException is printed and gives null instead of IllegalStateException.
		 */
		@Override
		public synchronized WriteResult writeDataToSingleTag(
				AccessPassword apwd, Bank bank, int index, byte[] data) {

			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(bank != null, "bank cannot be null");
			Preconditions.checkArgument(index >= 0 && index <= 65535,
					"index must in [0-0xffff]");
			Preconditions.checkArgument(data != null
							&& data.length > 0 && data.length % 2 == 0,
					"data is invalid");

			final ResultChannels.SingleChannel<WriteResult> retBox = ResultChannels
					.newSingleChannel(1L);
			final ResultChannels.SingleChannel<WriteResult>.FirstReader consumer = retBox
					.reader();
			final ResultChannels.SingleChannel<WriteResult>.FirstWriter productor = retBox
					.writer();
			final WriteResult defaultResult = PasswordHelper
					.newWriteResult(false, -1, 0, null);
			try {
				writeAsync(apwd, bank, index, data, new AckCallback() {
					UII tag;

					@Override
					protected void onAck(CommandBeginAck ack) {
						tag = null;
					}

					@Override
					protected void onAck(CommandActiveAck ack) {
						productor.add(defaultResult);
					}

					@Override
					protected void onAck(InventoryAck ack) {
						tag = ack.getTag();
					}

					@Override
					protected void onAck(TagAccessAck ack) {
						// Success with a written count above zero adds a real result; a zero
						// count, a failure or a missing tag adds the default.
						if (tag != null) {
							if (ack.isSucceeded()) {
								int dw = ack.getWrittenNum();
								if (dw > 0) {
									productor
											.add(PasswordHelper
													.newWriteResult(
															true,
															0,
															dw, tag));
								} else {
									productor
											.add(defaultResult);
								}
							} else {
								productor.add(defaultResult);
							}
							tag = null;
						} else {
							productor.add(defaultResult);
						}
					}

					@Override
					protected void onAck(CommandEndAck ack) {
					}
				});

				WriteResult pre = defaultResult;

				WriteResult rr = consumer.awaitResultOrDefault(
						3000L, null);
				if (rr == null) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"writeDataToSingleTag: 直接没等着，本函数返回");
					}
					return defaultResult;
				} else if (rr.isSucceeded()) {
					if (rr.getWrittenWordsNum() == data.length / 2) {

						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"writeDataToSingleTag: 直接返回成功，本函数返回");
						}
						return rr;
					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"writeDataToSingleTag: 直接返回成功，但写入长度不够，尝试继续等下一个数据");
						}
						pre = rr;
					}
				}

				if (rr == defaultResult) {

					if (DebugLog.isEnabled()) {
						DebugLog.debug(
								TAG,
								"writeDataToSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
					}
				}

				while ((rr = consumer.awaitResultOrDefault(300,
						null)) != null) {
					if (rr == defaultResult) {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"writeDataToSingleTag: 等到一个默认失败的数据，继续读");
						}
						continue;
					}
					if (rr.isSucceeded()) {
						if (rr.getWrittenWordsNum() == data.length / 2) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"writeDataToSingleTag: 等到了一个完全成功的数据，本函数返回");
							}
							return rr;
						} else if (rr.getWrittenWordsNum() > pre
								.getWrittenWordsNum()) {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"writeDataToSingleTag:等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
							}
							pre = rr;
						} else {
							if (DebugLog.isEnabled()) {
								DebugLog.debug(
										TAG,
										"writeDataToSingleTag:等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						}

					} else {
						if (DebugLog.isEnabled()) {
							DebugLog.debug(
									TAG,
									"writeDataToSingleTag: 等到一个失败的数据，继续读");
						}
					}
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(
							TAG,
							"writeDataToSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
				}
				return pre;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Up to 50 distinct frequency points in insertion order; getPoints returns a new list on
		 * each call, so callers cannot change the plan through it.
		 */
		public static class FrequencyPlan {
			final private List<FrequencyPoint> points = new ArrayList<FrequencyPoint>();

			public List<FrequencyPoint> getPoints() {
				List<FrequencyPoint> ret = new ArrayList<FrequencyPoint>();
				ret.addAll(this.points);
				return ret;
			}

			private FrequencyPlan(List<FrequencyPoint> ls) {
				this.points.addAll(ls);
			}

			/**
			 * Rejects more than 50 arguments, then drops null entries and later points whose kHz
			 * value was already seen: (902,0), (902,0), (915,1) gives two points. The limit is
			 * checked before duplicates are removed.
			 */
			final public static FrequencyPlan of(FrequencyPoint... fps) {
				if (fps == null || fps.length > 50) {
					throw new IllegalArgumentException();
				}
				List<FrequencyPoint> fpsl = new ArrayList<FrequencyPoint>();
				for (int i = 0; i < fps.length; i++) {
					fpsl.add(fps[i]);
				}

				ArrayList<FrequencyPoint> set = new ArrayList<FrequencyPoint>();
				HashSet<Integer> hs = new HashSet<Integer>();
				for (int i = 0; i < fpsl.size(); i++) {
					FrequencyPoint fp = fpsl.get(i);
					if (fp == null) {
						continue;
					}
					if (hs.add(fp.getKhz())) {
						set.add(fp);
					}

				}
				return new FrequencyPlan(set);
			}

			/**
			 * Applies the same limit, null filtering and duplicate removal to a list.
			 */
			final public static FrequencyPlan of(List<FrequencyPoint> fps) {
				if (fps == null || fps.size() > 50) {
					throw new IllegalArgumentException();
				}
				ArrayList<FrequencyPoint> set = new ArrayList<FrequencyPoint>();
				HashSet<Integer> hs = new HashSet<Integer>();
				for (int i = 0; i < fps.size(); i++) {
					FrequencyPoint fp = fps.get(i);
					if (fp == null) {
						continue;
					}
					if (hs.add(fp.getKhz())) {
						set.add(fp);
					}

				}
				return new FrequencyPlan(set);
			}

			public static enum FrequencyBase {
				Base250K(),
				;
			}

			/**
			 * A frequency given as whole MHz plus a number of 250 kHz steps.
			 */
			final public static class FrequencyPoint {
				private int zByMhz;
				private int fByBase;

				private FrequencyPoint(int zByMhz, int fByBase) {
					this.zByMhz = zByMhz;
					this.fByBase = fByBase;
				}

				public int getKhz() {

					// 915 MHz with step 2 gives 915000 + 500 = 915500 kHz.
					return zByMhz * 1000 + fByBase * 250;
				}

				/**
				 * Steps must be 0 to 3 and MHz 840 to 959, so valid points range from 840000 to
				 * 959750 kHz.
				 */
				final public static FrequencyPoint of(int zByMhz, int fByBase) {
					if (fByBase < 0 || 3 < fByBase) {
						throw new IllegalArgumentException();
					}
					if (zByMhz < 840 || zByMhz >= 960) {
						throw new IllegalArgumentException();
					}
					return new FrequencyPoint(zByMhz, fByBase);
				}
			}
		}

		/**
		 * Holds a copy of a reply payload; a null payload stays null inside, but getBytes returns
		 * a new empty array for it, and each call returns a fresh copy.
		 */
		final public static class RawPayload {
			byte[] bytes;

			private RawPayload(byte[] payload) {
				if (payload == null) {
					bytes = null;
				} else
					bytes = payload.clone();
			}

			public byte[] getBytes() {
				return bytes == null ? new byte[0] : bytes.clone();
			}
		}

	}

	@Override
	final public InterrogatorModel getInterrogatorModel() {
		return InterrogatorModel.InterrogatorModelC;
	}

	@Override
	final public synchronized boolean init() {

		boolean b;
		if (ProductSdk.getInstance().getModuleRegistry().getUhfModule()
				.obtain().size() != 0) {
			return false;
		}
		ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
		SystemClock.sleep(500);
		b = connector.open();

		return b;
	}

	@Override
	final public synchronized void uninit() {
		if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
			connector.close();
			ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
			ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();

		}
	}

	@Override
	final protected InterrogatorModelC getInterrogatorInterfaceAsModelC() {
		return modelImpl;
	}

	@Override
	public synchronized boolean stopOperation() {
		modelImpl.cancel();
		return true;
	}

	@Override
	public synchronized boolean startInventorySingleTag(
			final OnNewUiiInventoried lisener) {
		return modelImpl.startInventorySingleTag(new InterrogatorModelC.UmcOnNewUiiInventoried() {
			@Override
			public void onNewTagInventoried(UII uii) {
				lisener.onNewUiiReceived(uii);
			}

			@Override
			public void onEnd(int uiiCount) {
			}
		});
	}

	@Override
	public synchronized GetAccessPasswordResult getAccessPasswordFromSingleTag(
			AccessPassword apwd) {
		return modelImpl.getAccessPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized GetKillPasswordResult getKillPasswordFromSingleTag(
			AccessPassword apwd) {
		return modelImpl.getKillPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized UII inventorySingleStep() {
		return modelImpl.inventorySingleStep();
	}

	@Override
	public synchronized KillResult killSingleTagWithAccessPasswordAndKillPassword(
			AccessPassword apwd, KillPassword kpwd) {
		return modelImpl.killSingleTagWithAccessPasswordAndKillPassword(apwd,
				kpwd);
	}

	@Override
	public synchronized ReadResult readDataFromSingleTag(AccessPassword apwd,
			Bank bank, int index, int len) {
		return modelImpl.readDataFromSingleTag(apwd, bank, index, len);
	}

	@Override
	public synchronized SetAccessPasswordResult setAccessPasswordToSingleTag(
			AccessPassword apwd, AccessPassword newApwd) {
		return modelImpl.setAccessPasswordToSingleTag(apwd, newApwd);
	}

	@Override
	public synchronized SetKillPasswordResult setKillPasswordToSingleTag(
			AccessPassword apwd, KillPassword kpwd) {
		// Checks both passwords here as well before delegating.
		Preconditions.checkArgument(apwd != null, "apwd cannot be null");
		Preconditions.checkArgument(kpwd != null, "kpwd cannot be null");
		return modelImpl.setKillPasswordToSingleTag(apwd, kpwd);
	}

	@Override
	public synchronized Boolean disableMaskSettings() {
		return modelImpl.setMaskDisable();
	}

	@Override
	public synchronized WriteResult writeBlockDataToSingleTag(
			AccessPassword apwd, Bank bank, int index, byte[] data) {
		return modelImpl.writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public synchronized WriteResult writeWordDataToSingleTag(
			AccessPassword apwd, Bank bank, int index, byte[] data) {
		return modelImpl.writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		HashSet<Class<?>> ret = new HashSet<Class<?>>();
		ret.add(InterrogatorModelC.class);
		return ret;
	}

	/**
	 * Generic verdict on a setter reply: succeeded only when the payload has at least one byte and
	 * the first is 1. A null payload is stored as an empty array, and name only appears in
	 * toString.
	 */
	protected static final class AckResult {
		protected final boolean succeeded;
		protected final byte[] payload;
		String name;

		/**
		 * default is hex string for easy use.
		 */
		public String getPayloadString() {
			return ByteUtils.toHex(this.payload);
		}

		public AckResult(String name, byte[] payload) {
			if (payload == null || payload.length < 1) {
				this.succeeded = false;
			} else {
				if (payload[0] == 1) {
					this.succeeded = true;
				} else {
					this.succeeded = false;
				}
			}
			if (payload == null) {
				this.payload = new byte[0];
			} else {
				this.payload = payload.clone();
			}
			this.name = name;
		}

		public boolean isSucceeded() {
			return this.succeeded;
		}

		@Override
		public String toString() {
			return new ObjectDescriber(name).field("isSucceed",
					this.isSucceeded()).toString();
		}
	}

}
