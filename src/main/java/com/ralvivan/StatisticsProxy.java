/*
 * Queues usage reports from the app and sends them in the background to the local channel
 * "FunctionStatistic", where StatisticsGatherer decodes them. Each report method builds a Report
 * stamped with the current time, serialises it to JSON bytes and offers it to a bounded queue. The
 * singleton's daemon sender thread connects a client and drains the queue. On any failure it
 * closes the client, waits a minute and reconnects. Report converts to bytes with toBytes and back
 * with fromBytes, using the same four JSON keys.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.CommandTransceiver.Debug;

import java.sql.Timestamp;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsProxy {
	private static final String TAG = "GatherProxyInSdk";

	/**
	 * Immutable record of one function use; its version field is always GuangDong and is not read
	 * from parsed bytes.
	 */
	public static final class Report {
		private static final String KEY_VERSION = "Key4Version";
		private static final String KEY_FUNCTION = "Key4Function";
		private static final String KEY_OPERATION = "Key4Operation";
		private static final String KEY_TIME = "Key4Time";

		public static enum ReportVersion {
			GuangDongDemo(1),

			GuangDong(2);

			private final int code;

			private ReportVersion(int code) {
				this.code = code;
			}

			public int getCode() {
				return code;
			}

			static ReportVersion fromCode(int code) {
				for (ReportVersion value : ReportVersion.values()) {
					if (value.getCode() == code) {
						return value;
					}
				}
				return null;
			}
		}

		public static enum ReportOperation {
			Init("O_Init"), BarcodeScan("O_BarcodeScan");

			private final String value;

			private ReportOperation(String type) {
				this.value = type;
			}

			public final String getValue() {
				return this.value;
			}

			/**
			 * Exact, case-sensitive match on the wire string: "O_Init" gives Init, while null or
			 * unmatched text gives null.
			 */
			final static ReportOperation fromValue(String v) {
				if (v == null)
					return null;
				ReportOperation[] fts = values();
				for (int i = 0; i < fts.length; ++i) {
					if (fts[i].getValue().equals(v)) {
						return fts[i];
					}
				}
				return null;
			}
		}

		public static enum ReportFunction {
			Barcode("F_Barcode"), Xdsl("F_Xdsl"), Pon("F_Pon"), RedLight(
					"F_RedLight"), Lookfor("F_Lookfor"), Dmm("F_Dmm"), Fsm(
					"F_Fsm"), Onu("F_Onu");

			private final String value;

			private ReportFunction(String type) {
				this.value = type;
			}

			public final String getValue() {
				return this.value;
			}

			final static ReportFunction fromValue(String v) {
				if (v == null)
					return null;
				ReportFunction[] fts = values();
				for (int i = 0; i < fts.length; ++i) {
					if (fts[i].getValue().equals(v)) {
						return fts[i];
					}
				}
				return null;
			}
		}

		public ReportVersion getVersion() {
			return this.version;
		}

		public ReportFunction getFunction() {
			return this.function;
		}

		public ReportOperation getOperation() {
			return this.operation;
		}

		public Date getTime2() {
			return this.timestamp;
		}

		@Override
		public String toString() {
			return "Report Version:" + this.version.code + " function:"
					+ this.function.value + " operation:" + this.operation.value
					+ " data:" + this.timestamp;
		}

		private final ReportVersion version = ReportVersion.GuangDong;

		private final ReportFunction function;

		private final ReportOperation operation;

		private final Date timestamp;

		private Report(ReportFunction type, ReportOperation operation, Date ts) {
			this.function = type;
			this.operation = operation;
			this.timestamp = ts;
		}

		static Report create(ReportFunction type, ReportOperation reportType,
							 Date ts) {
			return new Report(type, reportType, ts);
		}

		/**
		 * Writes version code 2, the function and operation wire strings, and the time as epoch
		 * milliseconds (for example Key4Function "F_Pon"); getBytes uses the platform default
		 * charset, as does new String in fromBytes, and a JSON failure yields an empty array.
		 */
		public byte[] toBytes() {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(KEY_VERSION, ReportVersion.GuangDong.getCode());
				jsonObject.put(KEY_FUNCTION, this.function.getValue());
				jsonObject.put(KEY_OPERATION, this.operation.getValue());
				jsonObject.put(KEY_TIME, this.timestamp.getTime());
				String retString = jsonObject.toString();
				if (retString != null) {
					return retString.getBytes();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new byte[0];
		}

		public final static Report fromBytes(byte[] bs) {
			try {
				// A missing key or wrong value type throws JSONException and yields null, as does
				// function or operation text that matches no constant.
				String paramterString = new String(bs);
				JSONObject jsonObject = new JSONObject(paramterString);
				int cameVersion = jsonObject.getInt(KEY_VERSION);
				// An unknown version code makes fromCode return null, and switching on a null enum
				// throws NullPointerException, which the general catch turns into a null result;
				// only code 2 reaches the GuangDong case.
				switch (ReportVersion.fromCode(cameVersion)) {
					case GuangDong: {
						ReportFunction function = ReportFunction
								.fromValue(jsonObject.getString(KEY_FUNCTION));
						if (function == null) {
							return null;
						}
						ReportOperation operation = ReportOperation
								.fromValue(jsonObject.getString(KEY_OPERATION));
						if (operation == null) {
							return null;
						}
						// The time comes back as epoch milliseconds in a plain Date, so a report
						// sent with a Timestamp returns as a Date of the same instant.
						long tl = jsonObject.getLong(KEY_TIME);
						return new Report(function, operation, new Date(tl));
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

	private static StatisticsProxy instance;

	/**
	 * The sender thread is started only once, when the single instance is first created.
	 */
	public final synchronized static StatisticsProxy getInstance() {
		if (instance == null) {
			instance = new StatisticsProxy();
			instance.start();
		}
		return instance;
	}

	/**
	 * Holds at most 1000 serialised reports; offer in the report methods drops a new report when
	 * the queue is full instead of blocking the caller.
	 */
	ArrayBlockingQueue<byte[]> pending = new ArrayBlockingQueue<byte[]>(1000);

	private StatisticsProxy() {
	}

	private synchronized void start() {
		this.senderThread.setDaemon(true);
		this.senderThread.start();
	}

	/**
	 * A report taken from the queue stays in lastestLcAble until its send returns, so if send
	 * throws, the outer loop keeps it and sends it first after the next connect.
	 */
	Thread senderThread = new Thread() {
		public void run() {
			// an unsent report is kept and resent after reconnecting
			byte[] lastestLcAble = null;
			while (true) {
				LcProtocol.LcClient simple = LcProtocol.LcClient.create("FunctionStatistic", new LocalChannels.LcClient.ClientListener() {

					@Override
					public void onData(byte[] bs) {

					}

					@Override
					public void onError(Exception e) {

					}
				});
				try {
					simple.connect();
					while (true) {
						if (lastestLcAble != null) {
							simple.send(lastestLcAble);
						}
						// take blocks until a report is queued.
						lastestLcAble = pending.take();
						if (lastestLcAble != null) {
							simple.send(lastestLcAble);
							Debug.BytesLog.debug(TAG, "send:", lastestLcAble);
							lastestLcAble = null;
						}
					}
				} catch (Exception e) {
					// Any failure, including a failed connect, ends this connection; finally
					// closes the client and the thread sleeps 60 seconds (60 * 1000 ms) before
					// creating a new client.
					if (DebugLog.isEnabled()) {
						DebugLog.error(TAG, "no sdk server found");
					}
				} finally {
					simple.close();
				}
				SystemClock.sleep(60 * 1000);
			}
		}
	};

	/**
	 * Each report method records the Init operation for its function, except reportBarcodeScan,
	 * which records BarcodeScan.
	 */
	public void reportXdsl() {
		this.pending.offer(Report.create(Report.ReportFunction.Xdsl,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportPon() {
		this.pending.offer(Report.create(Report.ReportFunction.Pon,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportRedLight() {
		this.pending.offer(Report.create(Report.ReportFunction.RedLight,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportLookfor() {
		this.pending.offer(Report.create(Report.ReportFunction.Lookfor,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportDmm() {
		this.pending.offer(Report.create(Report.ReportFunction.Dmm,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportFsm() {
		this.pending.offer(Report.create(Report.ReportFunction.Fsm,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportOnu() {
		this.pending.offer(Report.create(Report.ReportFunction.Onu,
				Report.ReportOperation.Init,
				new Timestamp(new Date().getTime())).toBytes());
	}

	public void reportBarcodeScan() {
		this.pending
				.offer(Report.create(Report.ReportFunction.Barcode,
						Report.ReportOperation.BarcodeScan,
						new Timestamp(new Date().getTime())).toBytes());
	}

}
