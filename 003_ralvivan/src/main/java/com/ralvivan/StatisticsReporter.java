/*
 * Collects feature-usage events and sends them through a FrameCodec.SenderSession named
 * FunctionStatistic on a background thread. Each report method builds a StatisticsRecord for one
 * function and operation, stamped with the current time. It serializes the record to JSON bytes
 * and offers them to a bounded queue. The single instance, created on the first getInstance call,
 * starts a daemon thread. That thread connects a session, takes records from the queue and sends
 * them one at a time. On any exception it closes the session, waits a minute and reconnects, first
 * resending the record that had not been cleared.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.BytesLog;

import java.sql.Timestamp;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 统计各功能的使用并上报.
 */
public final class StatisticsReporter {
	private final static String TAG = "GatherProxyInSdk";

	public static final class StatisticsRecord implements
			FrameCodec.Frame {
		/**
		 * Only the numeric code is serialized. fromCode maps a code back to its constant and
		 * returns null for any code not listed, such as 3.
		 */
		public enum VersionType {
			GuangDongDemo(1), GuangDong(2), ;

			private final int code;

			private VersionType(int code) {
				this.code = code;
			}

			public int getCode() {
				return code;
			}

			static VersionType fromCode(int code) {
				for (VersionType version : VersionType.values()) {
					if (version.getCode() == code)
						return version;
				}
				return null;
			}
		}

		/**
		 * The labels are the strings written into records. fromLabel matches them exactly, so case
		 * matters, and returns null for null or unknown text.
		 */
		public enum FunctionType {
			Barcode("F_Barcode"),

			Xdsl("F_Xdsl"),

			Pon("F_Pon"),

			RedLight("F_RedLight"),

			Lookfor("F_Lookfor"),

			Dmm("F_Dmm"),

			Fsm("F_Fsm"),

			Onu("F_Onu"), ;

			private final String label;

			private FunctionType(String type) {
				this.label = type;
			}

			public final String getLabel() {
				return label;
			}

			final static FunctionType fromLabel(String v) {
				if (v == null)
					return null;
				for (FunctionType type : values()) {
					if (type.getLabel().equals(v))
						return type;
				}
				return null;
			}
		}

		public enum OperationType {
			Init("O_Init"),

			BarcodeScan("O_BarcodeScan"),

			;

			private final String label;

			private OperationType(String type) {
				this.label = type;
			}

			public final String getLabel() {
				return label;
			}

			final static OperationType fromLabel(String v) {
				if (v == null)
					return null;
				for (OperationType type : values()) {
					if (type.getLabel().equals(v))
						return type;
				}
				return null;
			}
		}

		private final static String VERSION_KEY = "Key4Version";
		private final static String FUNCTION_KEY = "Key4Function";
		private final static String OPERATION_KEY = "Key4Operation";
		private final static String TIME_KEY = "Key4Time";

		/**
		 * The version is always GuangDong, and toBytes writes GuangDong's code, 2, directly. Every
		 * record produced here therefore carries version 2, and GuangDongDemo (1) is never
		 * written.
		 */
		private final VersionType version = VersionType.GuangDong;
		private final FunctionType function;
		private final OperationType operation;
		private final Date time;

		public VersionType getVersion() {
			return version;
		}

		public FunctionType getFunction() {
			return function;
		}

		public OperationType getOperation() {
			return operation;
		}

		public Date getTime2() {
			return time;
		}

		private StatisticsRecord(FunctionType fucntion,
				OperationType reportOperation, Date ts) {
			this.function = fucntion;
			this.operation = reportOperation;
			this.time = ts;
		}

		static StatisticsRecord create(FunctionType type,
				OperationType reportType, Date ts) {
			return new StatisticsRecord(type, reportType, ts);
		}

		/**
		 * Builds a JSON object holding the version code, the function label, the operation label
		 * and the time in epoch milliseconds, then encodes it in the platform default charset. For
		 * example, a Pon Init report at time 1000 becomes
		 * {"Key4Version":2,"Key4Function":"F_Pon","Key4Operation":"O_Init","Key4Time":1000},
		 * though the key order may differ. A JSONException yields an empty array, and the report
		 * methods still queue it.
		 */
		@Override
		public byte[] toBytes() {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject
						.put(VERSION_KEY, VersionType.GuangDong.getCode());
				jsonObject
						.put(FUNCTION_KEY, function.getLabel());
				jsonObject.put(OPERATION_KEY,
						operation.getLabel());
				jsonObject.put(TIME_KEY, time.getTime());
				String retString = jsonObject.toString();
				if (retString != null)
					return retString.getBytes();
				else
					return new byte[0];
			} catch (JSONException e) {
				e.printStackTrace();
				return new byte[0];
			}
		}

