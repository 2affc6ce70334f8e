/*
 * Drives a serial-attached UHF tag reader through a singleton front object that delegates each
 * public interrogator call to an inner ModelCImpl, which turns operations into command frames on a
 * shared SerialConnector and reads the acknowledgement frames that come back. One EnumMap of
 * SendableCommand executors is filled in the constructor with the ack types each command expects,
 * and ModelCImpl holds that same map by reference. Get/set commands block on awaitAck with a 3000
 * limit. Tag operations instead install an AckDispatcher that parses Begin, Active, Inventory,
 * TagAccess and End frames into AckListener callbacks, whose anonymous listeners feed a ResultBox
 * that the calling thread polls. The driver has to be started by init() before any command is
 * sent, and uninit() closes the connector and releases the driver.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ResultBoxes.ResultBox;
import com.ralvivan.UhfProtocol.AckFrame;
import com.ralvivan.UhfProtocol.AckFrame.AckCommand;
import com.ralvivan.UhfProtocol.Command.CommandType;
import com.ralvivan.UhfProtocol.DeviceCommand;
import com.ralvivan.UhfProtocol.Frame.Payload;
import com.ralvivan.UhfProtocol.SendableCommand;
import com.ralvivan.UhfProtocol.SerialConnector;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.AccessPassword;
import com.ralvivan.support.openapi.StUhf.Bank;
import com.ralvivan.support.openapi.StUhf.Function;
import com.ralvivan.support.openapi.StUhf.InterrogatorModel;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcAntennaParam;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcAntennaParamResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcLockParamter;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMask;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMaskResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcOnNewUiiInventoried;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcSession;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcSingluationAlgorithm;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcTidUserReadResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcTidUserReadResultLisener;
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
import com.ralvivan.support.openapi.StUhf._StUhf_._InterrogatorModelC_;
import com.ralvivan.support.util.ByteUtils;
import com.ralvivan.support.util.ByteUtils.ByteBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UhfInterrogator extends UhfModelSupport {

	/**
	 * Shared by the outer class and by ModelCImpl, so most log lines from both carry this simple
	 * class name as their tag.
	 */
	private static final String TAG = UhfInterrogator.class.getSimpleName();
	/** 管理命令集 */
	private EnumMap<CommandType, SendableCommand> commandExecutors = new EnumMap<CommandType, SendableCommand>(
			CommandType.class);

	/**
	 * Field initializers run in declaration order, so the executor map and this connector already
	 * exist when modelC is built from them. The map is still empty at that moment; the constructor
	 * fills it afterwards, and modelC sees the entries because it keeps the same map object rather
	 * than a copy.
	 */
	private SerialConnector connector = SerialConnector.getInstance();
	/** 可以直接执行命令的实例 */
	private final ModelCImpl modelC = new ModelCImpl(connector, commandExecutors);

	/**
	 * Set by initialize() only after a probe that got an answer, or by getInstance() with no probe
	 * at all; both paths are synchronized on the class.
	 */
	private static UhfInterrogator instance;

	/**
	 * 初始化并检查模块，模块无应答时返回null
	 */
	public static synchronized UhfInterrogator initialize() {

		// Probing happens only while no instance exists; once one is stored, later calls return it
		// directly without touching the driver again.
		if (null == instance) {
			UhfInterrogator umc = new UhfInterrogator();
			// A failed init() returns at once and leaves instance null, and uninit() is not
			// reached on this path.
			if (!umc.init()) {
				return null;
			}
			try {
				// The probe first sends Abort, then asks for the serial number through
				// getPoints(). A null reply there means the module stayed silent, so no instance
				// is kept.
				umc.modelC.abort();

				if (umc.modelC.getPoints() == null) {
					instance = null;
				} else {
					instance = umc;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The probe runs on a temporary session: whatever the outcome, the driver is stopped
			// again, so callers must call init() on the returned object before sending real
			// commands.
			umc.uninit();
		}

		return instance;
	}

	/**
	 * 属于该类唯一的实例对象
	 */

	public static synchronized UhfInterrogator getInstance() {
		// Unlike initialize(), this never starts the driver or checks that the module answers; it
		// only guarantees a single object exists.
		if (null == instance) {
			instance = new UhfInterrogator();
		}

		return instance;
	}

	/**
	 * Static pass-through that turns a mask setting into the payload bytes used by SetMaskEnable,
	 * using the same PasswordFactory call that setMaskEnable uses.
	 */
	public static final byte[] toMaskPayload(UmcMask umcMask) throws IOException {
		return PasswordFactory.getPayloadFieldBytesFromUmcMask(umcMask);
	}

	@Override
	public final synchronized boolean init() {

		// Returns false whenever the driver already lists any device, and starts nothing in that
		// case; the start, the 500 ms settle sleep and the connector step run only when the device
		// list is empty.
		if (0 != SystemManager.getInstance().getDriverManager().getDeviceDriver().getDevices().size())
			return false;
		SystemManager.getInstance().getDriverManager().getDeviceDriver().start();
		SystemClock.sleep(500);
		// The boolean from connector.toBytes() becomes the result of init(), and initialize()
		// treats false as "no module".
		return connector.toBytes();
	}

	@Override
	public final synchronized void uninit() {
		// Teardown runs only while the driver reports running, so calling uninit() twice, or
		// before init(), does nothing.
		if (SystemManager.getInstance().getDriverManager().getDeviceDriver().isRunning()) {
			connector.close();
			SystemManager.getInstance().getDriverManager().getDeviceDriver().stop();
			SystemManager.getInstance().getDriverManager().getDeviceDriver().release();
		}

	}

	@Override
	public final InterrogatorModel getInterrogatorModel() {
		return InterrogatorModel.InterrogatorModelC;
	}

	@Override
	protected final InterrogatorModelC getInterrogatorInterfaceAsModelC() {
		return modelC;
	}

	@Override
	public synchronized boolean stopOperation() {
		// cancel() sends the Cancel command without waiting for any reply, so true here only means
		// no exception was raised; an IOException surfaces as IllegalStateException from cancel().
		modelC.cancel();
		return true;
	}

	@Override
	public synchronized GetAccessPasswordResult getAccessPasswordFromSingleTag(AccessPassword apwd) {
		return modelC.getAccessPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized GetKillPasswordResult getKillPasswordFromSingleTag(AccessPassword apwd) {
		return modelC.getKillPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized UII inventorySingleStep() {
		return modelC.inventorySingleStep();
	}

	@Override
	public synchronized KillResult killSingleTagWithAccessPasswordAndKillPassword(AccessPassword apwd,
			KillPassword kpwd) {
		return modelC.killSingleTagWithAccessPasswordAndKillPassword(apwd, kpwd);
	}

	@Override
	public synchronized ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int index, int len) {
		return modelC.readDataFromSingleTag(apwd, bank, index, len);
	}

	@Override
	public synchronized SetAccessPasswordResult setAccessPasswordToSingleTag(AccessPassword apwd,
			AccessPassword newApwd) {
		return modelC.setAccessPasswordToSingleTag(apwd, newApwd);
	}

	@Override
	public synchronized SetKillPasswordResult setKillPasswordToSingleTag(AccessPassword apwd, KillPassword kpwd) {
		// The two null checks duplicate those inside ModelCImpl, so a null argument fails here
		// before any frame is built.
		Preconditions.checkArgument(apwd != null, "apwd cannot be null");
		Preconditions.checkArgument(kpwd != null, "kpwd cannot be null");
		return modelC.setKillPasswordToSingleTag(apwd, kpwd);
	}

	@Override
	public synchronized Boolean disableMaskSettings() {
		// Tri-state result from setMaskDisable: null means no ack arrived, false means the ack's
		// first byte was not 1, and true means success.
		return modelC.setMaskDisable();
	}

	@Override
	public synchronized WriteResult writeBlockDataToSingleTag(AccessPassword apwd, Bank bank, int index,
			byte[] data) {
		// Block and word writes take the same path; both reach writeDataToSingleTag, which splits
		// data into 2-byte words.
		return modelC.writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public synchronized WriteResult writeWordDataToSingleTag(AccessPassword apwd, Bank bank, int index,
			byte[] data) {
		return modelC.writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		// A new set is built on every call and holds exactly one entry, the InterrogatorModelC
		// interface.
		HashSet<Class<?>> ret = new HashSet<>();
		ret.add(InterrogatorModelC.class);
		return ret;
	}

	protected UhfInterrogator() {

		// 根据命令构建命令执行对象
		commandExecutors.put(CommandType.Cancel, new SendableCommand(connector, CommandType.Cancel) {
		});
		// Each executor is an empty anonymous subclass of SendableCommand. The trailing AckCommand
		// arguments list the frame types that command expects back. Cancel, Pause, Resume, ResetBl
		// and RegisterWrite list none, and their callers never wait for a reply.
		commandExecutors.put(CommandType.Reset, new SendableCommand(connector, CommandType.Reset, AckCommand.Reset) {
		});
		commandExecutors.put(CommandType.Abort, new SendableCommand(connector, CommandType.Abort, AckCommand.Abort) {
		});
		commandExecutors.put(CommandType.Pause, new SendableCommand(connector, CommandType.Pause) {
		});
		commandExecutors.put(CommandType.Resume, new SendableCommand(connector, CommandType.Resume) {
		});
		commandExecutors.put(CommandType.GetSn, new SendableCommand(connector, CommandType.GetSn, AckCommand.GetSn) {
		});
		commandExecutors.put(CommandType.ResetBl, new SendableCommand(connector, CommandType.ResetBl) {
		});
		// Inventory expects Begin, Inventory, Active and End frames; AckDispatcher forwards
		// exactly these four kinds plus TagAccess to listeners.
		commandExecutors.put(CommandType.L8k6cInventory,
				new SendableCommand(connector, CommandType.L8k6cInventory, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.CommandActive, AckCommand.CommandEnd) {
				});
		// Every tag-access command (read, write, kill, lock, get/set password and the TID/user
		// read) expects the same four-frame sequence: Begin, an Inventory frame per tag found, a
		// TagAccess frame per access, then End.
		commandExecutors.put(CommandType.L8k6cTagRead,
				new SendableCommand(connector, CommandType.L8k6cTagRead, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.L8k6cTagWrite,
				new SendableCommand(connector, CommandType.L8k6cTagWrite, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.L8k6cTagKill,
				new SendableCommand(connector, CommandType.L8k6cTagKill, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.L8k6cTagLock,
				new SendableCommand(connector, CommandType.L8k6cTagLock, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.L8k6cTagGetPassword,
				new SendableCommand(connector, CommandType.L8k6cTagGetPassword, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.L8k6cTagSetPassword,
				new SendableCommand(connector, CommandType.L8k6cTagSetPassword, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		commandExecutors.put(CommandType.SetAntennaParam,
				new SendableCommand(connector, CommandType.SetAntennaParam, AckCommand.SetAntennaParam) {
				});
		commandExecutors.put(CommandType.GetAntennaParam,
				new SendableCommand(connector, CommandType.GetAntennaParam, AckCommand.GetAntennaParam) {
				});
		commandExecutors.put(CommandType.SetAntennaStatus,
				new SendableCommand(connector, CommandType.SetAntennaStatus, AckCommand.SetAntennaStatus) {
				});
		commandExecutors.put(CommandType.GetAntennaStatus,
				new SendableCommand(connector, CommandType.GetAntennaStatus, AckCommand.GetAntennaStatus) {
				});
		commandExecutors.put(CommandType.GetSwr, new SendableCommand(connector, CommandType.GetSwr, AckCommand.Swr) {
		});
		commandExecutors.put(CommandType.GetLinkProfile,
				new SendableCommand(connector, CommandType.GetLinkProfile, AckCommand.GetLinkProfile) {
				});
		commandExecutors.put(CommandType.SetLinkProfile,
				new SendableCommand(connector, CommandType.SetLinkProfile, AckCommand.SetLinkProfile) {
				});
		commandExecutors.put(CommandType.SetGroupSession,
				new SendableCommand(connector, CommandType.SetGroupSession, AckCommand.SetGroupSession) {
				});
		commandExecutors.put(CommandType.GetGroupSession,
				new SendableCommand(connector, CommandType.GetGroupSession, AckCommand.GetGroupSession) {
				});
		commandExecutors.put(CommandType.SetSingulationAlgorithm,
				new SendableCommand(connector, CommandType.SetSingulationAlgorithm, AckCommand.SetSingulationAlgorithm) {
				});
		commandExecutors.put(CommandType.GetSingulationAlgorithm,
				new SendableCommand(connector, CommandType.GetSingulationAlgorithm, AckCommand.GetSingulationAlgorithm) {
				});
		commandExecutors.put(CommandType.L18k6cTagTiduserRead,
				new SendableCommand(connector, CommandType.L18k6cTagTiduserRead, AckCommand.CommandBegin,
						AckCommand.L8k6cInventory, AckCommand.L8k6cTagAccess, AckCommand.CommandEnd) {
				});
		// RegisterWrite expects no ack, which is why writeRegister returns right after sending and
		// writeRegisterAndExecute waits on its separate sender instead.
		commandExecutors.put(CommandType.RegisterWrite,
				new SendableCommand(connector, CommandType.RegisterWrite) {
				});
		commandExecutors.put(CommandType.RegisterRead,
				new SendableCommand(connector, CommandType.RegisterRead, AckCommand.RegisterRead) {
				});
		commandExecutors.put(CommandType.SetMaskEnable,
				new SendableCommand(connector, CommandType.SetMaskEnable, AckCommand.SetMask) {
				});
		commandExecutors.put(CommandType.SetMaskDisable,
				new SendableCommand(connector, CommandType.SetMaskDisable, AckCommand.SetMask) {
				});
		commandExecutors.put(CommandType.GetMaskSetting,
				new SendableCommand(connector, CommandType.GetMaskSetting, AckCommand.GetMaskSetting) {
				});

		// These entries in the inherited function set advertise which public operations this
		// reader supports; lock and mask-enable are reachable through the ModelC interface but are
		// not added here.
		mSupportedFunctions.add(Function.GetAccessPasswordFromSingleTag);
		mSupportedFunctions.add(Function.GetKillPasswordFromSingleTag);
		mSupportedFunctions.add(Function.InventorySingleStep);
		mSupportedFunctions.add(Function.KillSingleTagWithAccessPasswordAndKillPassword);
		mSupportedFunctions.add(Function.ReadDataFromSingleTag);
		mSupportedFunctions.add(Function.SetAccessPasswordToSingleTag);
		mSupportedFunctions.add(Function.SetKillPasswordToSingleTag);
		mSupportedFunctions.add(Function.StartInventorySingleTag);
		mSupportedFunctions.add(Function.StopOperation);
		mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
		mSupportedFunctions.add(Function.WriteBlockDataToSingleTag);
		mSupportedFunctions.add(Function.DisableMaskSettings);

		// The inherited CRC-support flag is cleared for this reader.
		mIsCrcSupportable = false;
	}

	protected static final class AckFactory {
		/**
		 * Static adapters that reach private members of ModelCImpl's nested types (link-profile
		 * codes, antenna-status payloads and the private AckListener payload constructors) from
		 * code outside those types.
		 */
		public static final ModelCImpl.LinkProfile linkProfileFromCode(byte linkProfile) {
			return ModelCImpl.LinkProfile.getCodeFromByte(linkProfile);
		}

		public static final byte linkProfileToCode(ModelCImpl.LinkProfile umcLinkProfile) {
			return umcLinkProfile.getCode();
		}

		protected static final byte[] antennaStatusPayload(ModelCImpl.AntennaStatus umcAntennaStatus) {
			return umcAntennaStatus.toPayload();
		}

		/**
		 * Each parse method wraps the raw payload in the matching AckListener payload class.
		 * Begin, End and Active throw IllegalArgumentException on a wrong length, which
		 * AckDispatcher catches.
		 */
		protected static final AckListener.ActiveAck parseActiveAck(final byte[] payload) {
			return new AckListener.ActiveAck(payload);
		}

		protected static final AckListener.BeginAck parseBeginAck(final byte[] payload) {
			return new AckListener.BeginAck(payload);
		}

		protected static final AckListener.EndAck parseEndAck(final byte[] payload) {
			return new AckListener.EndAck(payload);
		}

		protected static final AckListener.InventoryAck parseInventoryAck(final byte[] payload) {
			return new AckListener.InventoryAck(payload);
		}

		protected static final AckListener.TagAccessAck parseTagAccessAck(final byte[] payload) {
			return new AckListener.TagAccessAck(payload);
		}

		protected static final ModelCImpl.AntennaStatus parseAntennaStatus(final int anId, final byte[] payload) {
			return ModelCImpl.AntennaStatus.fromPayload(anId, payload);
		}

		/**
		 * Exposes FrequencyPlan's private constructor to subclasses; the points list is copied,
		 * not validated, so the 50-point and duplicate checks of of() and fromList() are skipped.
		 */
		public static class FrequencyPlanWrapper extends ModelCImpl.FrequencyPlan {
			public FrequencyPlanWrapper(List<ModelCImpl.FrequencyPlan.FrequencyPoint> points) {
				super(points);
			}
		}

		/**
		 * The serial-number reply is copied into a PayloadBytes without inspecting its contents.
		 */
		public static final ModelCImpl.PayloadBytes parseSn(byte bs[]) {
			return new ModelCImpl.PayloadBytes(bs);
		}
	}

	/**
	 * Result of a simple command: succeeded is true only when the payload's first byte equals 1.
	 * name is used only by toString.
	 */
	protected static final class CommandAck {
		public String getPoints() {
			return ByteUtil.toHexString(payload);
		}

		protected final boolean succeeded;
		protected final byte[] payload;
		String name;

		public CommandAck(final String name, final byte[] payload) {
			// A null or empty payload counts as failure, so a reply with no status byte is never
			// reported as success.
			if (null == payload || payload.length < 1) {
				this.succeeded = false;
			} else if (payload[0] == 1) {
				this.succeeded = true;
			} else {
				this.succeeded = false;
			}

			// The payload is always non-null afterwards: null becomes an empty array and anything
			// else is cloned, so later changes to the frame's bytes do not reach this object.
			if (null == payload) {
				this.payload = new byte[] {};
			} else {
				this.payload = payload.clone();
			}

			this.name = name;
		}

		/**
		 * Despite its name, this only returns the succeeded flag computed in the constructor;
		 * every set/get method uses it as the success test.
		 */
		public boolean reset() {
			return this.succeeded;
		}

		@Override
		public String toString() {
			return new ToStringHelper(name).add("isSucceed", reset()).toString();
		}
	}

	/**
	 * Bridges the DeviceCommand callback to an AckListener. Each frame is routed by its AckCommand
	 * type and parsed into the matching payload object, and the listener is wrapped in a
	 * ListenerForwarder so that a null listener is tolerated.
	 */
	protected static class AckDispatcher extends DeviceCommand.AckCallback {
		private ListenerForwarder forwarder;

		AckDispatcher(AckListener client) {
			forwarder = new ListenerForwarder(client);
		}

		@Override
		protected final void onAck(AckFrame ack) {
			// A null frame or missing forwarder is ignored rather than forwarded.
			if (null == ack) {
				return;
			} else if (forwarder == null) {
				return;
			}

			// A frame whose type is null is dropped; types other than the five handled below fall
			// to default and are ignored.
			AckCommand type = ack.getType();
			if (null == type)
				return;

			try {
				switch (type) {
				case CommandBegin:
					forwarder.onBeginAck(AckFactory.parseBeginAck(ack.getPayload().getBytes()));
					break;
				case CommandEnd:
					forwarder.onEndAck(AckFactory.parseEndAck(ack.getPayload().getBytes()));
					break;
				case L8k6cInventory:
					forwarder.onInventoryAck(AckFactory.parseInventoryAck(ack.getPayload().getBytes()));
					break;
				case L8k6cTagAccess:
					forwarder.onTagAccessAck(AckFactory.parseTagAccessAck(ack.getPayload().getBytes()));
					break;
				case CommandActive:
					forwarder.onActiveAck(AckFactory.parseActiveAck(ack.getPayload().getBytes()));
					break;
				default:
					break;
				}
			} catch (Exception e1) {
				// Parse failures, such as a Begin frame that is not 9 bytes, are printed and
				// swallowed, so one malformed frame skips only its own callback and later frames
				// are still dispatched.
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Passes every callback to the wrapped listener, skipping the call when the listener is null.
	 */
	public static class ListenerForwarder extends AckListener {

		private final AckListener listener;

		public ListenerForwarder(AckListener lisener) {
			this.listener = lisener;
		}

		@Override
		public void onInventoryAck(AckListener.InventoryAck ack) {
			if (null != listener)
				listener.onInventoryAck(ack);
		}

		@Override
		public void onActiveAck(AckListener.ActiveAck ack) {
			if (null != listener)
				listener.onActiveAck(ack);
		}

		@Override
		public void onBeginAck(AckListener.BeginAck ack) {
			if (null != listener)
				listener.onBeginAck(ack);
		}

		@Override
		public void onEndAck(AckListener.EndAck ack) {
			if (null != listener)
				listener.onEndAck(ack);
		}

		@Override
		public void onTagAccessAck(AckListener.TagAccessAck ack) {
			if (null != listener)
				listener.onTagAccessAck(ack);
		}

	}

	public abstract static class ModelCBase extends _InterrogatorModelC_ {

	}

	/**
	 * Performs each reader operation. Synchronous commands take an executor from the shared map,
	 * optionally set a payload, call toBytes(), then awaitAck with a 3000 limit. Asynchronous tag
	 * operations attach an AckDispatcher and collect results through a ResultBox. Methods
	 * synchronize on this object.
	 */
	public static class ModelCImpl extends _InterrogatorModelC_ {
		private static final String IMPL_TAG = "UhfModelC.Impl";
		private static final String NOT_READY_MESSAGE = "Cannot Communicate With Model,Did You Init first";
		EnumMap<CommandType, SendableCommand> executors;
		SerialConnector connector;
		/** 命令发送器 */
		CommandSender sender;

		/**
		 * Immutable list of up to 50 distinct frequency points; setFrequencyPlan writes them into
		 * the reader's 50 frequency slots.
		 */
		public static class FrequencyPlan {
			public enum ChannelSpacing {
				Base250K,
			}

			private final List<FrequencyPoint> points;

			/**
			 * Returns a fresh copy every time, so callers cannot modify the plan's internal list.
			 */
			public List<FrequencyPoint> getPoints() {
				List<FrequencyPoint> ret = new ArrayList<>();
				ret.addAll(points);
				return ret;
			}

			/**
			 * Copies the given list; only the factory methods and FrequencyPlanWrapper can call
			 * it.
			 */
			private FrequencyPlan(List<FrequencyPoint> ls) {
				points = new ArrayList<>();
				points.addAll(ls);
			}

			/**
			 * Rejects null or more than 50 points, then drops null entries and any point whose kHz
			 * value was already seen, keeping the first. For example, (915,1), (915,1), (920,0)
			 * gives a plan of two points.
			 */
			public static FrequencyPlan of(FrequencyPoint... fps) {
				if (null == fps || fps.length > 50)
					throw new IllegalArgumentException();

				List<FrequencyPoint> fpsl = new ArrayList<>();
				for (int i = 0; i < fps.length; i++) {
					fpsl.add(fps[i]);
				}

				// The kHz value, not the object, is the duplicate key: a HashSet.add that returns
				// false marks a repeat, while the ArrayList keeps insertion order.
				ArrayList<FrequencyPoint> set = new ArrayList<>();
				HashSet<Integer> hs = new HashSet<>();
				for (int i = 0; i < fpsl.size(); i++) {
					final FrequencyPoint fp = fpsl.get(i);
					// A null point is skipped before hashing, so nulls neither count as duplicates
					// nor reach the plan.
					if (fp != null && hs.add(fp.getFrequencyKhz())) {
						set.add(fp);
					}
				}

				return new FrequencyPlan(set);
			}

			/**
			 * Same checks and de-duplication as of(), taking a List; the size limit applies before
			 * nulls and duplicates are removed, so 51 entries are refused even if most are
			 * duplicates.
			 */
			public static FrequencyPlan fromList(List<FrequencyPoint> fps) {
				if (null == fps || fps.size() > 50)
					throw new IllegalArgumentException();

				ArrayList<FrequencyPoint> set = new ArrayList<>();
				HashSet<Integer> hs = new HashSet<>();
				for (int i = 0; i < fps.size(); i++) {
					final FrequencyPoint fp = fps.get(i);
					if (fp != null && hs.add(fp.getFrequencyKhz())) {
						set.add(fp);
					}
				}

				return new FrequencyPlan(set);
			}

			/**
			 * A frequency given as whole MHz plus a 0 to 3 index of 250 kHz steps (ChannelSpacing
			 * Base250K).
			 */
			public static final class FrequencyPoint {
				private int mhz;
				private int baseIndex;

				private FrequencyPoint(int zByMhz, int fByBase) {
					this.mhz = zByMhz;
					this.baseIndex = fByBase;
				}

				/**
				 * Example: mhz 915 and baseIndex 1 give 915 * 1000 + 1 * 250 = 915250 kHz.
				 */
				public int getFrequencyKhz() {
					return mhz * 1000 + baseIndex * 250;
				}

				public static FrequencyPoint create(int zByMhz, int fByBase) {
					// The step index must lie in 0..3, so 250 kHz steps never reach the next whole
					// MHz.
					if (fByBase < 0 || 3 < fByBase)
						throw new IllegalArgumentException();
					// The MHz part must be at least 840 and below 960, so the highest point is
					// create(959,3) = 959750 kHz.
					if (zByMhz < 840 || zByMhz >= 960)
						throw new IllegalArgumentException();
					return new FrequencyPoint(zByMhz, fByBase);
				}
			}
		}

		/**
		 * The four profiles map to byte codes 0 to 3, which are sent by SetLinkProfile and read
		 * from GetLinkProfile replies.
		 */
		public enum LinkProfile {
			LinkProfile0(0),
			LinkProfile1(1),
			LinkProfile2(2),
			LinkProfile3(3);

			private final byte code;

			LinkProfile(int id) {
				this.code = (byte) id;
			}

			private byte getCode() {
				return this.code;
			}

			/**
			 * Linear search over values(); any byte without a matching code, such as 7, yields
			 * null.
			 */
			private static LinkProfile getCodeFromByte(byte linkProfile) {
				LinkProfile[] profiles = values();
				for (int i = 0; i < profiles.length; i++) {
					if (profiles[i].getCode() == linkProfile)
						return profiles[i];
				}
				return null;
			}
		}

		/**
		 * Antenna number plus enabled flag. A null in either field means the status is not usable:
		 * isOk() is false, and toPayload refuses to run.
		 */
		protected static final class AntennaStatus {
			private Integer antennaId;
			private Boolean enabled;

			private AntennaStatus(Integer antennaId, Boolean enabled) {
				this.antennaId = antennaId;
				this.enabled = enabled;
			}

			public boolean isOk() {
				return antennaId != null && enabled != null;
			}

			public Boolean getEnabled() {
				return enabled;
			}

			/**
			 * Produces two bytes: the antenna id as one byte, then 1 or 0 for enabled; for
			 * example, antenna 2 enabled gives {0x02, 0x01}.
			 */
			private byte[] toPayload() {
				if (!isOk()) {
					throw new IllegalArgumentException();
				}

				ByteArrayOutputStream bs = new ByteArrayOutputStream(13);

				try {
					// write(byte[]) on ByteArrayOutputStream declares IOException, hence the
					// catch, although the stream is in memory.
					bs.write(ByteUtil.longToBytes(1, antennaId));
				} catch (IOException e) {
					e.printStackTrace();
				}
				bs.write((byte) (enabled.booleanValue() ? 1 : 0));

				return bs.toByteArray();
			}

			public static AntennaStatus create(Integer antennaId, Boolean enabled) {
				return new AntennaStatus(antennaId, enabled);
			}

			/**
			 * Accepts only a 2-byte reply and throws IllegalArgumentException, showing the hex
			 * payload, otherwise.
			 */
			private static AntennaStatus fromPayload(int antennaId, final byte[] payload) {
				if (payload.length != 2)
					throw new IllegalArgumentException(new StringBuilder("payload:").append(ByteUtil.toHexString(payload))
							.toString());

				// A first byte of 0x01 means the reply is valid, and the second byte then gives
				// enabled (0x01) or disabled. Any other first byte yields a null flag, which
				// queryAntennaStatus treats as failure.
				if (payload[0] == 0x01) {
					if (payload[1] == 0x01)
						return new AntennaStatus(antennaId, true);
					else
						return new AntennaStatus(antennaId, false);
				}

				else
					return new AntennaStatus(antennaId, null);
			}

			@Override
			public String toString() {
				return new ToStringHelper("AntennaStatus").add("isOk", isOk())
						.add("isEnabled", getEnabled())
						.toString();
			}
		}

		/**
		 * Command object with no CommandType of its own, expecting CommandBegin and CommandEnd
		 * frames; it is used only by writeRegisterAndExecute to wait for the two frames that
		 * follow a register execute.
		 */
		private static class CommandSender extends DeviceCommand {
			public CommandSender(SerialConnector connector, AckCommand... ackTypes) {
				super(connector, null, ackTypes);
			}

			/**
			 * Calls the base close(); writeRegisterAndExecute invokes it before its three register
			 * writes.
			 */
			public void toBytes() throws IOException {
				super.close();
			}

			@Override
			protected void length() {}
		}

		protected ModelCImpl(SerialConnector connectorHik,
				EnumMap<CommandType, SendableCommand> ececutors) {
			this.connector = connectorHik;
			// The executor map is stored by reference, and the sender is built here from the same
			// connector.
			this.executors = ececutors;
			// 构建命令发送方法
			sender = new CommandSender(connector, AckCommand.CommandBegin, AckCommand.CommandEnd);
		}

		@Override
		public final synchronized void cancel() {

			try {
				// Cancel is sent with no wait for a reply; an IOException is logged and rethrown
				// as IllegalStateException with the "did you init" message.
				SendableCommand executor = executors.get(CommandType.Cancel);
				executor.toBytes();
				return;
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 */
		@Override
		public synchronized UmcAntennaParamResult getAntennaParam() {

			// Always queries antenna 0; any IOException is turned into IllegalStateException, and
			// a null return means no ack or a failed one.
			try {
				return queryAntennaParam(0);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 */
		@Override
		public synchronized UmcSession getGroupSession() {
			SendableCommand executor = executors.get(CommandType.GetGroupSession);
			try {

				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetGroupSession hasnt got Ack,return null");
					return null;
				}

				// The reply must be exactly 2 bytes: a status byte that must be 0x01, then the
				// session byte handed to PasswordFactory.newSessionByByte.
				byte retPl[] = acknowledge.getPayload().getBytes();
				if (retPl.length != 2) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetGroupSession has got Ack,but payload length error");
					return null;
				}
				if (retPl[0] != 0x01) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetGroupSession hasnt got Ack,but fail");
					return null;
				} else {
					if (Log2.enabled)
						Log2.debug(TAG, new StringBuilder("_GetGroupSession got a Reply:")
								.append(acknowledge.getPayload().toText())
								.toString());
					return PasswordFactory.newSessionByByte(retPl[1]);
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 * @throws IOException
		 */
		private synchronized LinkProfile getLinkProfile() throws IOException {
			// Same request/ack pattern as getGroupSession: 2-byte reply, status byte 0x01, then
			// the profile code decoded by LinkProfile.getCodeFromByte.
			SendableCommand executor = executors.get(CommandType.GetLinkProfile);
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetLinkProfile hasnt got Ack,return null");
				return null;
			}

			byte retPl[] = acknowledge.getPayload().getBytes();
			if (retPl.length != 2) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetLinkProfile has got Ack,but payload length error");
				return null;
			}
			if (retPl[0] != 0x01) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetLinkProfile has got Ack,but fail");
				return null;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, new StringBuilder("_GetLinkProfile got a Reply:")
							.append(AckFactory.linkProfileFromCode(retPl[1]).name())
							.toString());
				// An unknown code byte makes linkProfileFromCode return null, so null here covers
				// both a missing ack and an unrecognised profile.
				return AckFactory.linkProfileFromCode(retPl[1]);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 */
		@Override
		public synchronized UmcMaskResult getMaskSetting() {

			SendableCommand executor = executors.get(CommandType.GetMaskSetting);
			try {
				executor.toBytes();
				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetMaskSetting hasnt got Ack,return null");
					return null;
				}

				// Success and layout checks are left to newUmcMaskResultFromAck; a null from it is
				// reported as failure.
				UmcMaskResult as = _InterrogatorModelC_.newUmcMaskResultFromAck(acknowledge.getPayload().getBytes());
				if (null == as) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetMaskSetting has got Ack,but fail");
					return null;
				} else {
					if (Log2.enabled)
						Log2.debug(TAG, new StringBuilder("_GetMaskSetting got a Reply:").append(as.toString())
								.toString());
					return as;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 */
		@Override
		public synchronized UmcSingluationAlgorithm getSingulationAlgorithm() {

			SendableCommand executor = executors.get(CommandType.GetSingulationAlgorithm);
			try {
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetSingulationAlgorithm hasnt got Ack,return null");
					return null;
				}

				byte[] plbs = acknowledge.getPayload().getBytes();
				// A throwaway CommandAck tests only the first payload byte for 1 before the whole
				// payload is parsed into the algorithm object.
				if (!new CommandAck(null, plbs).reset()) {
					if (Log2.enabled)
						Log2.info(TAG, new StringBuilder("_GetSingulationAlgorithm has got Ack,but fail:")
								.append(acknowledge.getPayload().toText())
								.toString());
					return null;
				} else {
					UmcSingluationAlgorithm as = _InterrogatorModelC_.newUmcSingluationAlgorithmFromAck(plbs);
					if (Log2.enabled)
						Log2.debug(TAG, new StringBuilder("_GetSingulationAlgorithm got a Reply:")
								.append(as.toString())
								.toString());
					return as;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * Sends GetSn and returns the raw reply payload; initialize() uses a non-null result as
		 * proof that the module answers.
		 */
		protected synchronized PayloadBytes getPoints() {
			SendableCommand executor = executors.get(CommandType.GetSn);

			try {
				executor.toBytes();
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}

			AckFrame acknowledge;
			// Only a missing ack gives null; the payload is returned without any status or length
			// check.
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info("_GetSn", "没有收到返回帧");
				return null;
			}

			Payload payload = acknowledge.getPayload();
			if (Log2.enabled)
				Log2.debug("_GetSn", new StringBuilder("收到返回帧，Sn：").append(payload.toText())
						.toString());

			return AckFactory.parseSn(payload.getBytes());
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 * @throws IOException
		 */
		private synchronized Float getSwrForPower(float power) throws IOException {
			// Power is sent in tenths: 20.5 becomes 205 through the int cast, which truncates, so
			// 20.57 also becomes 205. The returned 4-byte value is divided by 100, so a reply of
			// 150 gives an SWR of 1.5.
			Long v = readSwr(0, (long) (int) (power * 10));
			return (null == v) ? null : (((float) v) / 100);
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 * @throws IOException
		 */
		private synchronized Long readSwr(int antennaId, long power) throws IOException {
			// Always antenna 0 when called from getSwrForPower. The payload is one antenna byte
			// followed by the power as four bytes, five bytes in all.
			SendableCommand executor = executors.get(CommandType.GetSwr);
			ByteArrayOutputStream bo = new ByteArrayOutputStream(6);
			bo.write(ByteUtil.longToBytes(1, antennaId));
			bo.write(ByteUtil.longToBytes(4, power));

			// The payload has to be set on the executor before toBytes(); every parameterised
			// command here follows that order.
			executor.sendPayload(bo.toByteArray());
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetSwr hasnt got Ack,return null");
				return null;
			}

			byte pl[] = acknowledge.getPayload().getBytes();
			// The reply must be exactly 5 bytes, with status 0x01 first; the last four bytes are
			// combined by ByteUtil.bytesToLong into the raw SWR value.
			if (pl.length != 5) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetSwr has got Ack,but payload length error");
				return null;
			}
			if (pl[0] != 0x01) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetSwr has got Ack,but fail");
				return null;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, new StringBuilder("_GetSwr got a Reply:")
							.append(ByteUtil.bytesToLong(pl[1], pl[2], pl[3], pl[4]))
							.toString());
				return ByteUtil.bytesToLong(pl[1], pl[2], pl[3], pl[4]);
			}
		}

		/**
		 * The request carries the register address as 2 bytes. The reply must be 6 bytes: the
		 * echoed 2-byte address, then a 4-byte value.
		 */
		public synchronized Long readRegister(int address) throws IOException {
			SendableCommand executor;
			executor = executors.get(CommandType.RegisterRead);
			executor.sendPayload(ByteUtil.longToBytes(2, address));
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_RegisterRead hasnt got Ack,return null");
				return null;
			}

			byte retPl[] = acknowledge.getPayload().getBytes();
			if (retPl.length != 6) {
				if (Log2.enabled)
					Log2.info(TAG, "_RegisterRead has got Ack,but payload length error");
				return null;
			} else {
				// A reply whose echoed address differs from the request gives null, so a reply to
				// a different register read is never taken as this one's.
				int retAddress = (int) ByteUtil.bytesToLong(new byte[] { retPl[0], retPl[1] });
				if (retAddress != address) {
					if (Log2.enabled)
						Log2.info(TAG, "_RegisterRead has got Ack,but returned address is not orderd");
					return null;
				} else {
					if (Log2.enabled)
						Log2.debug(
								TAG, new StringBuilder("_RegisterRead got a Reply:")
										.append(ByteUtil.bytesToLong(
												new byte[] { retPl[2], retPl[3], retPl[4], retPl[5] }))
										.toString());
					return ByteUtil.bytesToLong(new byte[] { retPl[2], retPl[3], retPl[4], retPl[5] });
				}
			}

		}

		/**
		 * Payload is a 2-byte address plus a 4-byte value. RegisterWrite has no ack, so success is
		 * not checked here; callers that need confirmation go through writeRegisterAndExecute.
		 */
		public synchronized void writeRegister(int address, int value) throws IOException {
			SendableCommand executor;
			executor = executors.get(CommandType.RegisterWrite);

			ByteArrayOutputStream bo = new ByteArrayOutputStream(6);
			bo.write(ByteUtil.longToBytes(2, address));
			bo.write(ByteUtil.longToBytes(4, value));

			executor.sendPayload(bo.toByteArray());
			executor.toBytes();

			if (Log2.enabled)
				Log2.debug(TAG, "执行_RegisterWrite，本命令无回复");
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		@Override
		public synchronized Boolean setAntennaParam(UmcAntennaParam antennaParam) {

			// A null parameter is refused before any I/O, so a null return always means the ack
			// was missing, never that the input was bad.
			Preconditions.checkArgument(antennaParam != null, "antennaParam cannot be null");

			SendableCommand executor = executors.get(CommandType.SetAntennaParam);
			try {
				executor.sendPayload(PasswordFactory.getPayloadFieldBytesFromUmcAntennaParam(antennaParam));
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetAntennaParam hasnt got Ack,return null");
					return null;
				}

				// The first byte of the reply decides between false and true; the
				// "_SetAntennaParam" label only appears in CommandAck.toString.
				CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
				if (!r.reset()) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetAntennaParam has got Ack,but fail");
					return false;
				} else {
					if (Log2.enabled)
						Log2.debug(TAG, "_SetAntennaParam got a Reply:true");
					return true;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @param session
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		@Override
		public synchronized Boolean setGroupSession(UmcSession session) {
			Preconditions.checkArgument(session != null, "session cannot be null");

			SendableCommand executor = executors.get(CommandType.SetGroupSession);
			try {
				// The session is sent as a single byte obtained from
				// PasswordFactory.getSessionByteId.
				executor.sendPayload(new byte[] { PasswordFactory.getSessionByteId(session) });
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetGroupSession hasnt got Ack,return null");
					return null;
				}

				CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
				if (!r.reset()) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetGroupSession has got Ack,but fail");
					return false;
				} else {
					if (Log2.enabled)
						Log2.debug(TAG, "_SetGroupSession got a Reply:true");
					return true;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 * @throws IOException
		 */
		private synchronized Boolean setLinkProfile(LinkProfile linkProfile) throws IOException {
			SendableCommand executor = executors.get(CommandType.SetLinkProfile);
			// The enum's code (0 to 3) is the whole payload, one byte.
			executor.sendPayload(new byte[] { AckFactory.linkProfileToCode(linkProfile) });
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_SetLinkProfile hasnt got Ack,return null");
				return null;
			}

			CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
			if (!r.reset()) {
				if (Log2.enabled)
					Log2.info(TAG, new StringBuilder("_SetLinkProfile has got Ack,but fail:")
							.append(acknowledge.getPayload().toText())
							.toString());
				return false;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, "_SetLinkProfile got a Reply:true");
				return true;
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		@Override
		public synchronized Boolean setMaskDisable() {

			// Needs no payload; the shared SetMask ack type is the one also listed for
			// SetMaskEnable.
			SendableCommand executor = executors.get(CommandType.SetMaskDisable);
			try {
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskDisable hasnt got Ack,return null");
					return null;
				}

				CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
				if (!r.reset()) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskDisable has got Ack,but fail");
					return false;
				} else {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskDisable got a Reply:true");
					return true;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		@Override
		public synchronized Boolean setMaskEnable(UmcMask mask) {
			Preconditions.checkArgument(mask != null, "mask cannot be null");

			SendableCommand executor = executors.get(CommandType.SetMaskEnable);
			try {
				// Mask bytes are built by the same factory that toMaskPayload exposes publicly.
				executor.sendPayload(PasswordFactory.getPayloadFieldBytesFromUmcMask(mask));
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskEnable hasnt got Ack,return null");
					return null;
				}

				CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
				if (!r.reset()) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskEnable has got Ack,but fail");
					return false;
				} else {
					if (Log2.enabled)
						Log2.info(TAG, "_SetMaskEnable got a Reply:true");
					return true;
				}
			} catch (IOException e) {
				// Unlike the other setters, the IOException is logged only when Log2.enabled is
				// set, but it is still rethrown as IllegalStateException.
				if (Log2.enabled)
					Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		@Override
		public synchronized Boolean setSingulationAlgorithm(UmcSingluationAlgorithm singluationAlgorithm) {
			Preconditions.checkArgument(singluationAlgorithm != null, "singluationAlgorithm cannot be null");

			SendableCommand executor = executors.get(CommandType.SetSingulationAlgorithm);
			try {
				// The algorithm object becomes the payload through PasswordFactory; a null
				// argument has already been refused above.
				executor.sendPayload(PasswordFactory.getPayloadFieldBytesFromUmcSingluationAlgorithm(singluationAlgorithm));
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetSingulationAlgorithm hasnt got Ack,return null");
					return null;
				}

				CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
				if (!r.reset()) {
					if (Log2.enabled)
						Log2.info(TAG, "_SetSingulationAlgorithm has got Ack,but fail");
					return false;
				} else {
					if (Log2.enabled)
						Log2.info(TAG, new StringBuilder("_SetSingulationAlgorithm got a Reply:")
								.append(acknowledge.getPayload().toText())
								.toString());
					return true;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * Writes all 50 frequency slots, then resets the reader. Slots beyond the plan's size hold
		 * 0, and writeFrequencyEntry writes an empty-slot pattern for them.
		 */
		private synchronized Boolean setFrequencyPlan(FrequencyPlan frequency) throws IOException {
			if (frequency == null)
				throw new NullPointerException();

			List<FrequencyPlan.FrequencyPoint> fps = frequency.getPoints();
			if (fps == null || fps.size() > 50)
				throw new IllegalArgumentException();

			// The array always has 50 entries, so a plan with 3 points writes slots 0 to 2 with
			// their kHz values and slots 3 to 49 with 0.
			int[] frequenciesKhz = new int[50];
			for (int i = 0; i < fps.size(); i++) {
				frequenciesKhz[i] = fps.get(i).getFrequencyKhz();
			}

			// 写入失败时中止当前命令
			for (int i = 0; i < frequenciesKhz.length; i++) {
				// written stays false if writeFrequencyEntry throws, so the finally block sends
				// Abort both on a false return and on an exception, which then still propagates.
				boolean written = false;
				try {
					written = writeFrequencyEntry(i, frequenciesKhz[i]);
				} finally {
					// Abort failures are printed and ignored so they cannot hide the original
					// outcome; after a false return the loop continues with the next slot.
					if (!written) {
						try {
							abort();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// One retry when the first Reset gets no ack at all, then Abort if the second is also
			// silent. A false reply is not retried.
			Boolean resetResult = reset();
			if (null == resetResult)
				resetResult = reset();
			if (null == resetResult)
				abort();
			// Returns true whenever the writes and reset complete without an exception; failed
			// slots and resets are not reflected in the result.
			return true;
		}

		/**
		 * Reads the current parameters of antenna 0 and sends them back with only the power
		 * replaced, keeping dwell time and inventory cycle count. It returns null when the read
		 * fails.
		 */
		private Boolean setAntennaPower(float f) {
			UmcAntennaParamResult pre0 = this.getAntennaParam();
			if (null != pre0 && pre0.isSuccessed()) {
				UmcAntennaParam pre = pre0.getAntennaParam();
				UmcAntennaParam s = UmcAntennaParam.getInstance(f, pre.getDwellTimeByMs(), pre.getNumberInventoryCycles());
				return this.setAntennaParam(s);
			} else {
				return null;
			}
		}

		@Override
		public final synchronized Float autoSetPower(float defaultPower) {
			// The default must lie in [3,32], the same range the search below covers.
			Preconditions.checkArgument(3 <= defaultPower && defaultPower <= 32, "defaultPower must be in [3,32]");
			try {
				// 选取驻波比最接近1的功率
				Float minP = null, minSwr = 100f;
				// Measures SWR at every whole power from 3 to 32 inclusive, 30 probes, each
				// through the GetSwr request/ack round trip.
				for (int i = 3; i <= 32; i++) {
					Float swr = getSwrForPower(i);
					if (null != swr) {
						// Keeps the reading closest to 1, and the strict < keeps the lower power
						// on ties. Example: 10 gives 1.3, 11 gives 1.1, 12 gives 0.95; distances
						// 0.3, 0.1, 0.05, so 12 wins. minSwr starts at 100, so the first valid
						// reading always replaces it.
						if (Math.abs(swr - 1) < Math.abs(minSwr - 1)) {
							minSwr = swr;
							minP = (float) i;
						}
						if (Log2.enabled)
							Log2.info(IMPL_TAG, new StringBuilder("当频率为：")
									.append(i)
									.append("时，驻波比为:")
									.append(swr)
									.toString());
					}
				}
				// With no SWR reading at all, the caller's default power is applied instead.
				if (null == minP) {
					minP = defaultPower;
					if (Log2.enabled)
						Log2.info(IMPL_TAG, new StringBuilder("当前没有发现最小驻波及波长，以默认值设置")
								.append(defaultPower)
								.toString());
				} else {
					if (Log2.enabled)
						Log2.info(IMPL_TAG, new StringBuilder("当前最小驻波及波长为：").append(minSwr)
								.append(":")
								.append(minP)
								.toString());
				}
				// Returns the power actually applied, or null when setPower reports an
				// IOException.
				if (setPower(minP))
					return minP;
				else
					return null;
			} catch (IOException e) {
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public synchronized Boolean setPower(float power) {
			try {
				// Two register executes: 0x0706 into register 0xc60, then the power in tenths into
				// 0xc61, so 25.5 becomes 255.
				writeRegisterAndExecute(0xc60, 0x0706);
				writeRegisterAndExecute(0xc61, (int) (power * 10));
				// A 100 ms pause separates the register writes from the Reset. The Reset's own
				// result is ignored, so true means only that no IOException occurred.
				SystemClock.sleep(100);
				reset();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Deprecated
		private boolean writeFrequencyEntry(int fpIndex, int fpByKhz) throws IOException {
			int v0;
			int v1;
			int v2;
			// A kHz value of 0 marks an unused slot and writes 0x0001, 0, 0. Any other value
			// writes 0x0003, the encoded frequency, and 0x14070000.
			if (fpByKhz == 0) {
				v0 = 0x0001;
				v1 = 0x0000_0000;
				v2 = 0x0000_0000;
			} else {
				v0 = 0x0003;
				// The frequency goes into the low bits as kHz * 4 / 1000 with integer division,
				// for example 915250 * 4 / 1000 = 3661 = 0xE4D, giving 0x00180E4D.
				v1 = 0x0018_0000 | (fpByKhz * 4 / 1000);
				v2 = 0x1407_0000;
			}

			// 每个频点占三个连续的寄存器
			int baseAddress = 0x00bc;
			// Each slot owns three consecutive registers starting at 0x00bc + 3 * index, so slot 2
			// uses 0xc2, 0xc3 and 0xc4. The && chain stops at the first failed execute.
			boolean ret = writeRegisterAndExecute(baseAddress + 3 * fpIndex, v0)
					&& writeRegisterAndExecute(baseAddress + 3 * fpIndex + 1, v1)
					&& writeRegisterAndExecute(baseAddress + 3 * fpIndex + 2, v2);

			return ret;
		}

		public Boolean writeRegisterAndExecute(int address, int value) throws IOException {
			// The sender is prepared before any register write so that it can collect the Begin
			// and End frames the execute produces.
			sender.toBytes();

			// Indirect write: the target address goes into register 0x0500, the value into 0x0501,
			// then 0x02 is written to 0xf000.
			int addressAddress = 0x05_00;
			writeRegister(addressAddress, address);

			int addressValue = 0x05_01;
			writeRegister(addressValue, value);

			int addressExecute = 0xf0_00;
			writeRegister(addressExecute, 0x02);

			// Success requires two frames on the sender, each awaited with its own 3000 limit. A
			// missing first or second frame returns false, and the result does not depend on the
			// frames' contents.
			AckFrame beginAck = sender.awaitAck(3000L);
			if (beginAck == null) {
				return false;
			}

			AckFrame endAck = sender.awaitAck(3000L);
			if (endAck == null) {
				return false;
			}
			return true;
		}

		private synchronized void sendGetPassword(AccessPassword accessPassword, Password.Type type,
				AckListener listener) throws IOException {
			SendableCommand executor = executors.get(CommandType.L8k6cTagGetPassword);

			// Payload is the password-type byte, which selects access or kill, followed by the
			// access password bytes.
			ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(5)
					.append2(PasswordFactory.getPasswordTypeByte(type))
					.append2(accessPassword.getBytes());

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();

		}

		private synchronized void sendInventory(boolean enableFastID, boolean continous, AckListener listener) throws IOException {

			SendableCommand executor = executors.get(CommandType.L8k6cInventory);

			// Two flag bytes: FastID on or off, then continuous or single-shot inventory.
			ByteUtils.ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(2);
			builder.append2((byte) ((enableFastID ? 0x01 : 0x00)));
			builder.append2((byte) ((continous ? 0x01 : 0x00)));

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		private synchronized void sendKill(AccessPassword accessPassword, KillPassword killPassword,
				AckListener listener) throws IOException {
			SendableCommand executor = executors.get(CommandType.L8k6cTagKill);

			// Access password followed by kill password; the dispatcher is attached before
			// toBytes() so that no reply frame arrives without a listener.
			executor.sendPayload(ByteUtils.newByteBuilderWithCapacity(8)
					.append2(accessPassword.getBytes())
					.append2(killPassword.getBytes())
					.toByteArray());

			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		@Override
		public synchronized LockResult lockMemFromSingleTag(final AccessPassword accessPassword,
				final UmcLockParamter kpwdLockParamter, final UmcLockParamter apwdLockParamter,
				final UmcLockParamter epcLockParamter, final UmcLockParamter tidLockParamter,
				final UmcLockParamter userpLockParamter) {

			Preconditions.checkArgument(accessPassword != null, "accessPassword cannot be null");
			Preconditions.checkArgument(kpwdLockParamter != null, "kpwdLockParamter cannot be null");
			Preconditions.checkArgument(apwdLockParamter != null, "apwdLockParamter cannot be null");
			Preconditions.checkArgument(epcLockParamter != null, "epcLockParamter cannot be null");
			Preconditions.checkArgument(tidLockParamter != null, "tidLockParamter cannot be null");
			Preconditions.checkArgument(userpLockParamter != null, "userpLockParamter cannot be null");

			// Collects at most one LockResult. Inventory frames record the current tag, a
			// successful TagAccess frame for that tag sets the result, and the End frame either
			// puts it or cancels the box.
			final ResultBox<LockResult> retBox = ResultBoxes.create(1);
			final ResultBox<LockResult>.Consumer consumer = retBox.consumer();
			final ResultBox<LockResult>.Producer producer = retBox.producer();
			try {
				sendLock(accessPassword, kpwdLockParamter, apwdLockParamter, epcLockParamter,
						tidLockParamter, userpLockParamter, new AckListener() {
							UII uii;
							LockResult result;

							@Override
							protected void onInventoryAck(InventoryAck ack) {
								// Once a successful result exists, later inventory frames cannot
								// clear it, so the first tag that locks successfully is the one
								// reported.
								if (result != null && result.isSucceeded())
									return;
								uii = null;
								uii = ack.getUii();
								result = null;
							}

							@Override
							protected void onTagAccessAck(TagAccessAck ack) {
								// Only the first successful access counts. A failed access just
								// clears uii, so a later inventory and access pair can still
								// succeed.
								if (result != null)
									return;

								if (null != uii) {
									if (ack.isSucceed()) {
										result = PasswordFactory.newLockResult(true, null, uii);
									}
									uii = null;
								}
							}

							@Override
							protected void onEndAck(EndAck ack) {
								// The isDone guard keeps a second End frame from putting or
								// cancelling twice.
								if (!producer.isDone()) {
									if (result != null) {
										producer.put(result);
									} else {
										producer.cancel();
									}
								}
							}
						});

				// The caller waits with a 3000 limit; a timeout or a cancelled box leaves the
				// poll's own result, with no retry.
				return consumer.poll(3000, null);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		private synchronized void sendLock(AccessPassword accessPassword, UmcLockParamter kpwdLockParamter,
				UmcLockParamter apwdLockParamter, UmcLockParamter epcLockParamter,
				UmcLockParamter tidLockParamter, UmcLockParamter userpLockParamter, AckListener listener) throws IOException {

			Preconditions.checkArgument(accessPassword != null, "accessPassword==null");
			Preconditions.checkArgument(kpwdLockParamter != null, "kpwdLockParamter==null");
			Preconditions.checkArgument(apwdLockParamter != null, "apwdLockParamter==null");
			Preconditions.checkArgument(epcLockParamter != null, "epcLockParamter==null");
			Preconditions.checkArgument(tidLockParamter != null, "tidLockParamter==null");
			Preconditions.checkArgument(userpLockParamter != null, "userpLockParamter==null");
			Preconditions.checkArgument(listener != null, "lisener==null");

			SendableCommand executor = executors.get(CommandType.L8k6cTagLock);

			// Five lock-action bytes, in the order kill password, access password, EPC, TID, user,
			// then the access password. Because the preconditions above refuse nulls, every
			// ternary takes its first branch.
			ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(9)
					.append2(
							kpwdLockParamter != null ? PasswordFactory.getByteFromUmcLockParamter(kpwdLockParamter)
									: PasswordFactory.getByteFromUmcLockParamter(UmcLockParamter.NoChange))
					.append2(apwdLockParamter != null ? PasswordFactory.getByteFromUmcLockParamter(apwdLockParamter)
							: PasswordFactory.getByteFromUmcLockParamter(UmcLockParamter.NoChange))
					.append2(epcLockParamter != null ? PasswordFactory.getByteFromUmcLockParamter(epcLockParamter)
							: PasswordFactory.getByteFromUmcLockParamter(UmcLockParamter.NoChange))
					.append2(tidLockParamter != null ? PasswordFactory.getByteFromUmcLockParamter(tidLockParamter)
							: PasswordFactory.getByteFromUmcLockParamter(UmcLockParamter.NoChange))
					.append2(userpLockParamter != null ? PasswordFactory.getByteFromUmcLockParamter(userpLockParamter)
							: PasswordFactory.getByteFromUmcLockParamter(UmcLockParamter.NoChange))
					.append2(accessPassword.getBytes());

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		private synchronized void sendRead(AccessPassword apwd, Bank bank, int offset, int len, boolean antennaSwitch,
				boolean continous, AckListener listener) throws IOException {
			SendableCommand executor = executors.get(CommandType.L8k6cTagRead);

			ByteUtils.ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(11);

			// Layout: bank byte, 2-byte word offset, 2-byte word length, access password,
			// antenna-switch flag, continuous flag.
			builder.append2(bank.getByte())
					.append2(ByteUtil.longToBytes(2, offset))
					.append2(ByteUtil.longToBytes(2, len))
					.append2(apwd.getBytes())
					.append2((byte) (antennaSwitch ? 1 : 0))
					.append2((byte) (continous ? 1 : 0));

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		private synchronized void sendSetPassword(AccessPassword accessPassword, Password newPassword,
				AckListener listener) throws IOException {
			SendableCommand executor = executors.get(CommandType.L8k6cTagSetPassword);

			ByteBuilder builder = ByteUtils.newByteBuilder();
			builder.append2(PasswordFactory.getPasswordTypeByte(newPassword.getType()))
					.append2(accessPassword.getBytes())
					.append2(newPassword.getBytes());

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		private synchronized void sendTidUserRead(AccessPassword apwd, int offset, int len, boolean antennaSwitch, boolean continous,
				AckListener listener) throws IOException {
			SendableCommand executor = executors.get(CommandType.L18k6cTagTiduserRead);

			ByteUtils.ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(10);

			// Same as sendRead without the bank byte: 2-byte offset, 2-byte length, access
			// password, then the two flag bytes.
			builder.append2(ByteUtil.longToBytes(2, offset));
			builder.append2(ByteUtil.longToBytes(2, len));
			builder.append2(apwd.getBytes());
			builder.append2((byte) (antennaSwitch ? 1 : 0));
			builder.append2((byte) (continous ? 1 : 0));

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		private synchronized void sendWrite(AccessPassword accessPassword, Bank bank, int index, byte data[],
				AckListener listener) throws IOException {

			// Only whole 2-byte words can be written; null or odd-length data is refused here as
			// well as by writeDataToSingleTag.
			if (data == null || data.length % 2 == 1)
				throw new IllegalArgumentException();

			// 交换每个字内两个字节的顺序
			byte[] dd = data.clone();
			// Swaps the two bytes of every word in a copy, so the caller's array is unchanged;
			// {0x12,0x34,0x56,0x78} is sent as {0x34,0x12,0x78,0x56}.
			for (int i = 0; i < dd.length; i += 2) {
				ByteUtil.swapBytes(dd, i, i + 1);
			}
			data = dd;

			SendableCommand executor = executors.get(CommandType.L8k6cTagWrite);

			ByteUtils.ByteBuilder builder = ByteUtils.newByteBuilder();
			// Layout: bank byte, 2-byte word index, 2-byte word count (data bytes / 2), access
			// password, then the swapped data.
			builder.append2(bank.getByte())
					.append2(ByteUtil.longToBytes(2, index))
					.append2(ByteUtil.longToBytes(2, (data.length) / 2))
					.append2(accessPassword.getBytes())
					.append2(data);

			executor.sendPayload(builder.toByteArray());
			executor.setCallback(new AckDispatcher(listener));
			executor.toBytes();
		}

		/**
		 * Tri-state like the setters: null when no ack arrives, true only when the first payload
		 * byte is 0x01.
		 */
		private synchronized Boolean abort() throws IOException {
			SendableCommand executor = executors.get(CommandType.Abort);
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info("_Abort", "没有收到返回帧");
				return null;
			}

			Payload payload = acknowledge.getPayload();
			if ((payload.getBytes()[0]) != 0x01) {
				if (Log2.enabled)
					Log2.info(TAG, "_Abort has got Ack,but fail");
				return false;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, "_Abort 成功");
				return true;
			}
		}

		/**
		 * 
		 * @param antennaId
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 * @throws IOException
		 */
		private synchronized UmcAntennaParamResult queryAntennaParam(int antennaId) throws IOException {
			// Payload is just the antenna id truncated to one byte. Because the try block catches
			// its own IOException, failures surface as IllegalStateException even though the
			// method declares IOException.
			SendableCommand executor = executors.get(CommandType.GetAntennaParam);

			try {
				ByteBuilder builder = ByteUtils.newByteBuilderWithCapacity(1);
				builder.append2((byte) (antennaId));

				executor.sendPayload(builder.toByteArray());
				executor.toBytes();

				AckFrame acknowledge;
				acknowledge = executor.awaitAck(3000L);
				if (null == acknowledge) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetAntennaParam hasnt got Ack,return null");
					return null;
				}

				UmcAntennaParamResult ap = _InterrogatorModelC_.newUmcAntennaParamResultFromAck(antennaId, acknowledge.getPayload().getBytes());

				// A parsed result that reports failure is turned into null, so callers such as
				// setAntennaPower see null for both no reply and a failed reply.
				if (!ap.isSuccessed()) {
					if (Log2.enabled)
						Log2.info(TAG, "_GetAntennaParam got a false");
					return null;
				} else {
					if (Log2.enabled)
						Log2.debug(TAG, new StringBuilder("_GetAntennaParam got a Reply:")
								.append(acknowledge.getPayload().toText())
								.toString());
					return ap;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		/**
		 * 
		 * @param antennaId
		 * @return 返回值为null表示命令发送成功但是没有应答或者应答是错误的
		 * @throws IOException
		 */
		@Deprecated
		private synchronized AntennaStatus queryAntennaStatus(int antennaId) throws IOException {
			// Requests the status of one antenna. The 2-byte reply is decoded by
			// AntennaStatus.fromPayload, which throws on any other length, and an unusable status
			// becomes null.
			SendableCommand executor = executors.get(CommandType.GetAntennaStatus);
			executor.sendPayload(new byte[] { (byte) (antennaId) });
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetAntennaStatus hasnt got Ack,return null");
				return null;
			}

			AntennaStatus as = AckFactory.parseAntennaStatus(antennaId, acknowledge.getPayload().getBytes());
			if (!as.isOk()) {
				if (Log2.enabled)
					Log2.info(TAG, "_GetAntennaStatus got a false");
				return null;
			}

			else {
				if (Log2.enabled)
					Log2.info(TAG, new StringBuilder("_GetAntennaParam got a Reply:").append(as.toString())
							.toString());
				return as;
			}
		}

		@Deprecated
		private synchronized void pause() throws IOException {

			// Pause has no ack, so the method returns right after sending.
			SendableCommand executor = executors.get(CommandType.Pause);
			executor.toBytes();

			if (Log2.enabled)
				Log2.debug(TAG, "执行_Pause，本命令无回复");
		}

		/**
		 * 
		 * @return 返回值为null表示命令发送成功但是没有应答
		 */
		public synchronized Boolean reset() {
			// Reset is awaited like the setters. null means silence, which makes setFrequencyPlan
			// retry once and then abort.
			SendableCommand executor = executors.get(CommandType.Reset);

			try {
				executor.toBytes();
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_Reset hasnt got Ack,return null");
				return null;
			}

			CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());

			if (!r.reset()) {
				if (Log2.enabled)
					Log2.info(TAG, "_Reset has got Ack,but fail");
				return false;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, "_Reset got a Reply:true");
				return true;
			}
		}

		@Deprecated
		private synchronized void resetBootloader() throws IOException {
			// Fire-and-forget, like Pause and Resume; no reply is read.
			SendableCommand executor = executors.get(CommandType.ResetBl);
			executor.toBytes();

			if (Log2.enabled)
				Log2.debug(TAG, "执行_ResetBl，本命令无回复");
			if (Log2.enabled)
				Log2.debug(TAG, "this command will hide to costomer");
		}

		@Deprecated
		private synchronized void resume() throws IOException {
			SendableCommand executor = executors.get(CommandType.Resume);
			executor.toBytes();

			if (Log2.enabled)
				Log2.debug(TAG, "执行_Resume，本命令无回复");
		}

		/**
		 * 
		 * @param antennaStatus
		 * @return 返回值为null表示命令发送成功但是没有应答
		 * @throws IOException
		 */
		private synchronized Boolean setAntennaStatus(AntennaStatus antennaStatus) throws IOException {
			// The payload comes from AntennaStatus.toPayload, which throws
			// IllegalArgumentException when the antenna id or the flag is null.
			SendableCommand executor = executors.get(CommandType.SetAntennaStatus);
			executor.sendPayload(AckFactory.antennaStatusPayload(antennaStatus));
			executor.toBytes();

			AckFrame acknowledge;
			acknowledge = executor.awaitAck(3000L);
			if (null == acknowledge) {
				if (Log2.enabled)
					Log2.info(TAG, "_SetAntennaStatus hasnt got Ack,return null");
				return null;
			}

			CommandAck r = new CommandAck("_SetAntennaParam", acknowledge.getPayload().getBytes());
			if (!r.reset()) {
				if (Log2.enabled)
					Log2.info(TAG, "_SetAntennaStatus has got Ack,but fail");
				return false;
			} else {
				if (Log2.enabled)
					Log2.debug(TAG, "_SetAntennaStatus got a Reply:true");
				return true;
			}
		}

		@Override
		public synchronized UmcTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword apwd, final int userIndex,
				final int userLen) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");

			// Both values must fit in 16 bits because sendTidUserRead packs each into two bytes;
			// the length must be at least one word.
			Preconditions.checkArgument(userIndex >= 0 && userIndex <= 0xffff, "index must in [0-0xffff]");
			Preconditions.checkArgument(userLen > 0 && userLen <= 0xffff, "len must in [1-0xffff]");

			// Unlike the single-result operations, this box is created with 100, since one read
			// can yield several results that are drained below.
			final ResultBox<UmcTidUserReadResult> retBox = ResultBoxes.create(100);
			final ResultBox<UmcTidUserReadResult>.Consumer consumer = retBox.consumer();
			final ResultBox<UmcTidUserReadResult>.Producer producer = retBox.producer();

			// One shared failure object. The loops below compare results to it by identity (==) to
			// tell "a failure marker" from a real result.
			final UmcTidUserReadResult defaultResult = _InterrogatorModelC_.newUmcTidUserReadResult(
					false, -1, null, null, null);

			try {
				sendTidUserRead(apwd, userIndex, userLen, false, false, new AckListener() {
					UII uii;
					byte[] firstData;
					UmcTidUserReadResult result;

					// A new Begin frame clears any partial state, so data cannot carry over from
					// an earlier command.
					@Override
					protected void onBeginAck(BeginAck ack) {
						uii = null;
						firstData = null;
						result = null;
					}

					@Override
					protected void onActiveAck(ActiveAck ack) {
						// Every Active frame pushes the failure marker, so the polling loop keeps
						// receiving items, and keeps waiting, while the reader reports activity.
						producer.offer(defaultResult);
					}

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						uii = ack.getUii();
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						// Each tag produces two TagAccess frames after its Inventory frame. The
						// first is stored as firstData, and the second completes the result; a
						// failed access counts as empty data.
						if (null != uii) {
							// 第一次访问结果
							if (firstData == null) {
								if (ack.isSucceed()) {
									firstData = ack.getAdditionalData();
								} else {
									firstData = new byte[0];
								}
							} else {
								// 第二次访问结果
								final byte secondData[];
								if (ack.isSucceed()) {
									secondData = ack.getAdditionalData();
								} else {
									secondData = new byte[0];
								}

								// Second data of odd length cannot be whole words and is reported
								// as the failure marker. Otherwise the result is built with
								// secondData before firstData in the factory's argument order.
								if (null == secondData || secondData.length % 2 != 0) {
									producer.offer(defaultResult);
								} else {
									result = _InterrogatorModelC_.newUmcTidUserReadResult(
											true, 0x00, uii, secondData, firstData);
									producer.offer(result);
								}

								// 重置标志位
								uii = null;
								// State is cleared after every pair, so the next tag starts a new
								// first/second sequence.
								firstData = null;
								result = null;
							}
						} else {
							// An access frame arriving without a preceding Inventory frame pushes
							// the failure marker.
							producer.offer(defaultResult);
						}
					}

					@Override
					protected void onEndAck(EndAck ack) {}
				});

				// 以这个值做初始值，表示错误
				UmcTidUserReadResult pre = defaultResult;
				// First wait has a 3000 limit. null returns the failure marker. A success whose
				// data length in words equals userLen is final, and later items are then drained
				// with 70-limit polls until the box stays empty.
				UmcTidUserReadResult rr = consumer.poll(3000, null);
				if (rr == null) {
					if (Log2.enabled)
						Log2.info(TAG, "readUserDataAndTidFromSingleTag: 直接没等着，本函数返回");
					return defaultResult;
				} else if (rr.isSucceeded()) {
					// Example: userLen 4 needs 8 data bytes; a 6-byte success is kept as the best
					// partial result and waiting continues.
					if (rr.getData().length / 2 == userLen) {
						if (Log2.enabled)
							Log2.info(TAG, "readUserDataAndTidFromSingleTag: 直接返回成功，将消耗后面的消息后返回");
						// 继续取数据，直到当前没有为止，丢弃后续的结果，及时反馈这个成功的值
						while (consumer.poll(70, null) != null) {
							if (Log2.enabled)
								Log2.info(TAG, "readDataFromSingleTag:     消耗了一个消息");
						}
						if (Log2.enabled)
							Log2.info(TAG, "readUserDataAndTidFromSingleTag: 返回");
						return rr;
					} else {
						if (Log2.enabled)
							Log2.info(TAG, "readUserDataAndTidFromSingleTag: 直接返回成功，但写入长度不够，尝试继续等下一个数据");
						// 以这个值做初始值，表示一个不完全成功的值
						pre = rr;
					}
				}

				if (rr == defaultResult) {
					if (Log2.enabled)
						Log2.info(TAG, "readUserDataAndTidFromSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
				}

				// Afterwards each wait has a 300 limit. A complete result returns at once, a
				// longer partial result replaces the kept one, failures are skipped, and the first
				// empty poll returns the best result so far.
				while (true) {
					// 继续取数据
					rr = consumer.poll(300, null);
					if (rr == null) {
						if (Log2.enabled)
							Log2.info(TAG, "readUserDataAndTidFromSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
						return pre;
					} else {
						if (rr == defaultResult) {
							if (Log2.enabled)
								Log2.info(TAG, "readUserDataAndTidFromSingleTag: 等到一个默认失败的数据，继续读");
						} else if (rr.isSucceeded()) {
							if (rr.getData().length / 2 == userLen) {
								if (Log2.enabled)
									Log2.info(TAG, "readUserDataAndTidFromSingleTag: 等到了一个完全成功的数据，本函数返回");
								return rr;
							} else if (rr.getData().length > pre.getData().length) {
								if (Log2.enabled)
									Log2.info(TAG, "readUserDataAndTidFromSingleTag:"
											+ "等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
								pre = rr;
							} else {
								if (Log2.enabled)
									Log2.info(TAG, "readUserDataAndTidFromSingleTag:"
											+ "等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						} else {
							if (Log2.enabled)
								Log2.info(TAG, "readUserDataAndTidFromSingleTag: 等到一个失败的数据，继续读");
						}
					}

				}

			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public synchronized Boolean startReadUserDataAndTid(final AccessPassword apwd, final int userOffset,
				final int userLen, final UmcTidUserReadResultLisener lisener) {

			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(userOffset >= 0 && userOffset <= 0xffff, "index must in [0-0xffff]");
			Preconditions.checkArgument(userLen > 0 && userLen <= 0xffff, "len must in [1-0xffff]");
			Preconditions.checkArgument(lisener != null, "lisener cannot be null");

			try {
				// Continuous mode: the reader keeps reporting until cancelled, and the method
				// returns true as soon as the command is sent, with results arriving on the
				// listener.
				sendTidUserRead(apwd, userOffset, userLen, false, true, new AckListener() {
					UII uii;
					byte[] firstData;
					// Set by the first End frame; every callback checks it, so nothing reaches the
					// caller's listener after onEnd.
					boolean finished = false;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (finished)
							return;

						uii = null;
						uii = ack.getUii();
						firstData = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						if (finished) {
							return;
						}

						if (null != uii) {
							// 第一次访问结果
							if (firstData == null) {
								if (ack.isSucceed()) {
									firstData = ack.getAdditionalData();
								} else {
									firstData = new byte[0];
								}
							} else {
								// 第二次访问结果
								final byte secondData[];
								if (ack.isSucceed()) {
									secondData = ack.getAdditionalData();
								} else {
									secondData = new byte[0];
								}

								// Only even-length second data produces a callback; a pair with
								// odd-length second data is silently dropped, with no failure
								// callback.
								if (null != secondData && secondData.length % 2 == 0) {
									UmcTidUserReadResult result = _InterrogatorModelC_.newUmcTidUserReadResult(
											true, 0x00, uii, secondData, firstData);
									lisener.onNewUmcTidUserReadResult(result);
								}
								uii = null;
								firstData = null;

							}
						}
					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (finished)
							return;

						// The End frame's operation status is passed on as an int before finished
						// is set.
						lisener.onEnd(ack.getOperationStatus());
						finished = true;
					}

				});

				return true;
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public final synchronized boolean startInventorySingleTag(final UmcOnNewUiiInventoried lisener) {
			Preconditions.checkArgument(lisener != null, "lisener cannot be null");
			try {
				// Continuous inventory without FastID. Each Inventory frame becomes an
				// onNewTagInventoried call, and the first End frame becomes onEnd.
				sendInventory(false, true, new AckListener() {
					boolean finished = false;

					@Override
					protected void onEndAck(EndAck ack) {
						if (finished)
							return;

						if (null != lisener)
							lisener.onEnd(ack.getOperationStatus());

						finished = true;
					}

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (finished)
							return;

						UII uii = ack.getUii();
						// A null UII is skipped; duplicates are not filtered, so a tag can be
						// reported many times.
						if (uii == null)
							return;
						if (null != lisener) {
							lisener.onNewTagInventoried(uii);
						}
					}
				});
				return true;
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public final synchronized GetAccessPasswordResult getAccessPasswordFromSingleTag(final AccessPassword apwd) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");

			ResultBox<GetAccessPasswordResult> retBox = ResultBoxes.create(1);

			final ResultBox<GetAccessPasswordResult>.Consumer consumer = retBox.consumer();
			final ResultBox<GetAccessPasswordResult>.Producer producer = retBox.producer();
			try {
				// Reads the access password through the shared get-password command, collecting at
				// most one result the same way lockMemFromSingleTag does.
				sendGetPassword(apwd, Password.Type.AccessPassword, new AckListener() {
					UII uii;
					GetAccessPasswordResult result;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (result != null && result.isSucceeded())
							return;
						uii = null;
						uii = ack.getUii();
						result = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {

						if (result != null)
							return;

						if (null != uii) {
							if (ack.isSucceed()) {
								byte[] dt = ack.getAdditionalData();
								// The reply must carry exactly 4 data bytes to count. A shorter or
								// longer one leaves result null, and the End frame then cancels
								// the box.
								if (dt != null && dt.length == 4) {
									result = PasswordFactory.newGetAccessPasswordResult(
											true, null, uii, dt);
								}
							}
							uii = null;
						}

					}

					@Override
					protected void onEndAck(EndAck ack) {
						// End is the only point where the box is filled or cancelled, so a missing
						// End frame leaves the caller waiting until its 3000 limit.
						if (!producer.isDone()) {
							if (result != null) {
								producer.put(result);
							} else {
								producer.cancel();
							}
						}
					}
				});

				return consumer.poll(3000, null);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}

		}

		@Override
		public final synchronized GetKillPasswordResult getKillPasswordFromSingleTag(final AccessPassword apwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");

			ResultBox<GetKillPasswordResult> retBox = ResultBoxes.create(1);

			final ResultBox<GetKillPasswordResult>.Consumer consumer = retBox.consumer();
			final ResultBox<GetKillPasswordResult>.Producer producer = retBox.producer();
			try {
				// Same flow as getAccessPasswordFromSingleTag, asking for the kill password type;
				// only a 4-byte reply counts.
				sendGetPassword(apwd, Password.Type.KillPassword, new AckListener() {
					UII uii;
					GetKillPasswordResult result;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (result != null && result.isSucceeded())
							return;
						uii = null;
						uii = ack.getUii();
						result = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						if (result != null)
							return;

						if (null != uii) {
							if (ack.isSucceed()) {
								byte[] dt = ack.getAdditionalData();
								if (dt != null && dt.length == 4) {
									result = PasswordFactory.newGetKillPasswordResult(
											true, null, uii, dt);
								}
							}
							uii = null;
						}
					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (!producer.isDone()) {
							if (result != null) {
								producer.put(result);
							} else {
								producer.cancel();
							}
						}
					}
				});

				return consumer.poll(3000, null);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}

		}

		@Override
		public final synchronized UII inventorySingleStep() {

			try {
				// Single-shot inventory: the first Inventory frame fills the box and later ones
				// are ignored through isDone; an End frame with nothing found cancels it.
				ResultBox<UII> retBox = ResultBoxes.create(1);

				final ResultBox<UII>.Consumer consumer = retBox.consumer();
				final ResultBox<UII>.Producer producer = retBox.producer();
				sendInventory(false, false, new AckListener() {

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (producer.isDone())
							return;

						// The UII is built from the 2 PC bytes followed by the EPC bytes, the same
						// layout as InventoryAck.getUii.
						ByteBuilder builder = ByteUtils.newByteBuilder()
								.append2(ack.getPc())
								.append2(ack.getEpc());
						UII uiiBs = UII.getNewInstanceByBytes(builder.toByteArray(), 0);

						producer.put(uiiBs);
					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (!producer.isDone())
							producer.cancel();
					}
				});

				try {
					// Abort is sent whether or not a tag was found, so the single-shot inventory
					// is stopped before returning.
					UII uii = consumer.take(3000, null);
					abort();
					return uii;
				} catch (InterruptedException e) {
					e.printStackTrace();
					abort();
					// Thread.interrupted() clears the thread's interrupt status after the abort,
					// and null is returned to the caller.
					Thread.interrupted();
					return null;
				}
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public synchronized KillResult killSingleTagWithAccessPasswordAndKillPassword(
				final AccessPassword apwd, final KillPassword kpwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");
			Preconditions.checkArgument(kpwd != null, "KillPassword cannot be null");

			ResultBox<KillResult> retBox = ResultBoxes.create(1);
			final ResultBox<KillResult>.Consumer consumer = retBox.consumer();
			final ResultBox<KillResult>.Producer producer = retBox.producer();

			try {
				// Kill uses the single-result pattern; a kill counts only when an access frame
				// succeeds right after an inventory frame for a tag.
				sendKill(apwd, kpwd, new AckListener() {
					UII uii;
					KillResult result;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (result != null && result.isSucceeded())
							return;

						uii = null;
						uii = ack.getUii();
						result = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						if (result != null)
							return;

						if (null != uii) {
							if (ack.isSucceed()) {
								result = PasswordFactory.newKillResult(true, null, uii);
							}
							uii = null;
						}
					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (!producer.isDone()) {
							if (result != null) {
								// offer is used here where lock and get-password use put; either
								// way the box receives the result once, behind the isDone guard.
								producer.offer(result);
							} else {
								producer.cancel();
							}
						}
					}
				});

				return consumer.poll(3000, null);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public final synchronized ReadResult readDataFromSingleTag(final AccessPassword apwd, final Bank bank,
				final int index, final int len) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(bank != null, "bank cannot be null");
			Preconditions.checkArgument(index >= 0 && index <= 0xffff, "index must in [0-0xffff]");
			Preconditions.checkArgument(len > 0 && len <= 0xffff, "len must in [1-0xffff]");

			// Multi-result read with the same collection strategy as
			// readUserDataAndTidFromSingleTag, comparing the data length in words with len.
			final ResultBox<ReadResult> retBox = ResultBoxes.create(100);
			final ResultBox<ReadResult>.Consumer consumer = retBox.consumer();
			final ResultBox<ReadResult>.Producer producer = retBox.producer();

			// Shared failure marker with a -1 code and no data; the loops compare results to it by
			// identity.
			final ReadResult defaultResult = PasswordFactory.newReadResult(false, -1, null, null);

			try {
				sendRead(apwd, bank, index, len, false, false, new AckListener() {
					UII uii;

					@Override
					protected void onBeginAck(BeginAck ack) {
						uii = null;
					}

					@Override
					protected void onActiveAck(ActiveAck ack) {
						// Active frames push the failure marker, which keeps the 300-limit polls
						// from coming back empty while the reader is still active.
						producer.offer(defaultResult);
					}

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						uii = ack.getUii();
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						// No preceding tag or a failed access pushes the failure marker; uii is
						// cleared after every access frame, so each access needs its own Inventory
						// frame.
						if (null == uii || !ack.isSucceed()) {
							producer.offer(defaultResult);
						} else {
							byte[] readData;
							ReadResult result;
							readData = ack.getAdditionalData();
							// Empty or odd-length data is not whole words and also becomes the
							// failure marker.
							if (null == uii || null == readData || readData.length <= 0
									|| readData.length % 2 != 0) {
								producer.offer(defaultResult);
							} else {
								result = PasswordFactory.newReadResult(true, 0, uii, readData);
								producer.offer(result);
							}
						}
						uii = null;
					}

					@Override
					protected void onEndAck(EndAck ack) {
						return;
					}
				});

				ReadResult pre, rr;
				// 以这个值做初始值，表示错误
				pre = defaultResult;
				// First wait has a 3000 limit. Example: len 2 and a 4-byte success return at once
				// after draining the leftovers; a 2-byte success becomes the kept partial result.
				rr = consumer.poll(3000, null);
				if (rr == null) {
					if (Log2.enabled)
						Log2.info(TAG, "readDataFromSingleTag: 直接没等着，本函数返回");
					return defaultResult;
				} else if (rr.isSucceeded()) {
					// getData().length / 2 converts bytes into words, the unit of len.
					if (rr.getData().length / 2 == len) {
						if (Log2.enabled)
							Log2.info(TAG, "readDataFromSingleTag: 直接返回成功，将消耗后面的消息后返回");
						// 继续取数据，直到当前没有为止，丢弃后续的结果，及时反馈这个成功的值
						while (consumer.poll(70, null) != null) {
							if (Log2.enabled)
								Log2.info(TAG, "readDataFromSingleTag:     消耗了一个消息");
						}
						if (Log2.enabled)
							Log2.info(TAG, "readDataFromSingleTag: 返回");
						return rr;
					} else {
						if (Log2.enabled)
							Log2.info(TAG, "readDataFromSingleTag: 直接返回成功，但读取长度不够，尝试继续等下一个数据");
						// 以这个值做初始值，表示一个不完全成功的值
						pre = rr;
					}
				}

				if (rr == defaultResult) {
					if (Log2.enabled)
						Log2.info(TAG, "readDataFromSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
				}

				// Waits in 300-limit rounds. A complete read returns, a strictly longer partial
				// read replaces the kept one, and the first empty poll ends the loop with the best
				// result, or the failure marker.
				while (true) {
					// 继续取数据
					rr = consumer.poll(300, null);
					if (rr == null) {
						if (Log2.enabled)
							Log2.info(TAG, "readDataFromSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
						return pre;
					} else {
						if (rr == defaultResult) {
							if (Log2.enabled)
								Log2.info(TAG, "readDataFromSingleTag: 等到一个默认失败的数据，继续读");
						} else if (rr.isSucceeded()) {
							if (rr.getData().length / 2 == len) {
								if (Log2.enabled)
									Log2.info(TAG, "readDataFromSingleTag: 等到了一个完全成功的数据，本函数返回");
								return rr;
							} else if (rr.getData().length > pre.getData().length) {
								if (Log2.enabled)
									Log2.info(TAG, "readDataFromSingleTag:"
											+ "等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
								pre = rr;
							} else {
								if (Log2.enabled)
									Log2.info(TAG, "readDataFromSingleTag:"
											+ "等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						} else {
							if (Log2.enabled)
								Log2.info(TAG, "readDataFromSingleTag: 等到一个失败的数据，继续读");
						}
					}
				}

			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}

		}

		@Override
		public final synchronized SetAccessPasswordResult setAccessPasswordToSingleTag(final AccessPassword apwd,
				final AccessPassword newApwd) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(newApwd != null, "newApwd cannot be null");

			ResultBox<SetAccessPasswordResult> retBox = ResultBoxes.create(1);
			final ResultBox<SetAccessPasswordResult>.Consumer consumer = retBox.consumer();
			final ResultBox<SetAccessPasswordResult>.Producer producer = retBox.producer();

			try {
				// The new access password goes through the generic set-password command, whose
				// type byte comes from newApwd.getType().
				sendSetPassword(apwd, newApwd, new AckListener() {
					UII uii;
					SetAccessPasswordResult result;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (result != null && result.isSucceeded())
							return;
						uii = null;
						uii = ack.getUii();
						result = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						if (result != null)
							return;

						if (null != uii) {
							if (ack.isSucceed()) {
								int written = ack.getWrittenNum();
								// A success also needs a written count of exactly 2. Any other
								// count leaves result null, so the End frame cancels the box.
								if (written == 2) {
									result = PasswordFactory.newSetAccessPasswordResult(
											true, null, written, uii);
								}
							}
							uii = null;
						}

					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (!producer.isDone()) {
							if (result != null) {
								producer.offer(result);
							} else {
								producer.cancel();
							}
						}
					}

				});

				return consumer.poll(3000, null);

			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public final synchronized SetKillPasswordResult setKillPasswordToSingleTag(final AccessPassword apwd,
				final KillPassword kpwd) {
			Preconditions.checkArgument(apwd != null, "accessPassword cannot be null");
			Preconditions.checkArgument(kpwd != null, "KillPassword cannot be null");

			ResultBox<SetKillPasswordResult> retBox = ResultBoxes.create(1);
			final ResultBox<SetKillPasswordResult>.Consumer consumer = retBox.consumer();
			final ResultBox<SetKillPasswordResult>.Producer producer = retBox.producer();

			try {
				// Same as setAccessPasswordToSingleTag for the kill password, except for how the
				// End frame is handled.
				sendSetPassword(apwd, kpwd, new AckListener() {

					UII uii;
					SetKillPasswordResult result;

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						if (result != null && result.isSucceeded())
							return;
						uii = null;
						uii = ack.getUii();
						result = null;
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						if (result != null)
							return;

						if (null != uii) {
							if (ack.isSucceed()) {
								int written = ack.getWrittenNum();
								if (written == 2) {
									result = PasswordFactory.newSetKillPasswordResult(
											true, null, written, uii);
								}
							}
							uii = null;
						}

					}

					@Override
					protected void onEndAck(EndAck ack) {
						if (!producer.isDone()) {
							if (result != null) {
								producer.put(result);
							} else {
								// Instead of cancelling, this variant puts an explicit failure
								// result, so the caller receives an object with succeeded false
								// rather than whatever a cancelled poll yields.
								producer.put(PasswordFactory.newSetKillPasswordResult(false, null, null, null));
							}
						}
					}
				});
				return consumer.poll(3000, null);
			} catch (IOException e) {
				Log2.logError(e);
				throw new IllegalStateException(NOT_READY_MESSAGE);
			}
		}

		@Override
		public synchronized WriteResult writeDataToSingleTag(final AccessPassword apwd, final Bank bank, final int index,
				final byte data[]) {
			Preconditions.checkArgument(apwd != null, "apwd cannot be null");
			Preconditions.checkArgument(bank != null, "bank cannot be null");
			Preconditions.checkArgument(index >= 0 && index <= 0xffff, "index must in [0-0xffff]");
			// Data must be non-empty and an even number of bytes, whole 16-bit words; index must
			// fit the 2-byte field sendWrite builds.
			Preconditions.checkArgument(data != null && data.length > 0 && data.length % 2 == 0, "data is invalid");

			final ResultBox<WriteResult> retBox = ResultBoxes.create(1);
			final ResultBox<WriteResult>.Consumer consumer = retBox.consumer();
			final ResultBox<WriteResult>.Producer producer = retBox.producer();

			// Failure marker with code -1 and 0 words written; the collection loops compare
			// results to it by identity.
			final WriteResult defaultResult = PasswordFactory.newWriteResult(false, -1, 0, null);

			try {
				sendWrite(apwd, bank, index, data, new AckListener() {
					UII uii;

					@Override
					protected void onBeginAck(BeginAck ack) {
						uii = null;
					}

					@Override
					protected void onActiveAck(ActiveAck ack) {
						producer.offer(defaultResult);
					}

					@Override
					protected void onInventoryAck(InventoryAck ack) {
						uii = ack.getUii();
					}

					@Override
					protected void onTagAccessAck(TagAccessAck ack) {
						int written;
						WriteResult result;

						// Three ways to fail: no preceding tag, a failed access, or a written
						// count of 0 or less. Each pushes the failure marker.
						if (null == uii) {
							producer.offer(defaultResult);
						} else if (!ack.isSucceed()) {
							producer.offer(defaultResult);
						} else if ((written = ack.getWrittenNum()) <= 0) {
							producer.offer(defaultResult);
						} else {
							result = PasswordFactory.newWriteResult(true, 0, written, uii);
							producer.offer(result);
						}
						uii = null;
					}

					@Override
					protected void onEndAck(EndAck ack) {
						return;
					}
				});

				WriteResult pre, rr;
				// 以这个值做初始值，表示错误
				pre = defaultResult;
				rr = consumer.poll(3000, null);
				if (rr == null) {
					if (Log2.enabled)
						Log2.info(TAG, "writeDataToSingleTag: 直接没等着，本函数返回");
					return defaultResult;
				} else if (rr.isSucceeded()) {
					// A complete write is returned at once, without draining the box, unlike the
					// two read methods. Example: 6 data bytes need a written count of 3.
					if (rr.getWrittenWordsNum() == (data.length / 2)) {
						if (Log2.enabled)
							Log2.info(TAG, "writeDataToSingleTag: 直接返回成功，本函数返回");
						return rr;
					} else {
						if (Log2.enabled)
							Log2.info(TAG, "writeDataToSingleTag: 直接返回成功，但写入长度不够，尝试继续等下一个数据");
						// 以这个值做初始值，表示一个不完全成功的值
						pre = rr;
					}
				}

				if (rr == defaultResult) {
					if (Log2.enabled)
						Log2.info(TAG, "writeDataToSingleTag: 直接返回默认失败的值，尝试继续等下一个数据");
				}

				// Later waits have a 300 limit; a higher partial word count replaces the kept
				// result, and the first empty poll returns it.
				while (true) {
					// 继续取数据
					rr = consumer.poll(300, null);
					if (rr == null) {
						if (Log2.enabled)
							Log2.info(TAG, "writeDataToSingleTag: 没等着，估计是结束了，本函数返回以前的结果");
						return pre;
					} else {
						if (rr == defaultResult) {
							if (Log2.enabled)
								Log2.info(TAG, "writeDataToSingleTag: 等到一个默认失败的数据，继续读");
						} else if (rr.isSucceeded()) {
							if (rr.getWrittenWordsNum() == (data.length / 2)) {
								if (Log2.enabled)
									Log2.info(TAG, "writeDataToSingleTag: 等到了一个完全成功的数据，本函数返回");
								return rr;
							} else if (rr.getWrittenWordsNum() > pre.getWrittenWordsNum()) {
								if (Log2.enabled)
									Log2.info(TAG, "writeDataToSingleTag:"
											+ "等到了一个不完全成功的数据，比前一个的数据长，更新以前的结果");
								pre = rr;
							} else {
								if (Log2.enabled)
									Log2.info(TAG, "writeDataToSingleTag:"
											+ "等到了一个不完全成功的数据，不比前一个的数据长，保留以前的结果");
							}
						} else {
							if (Log2.enabled)
								Log2.info(TAG, "writeDataToSingleTag: 等到一个失败的数据，继续读");
						}
					}

				}

			} catch (IOException e) {
				// This method does not rethrow an IOException as IllegalStateException; it prints
				// it and returns null.
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Read-only byte holder: the constructor copies its input and getBytes() returns a fresh
		 * copy.
		 */
		public static final class PayloadBytes {
			byte bytes[];

			private PayloadBytes(byte bytes[]) {
				// A null input stays null internally, and getBytes() turns it into an empty array.
				if (null == bytes)
					this.bytes = null;
				else
					this.bytes = bytes.clone();
			}

			public byte[] getBytes() {
				if (null == bytes)
					return new byte[] {};
				else
					return bytes.clone();
			}
		}

	}

	/** 监听返回帧 */
	public abstract static class AckListener {

		/** Active信息 */
		public static final class ActiveAck extends AckPayload {

			private ActiveAck(final byte[] payload) {
				super(payload);
				// An Active payload is exactly 4 bytes, and all of it is the active time.
				if (this.payload.length != 4)
					throw new IllegalArgumentException(new StringBuilder("payload:")
							.append(ByteUtil.toHexString(payload))
							.toString());
			}

			/**
			 * All four bytes go to ByteUtil.bytesToLong, with byte 0 passed first.
			 */
			public long getActiveTime() {
				return ByteUtil.bytesToLong(this.payload[0], this.payload[1],
						this.payload[2], this.payload[3]);
			}

			@Override
			public String toString() {
				return new ToStringHelper("CommandActive").add("getActiveTime", getActiveTime())
						.toString();
			}
		}

		/** Begin信息 */
		public static final class BeginAck extends AckPayload {

			private BeginAck(final byte[] payload) {
				super(payload);
				// Begin layout, 9 bytes: status byte (0x01 success), 4 bytes at offsets 1 to 4,
				// then a 4-byte begin time.
				if (this.payload.length != 9)
					throw new IllegalArgumentException(new StringBuilder("payload:")
							.append(ByteUtil.toHexString(payload))
							.toString());
			}

			/**
			 * Success is 0x01 here, while TagAccessAck treats 0x00 as success.
			 */
			protected boolean isSucceed() {
				return this.payload[0] == 0x01;
			}

			protected long getMac() {
				return ByteUtil.bytesToLong(this.payload[1], this.payload[2], this.payload[3], this.payload[4]);
			}

			public long getBeginTime() {
				return ByteUtil.bytesToLong(this.payload[5], this.payload[6],
						this.payload[7], this.payload[8]);
			}

			@Override
			public String toString() {
				return new ToStringHelper("CommandBegains").add("isSucceed", isSucceed())
						.add("mac", getMac())
						.add("getBegainTime", getBeginTime())
						.toString();
			}
		}

		/** End信息 */
		public static final class EndAck extends AckPayload {

			private EndAck(final byte[] payload) {
				super(payload);
				// End layout, 9 bytes: status byte, a 4-byte operation status at offsets 1 to 4,
				// then a 4-byte end time.
				if (this.payload.length != 9)
					throw new IllegalArgumentException(new StringBuilder("payload:")
							.append(ByteUtil.toHexString(payload))
							.toString());
			}

			protected boolean isSucceed() {
				return this.payload[0] == 0x01;
			}

			/**
			 * The four status bytes are combined, then cast to int; listeners receive this value
			 * through onEnd.
			 */
			protected int getOperationStatus() {
				return (int) ByteUtil.bytesToLong(this.payload[1], this.payload[2],
						this.payload[3], this.payload[4]);

			}

			public long getEndTime() {
				return ByteUtil.bytesToLong(this.payload[5], this.payload[6],
						this.payload[7], this.payload[8]);
			}

			@Override
			public String toString() {
				return new ToStringHelper("CommandEnd").add("isSucceed", isSucceed())
						.add("getOperationFinishStatus", getOperationStatus())
						.add("getEndTime", getEndTime())
						.toString();
			}
		}

		/** 盘点返回帧内容信息 */
		public static final class InventoryAck extends AckPayload {

			private InventoryAck(final byte[] payload) {
				super(payload);
			}

			/**
			 * Bit 0x02 of the first byte flags FastID data, and bit 0x01 clear means a CRC is
			 * present. For example, 0x02 means FastID with CRC.
			 */
			protected boolean hasFastId() {
				return (this.payload[0] & 0x02) != 0;
			}

			protected boolean hasCrc() {
				return (this.payload[0] & 0x01) == 0;
			}

			/**
			 * Layout from offset 1: antenna byte, 4-byte begin time at 2 to 5, 2-byte RSSI at 6
			 * and 7, 2-byte EPC length at 8 and 9, EPC from offset 10.
			 */
			protected int getAntennaId() {
				return (int) ByteUtil.bytesToLong(this.payload[1]);

			}

			public int getInventoryBeginTime() {
				return (int) ByteUtil.bytesToLong(this.payload[2], this.payload[3],
						this.payload[4], this.payload[5]);
			}

			public int getRssi() {
				return (int) ByteUtil.bytesToLong(new byte[] { this.payload[6], this.payload[7] });

			}

			public int getEpcLength() {

				// The EPC length is counted in bytes; getEpc copies exactly that many bytes
				// starting at offset 10.
				return (int) ByteUtil.bytesToLong(new byte[] { this.payload[8], this.payload[9] });
			}

			public byte[] getEpc() {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// Example: a length of 12 copies payload bytes 10 through 21. A length larger than
				// the payload allows throws ArrayIndexOutOfBoundsException.
				for (int i = 0, len = getEpcLength(); i < len; i++) {
					bo.write(payload[10 + i]);
				}
				return bo.toByteArray();
			}

			/**
			 * @return 有FastId时返回PC前的12个字节，否则返回null
			 */
			public byte[] getTid() {
				if (hasFastId()) {
					int len = 12;

					// With FastID, the 12 bytes just before the trailing 2-byte PC are returned:
					// for a 40-byte payload that is offsets 26 to 37.
					int begian = this.payload.length - 2 - len;
					int end = this.payload.length - 2;

					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					for (int i = begian; i < end; i++) {
						bo.write(payload[i]);
					}
					return bo.toByteArray();
				}
				return null;
			}

			/**
			 * The PC is always the last two bytes of the payload, whatever the EPC length.
			 */
			public byte[] getPc() {
				return new byte[] {
						this.payload[this.payload.length - 2],
						this.payload[this.payload.length - 1] };
			}

			/**
			 * Builds the UII as PC followed by EPC; password, kill, lock and read listeners all
			 * identify tags this way.
			 */
			public UII getUii() {
				ByteUtils.ByteBuilder builder = ByteUtils.newByteBuilder()
						.append2(getPc())
						.append2(getEpc());
				UII uiiBs = UII.getNewInstanceByBytes(builder.toByteArray(), 0);
				return uiiBs;
			}

			@Override
			public String toString() {
				return new ToStringHelper("L8k6cInventory").add("hasFastId", hasFastId())
						.add("hasCrc", hasCrc())
						.add("getAntannaId", getAntennaId())
						.add("getInventoryBegainTime", getInventoryBeginTime())
						.add("getRssi", getRssi())
						.add("getEpcLength", getEpcLength())
						.add("getEpc", ByteUtil.toHexString(getEpc()))
						.add("getTid", ByteUtil.toHexString(getTid()))
						.add("getPc", ByteUtil.toHexString(getPc())).toString();
			}
		}

		/** Tag端返回帧内容信息 */
		public static final class TagAccessAck extends AckPayload {

			private TagAccessAck(final byte[] payload) {
				super(payload);
			}

			/**
			 * 成功时首字节为0
			 */
			public boolean isSucceed() {
				// Success here is a first byte of 0x00, the opposite of Begin and End frames.
				return this.payload[0] == 0x00;
			}

			public long getOperationTime() {

				return ByteUtil.bytesToLong(this.payload[1], this.payload[2],
						this.payload[3], this.payload[4]);
			}

			/**
			 * Fixed offsets from 1: 4-byte operation time, command byte at 5, error byte at 6,
			 * 2-byte MAC error at 7 and 8, 2-byte written count at 9 and 10.
			 */
			public int getCmd() {
				return (int) this.payload[5] & 0xff;
			}

			public int getErrorId() {
				return (int) this.payload[6] & 0xff;
			}

			protected int getMacErrorId() {
				return (int) ByteUtil.bytesToLong(new byte[] { this.payload[7], this.payload[8] });

			}

			public int getWrittenNum() {
				int num = (int) ByteUtil.bytesToLong(new byte[] { this.payload[9], this.payload[10] });
				// Only the low 8 bits survive the mask, so a combined 0x0102 yields 2.
				num &= 0xff;
				return num;
			}

			public byte[] getAdditionalData() {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// Everything from offset 11 to the end is extra data: the bytes read, or a
				// password; an 11-byte payload gives an empty array.
				for (int begain = 11, end = this.payload.length, i = begain; i < end; i++) {
					bo.write(payload[i]);
				}
				return bo.toByteArray();
			}

			@Override
			public String toString() {
				return new ToStringHelper("L8k6cTagAccess").add("isSucceed", isSucceed())
						.add("operationTime", getOperationTime())
						.add("cmd", getCmd())
						.add("errorId", getErrorId())
						.add("macErrorId", getMacErrorId())
						.add("getWritenNum", getWrittenNum())
						.add("getAdditionalData", ByteUtil.toHexString(getAdditionalData()))
						.toString();
			}
		}

		/**
		 * Base for every ack payload: stores a private copy and turns null into an empty array, so
		 * the subclasses' length checks never meet null.
		 */
		protected static class AckPayload {
			protected final byte[] payload;

			protected AckPayload(final byte[] payload) {
				if (null == payload)
					this.payload = new byte[] {};
				else
					this.payload = payload.clone();
			}

			public String toHexString() {
				return ByteUtil.toHexString(payload);
			}
		}

		/**
		 * Every callback is an empty default, so listeners override only the frames they care
		 * about and other frame kinds are ignored.
		 */
		protected void onBeginAck(BeginAck ack) {};

		protected void onActiveAck(ActiveAck ack) {};

		protected void onEndAck(EndAck ack) {};

		protected void onInventoryAck(InventoryAck ack) {};

		protected void onTagAccessAck(TagAccessAck ack) {};
	}

}
