/*
 * Receives statistics reports that StatisticsProxy sends over the local channel named by
 * SERVICE_NAME and passes each decoded report to a listener. getInstance creates one gatherer and
 * starts its server. If the server fails to connect, nothing is stored and null is returned, so
 * the next call tries again. Later calls only replace the listener, and stop closes the server and
 * clears the singleton.
 */
package com.ralvivan;


import java.io.IOException;

public class StatisticsGatherer {
	private static final String TAG = "GatherStubInApp";

	final static String SERVICE_NAME = "FunctionStatistic";

	public static abstract class ReportListener {
		public abstract void onReport(StatisticsProxy.Report report);
	}

	private static StatisticsGatherer instance;

	public final synchronized static StatisticsGatherer getInstance(
			ReportListener lisener) {
		if (instance == null) {
			StatisticsGatherer gatherStub = new StatisticsGatherer();
			gatherStub.setListener(lisener);
			if (gatherStub.startServer()) {
				instance = gatherStub;
			}
		} else {
			instance.setListener(lisener);
		}
		return instance;
	}

	private StatisticsGatherer() {
	}

	private boolean startServer() {
		// Each new gatherer starts once; a second start on the same object throws.
		if (this.server != null) {
			throw new IllegalStateException();
		}

		if (DebugLog.isEnabled()) {
			DebugLog.info(TAG, "serverThread in");
		}
		this.server = LcProtocol.LcServer.create(SERVICE_NAME,
				new LocalChannels.LcServer.ServerCallback() {

					@Override
					public void onData(int id, byte[] bs) {
						// Data that does not decode to a report, or that arrives while no listener
						// is set, is dropped.
						ReportListener gatherListener = listener;
						if (gatherListener != null) {
							StatisticsProxy.Report report = StatisticsProxy.Report.fromBytes(bs);
							if (report != null) {
								gatherListener.onReport(report);
							}
						}
					}

					@Override
					public void onConnected(int id) {

					}

					@Override
					public void onDisconnected(int id) {

					}

					@Override
					public void onError(Exception e) {

					}
				});
		try {
			this.server.connect();
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "start ok");
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "start faile");
			}
			return false;
		}
	}

	LcProtocol.LcServer server;

	ReportListener listener;

	private void setListener(ReportListener lisener) {
		this.listener = lisener;
	}

	/**
	 * The singleton is cleared only if it is still this object, so stopping an older gatherer
	 * leaves a newer one in place.
	 */
	public void stop() {
		this.server.close();
		synchronized (StatisticsGatherer.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

}