		/**
		 * Reverses toBytes, but only version 2 records with known labels are rebuilt. Version 1
		 * falls to the default branch and returns null. For a code with no constant, fromCode
		 * returns null and the switch throws NullPointerException. The generic catch logs that
		 * exception and the method returns null, as it also does for malformed JSON or a missing
		 * key.
		 */
		public final static StatisticsRecord fromBytes(byte[] bs) {
			try {
				String paramterString = new String(bs);
				JSONObject jsonObject = new JSONObject(paramterString);
				int cameVersion = jsonObject.getInt(VERSION_KEY);
				switch (VersionType.fromCode(cameVersion)) {
				case GuangDong: {
					FunctionType function = FunctionType
							.fromLabel(jsonObject.getString(FUNCTION_KEY));
					if (function == null)
						return null;
					OperationType operation = OperationType
							.fromLabel(jsonObject
									.getString(OPERATION_KEY));
					if (operation == null)
						return null;
					long tl = jsonObject.getLong(TIME_KEY);
					return new StatisticsRecord(function, operation, new Date(
							tl));
				}
				default:
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	// /////////////////////////////////////////////////////

	private static StatisticsReporter instance;

	/**
	 * Creation is lazy and happens while the class lock is held. The first caller assigns the
	 * instance and starts its sender thread before releasing the lock, so other callers wait until
	 * the thread is running.
	 */
	public static final synchronized StatisticsReporter getInstance() {
		if (instance == null) {
			(instance = new StatisticsReporter()).startSenderThread();
		}
		return instance;
	}

	/**
	 * The queue holds at most 1000 serialized records. The report methods use offer and ignore its
	 * result, so a record is silently dropped when the queue is full, for example after a long
	 * stretch with no successful connection.
	 */
	ArrayBlockingQueue<byte[]> reportQueue = new ArrayBlockingQueue<byte[]>(1000);

	private StatisticsReporter() {
	}

	private synchronized void startSenderThread() {
		senderThread.setDaemon(true);
		senderThread.start();
	}

	/**
	 * The outer loop reconnects forever, and the inner loop blocks in take until a record arrives.
	 * A record is cleared only after send returns. If send throws, the record stays in
	 * lastestLcAble and is sent again first on the next connection.
	 */
	Thread senderThread = new Thread() {
		@Override
		public void run() {
			FrameCodec.SenderSession simple;
			byte[] lastestLcAble = null;
			while (true) {
				simple = new FrameCodec.SenderSession(
						"FunctionStatistic");
				try {
					simple.connect();
					while (true) {
						// resend the record that failed before the last reconnect
						if (lastestLcAble != null)
							simple.send(lastestLcAble);
						lastestLcAble = reportQueue.take();
						if (lastestLcAble != null) {
							simple.send(lastestLcAble);

							BytesLog.debugBytes(TAG, "send:",
									lastestLcAble);

							lastestLcAble = null;
						}
					}
				} catch (Exception e) {
					LogUtil.debug(TAG, "no sdk server found");
				} finally {
					// Closing in finally releases the session before the pause, whether connect or
					// send failed.
					simple.close();
				}
				// Attempts are spaced by a fixed 60000 ms wait. Records reported in the meantime
				// accumulate in the queue, up to its capacity.
				SystemClock.sleep(60000);
			}
		}
	};

	/**
	 * The Timestamp is passed as a Date, and toBytes uses only its millisecond value.
	 */
	public void reportXdsl() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Xdsl,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportPon() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Pon,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportRedLight() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.RedLight,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportLookfor() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Lookfor,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportDmm() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Dmm,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportFsm() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Fsm,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	public void reportOnu() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Onu,
				StatisticsRecord.OperationType.Init, new Timestamp(new Date()
						.getTime())).toBytes());
	}

	/**
	 * This is the only report whose operation is not Init.
	 */
	public void reportBarcodeScan() {
		reportQueue.offer(StatisticsReporter.StatisticsRecord.create(
				StatisticsRecord.FunctionType.Barcode,
				StatisticsRecord.OperationType.BarcodeScan,
				new Timestamp(new Date().getTime())).toBytes());
	}
}
