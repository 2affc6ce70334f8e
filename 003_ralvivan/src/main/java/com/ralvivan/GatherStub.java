/*
 * Receives statistics records over a MessageChannel server named by STATISTIC_NAME and passes each
 * decoded record to one listener. getInstance creates the single shared stub lazily, and later
 * calls only replace the listener. stop shuts the server down and clears the shared stub.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.io.IOException;

public class GatherStub {
	
	static final String STATISTIC_NAME = "FunctionStatistic";
	
	public abstract static class GatherListener{
		public abstract void onReport(Statistics.StatisticsRecord r);
	}
	
	private static GatherStub instance = null;

	
	/**
	 * The stub is published only if its server starts. If the start fails, this returns null and
	 * the next call tries again with a new stub. The lock on the class is the same one stop uses,
	 * so creating and clearing the stub never overlap.
	 */
	public static final  synchronized GatherStub getInstance(GatherListener lisener){
		if(instance == null){
			GatherStub stub = new GatherStub();
			stub.setListener(lisener);
			if(stub.startServer()){
				instance = stub;
			}
		}else{
			instance.setListener(lisener);
		}
		
		return instance;
	}
	
	private final static String TAG = "GatherStubInApp";
	MessageChannel.Server server;
	GatherListener listener;
	
	private GatherStub() {}
	
	private boolean startServer(){
		if(server != null){
			// Each stub starts its server once, and getInstance calls this only on a freshly built
			// stub.
			throw new IllegalStateException();
		}
		
		LogUtil.error(TAG, "serverThread in");
		server = new MessageChannel.Server(STATISTIC_NAME) {
			@Override
			protected void onReceive(Integer t, byte[] d) {
				
				// The field is read once into a local, so the null check and the call see the same
				// listener even if getInstance replaces it meanwhile. Messages are dropped when
				// there is no listener or when fromBytes returns null.
				GatherListener lis = GatherStub.this.listener;
				if(lis != null){
					Statistics.StatisticsRecord r = Statistics.StatisticsRecord.fromBytes(d);
					if(r != null){
						lis.onReport(r);
					}
				}
			}
		};
		
		try {
			server.start();
			LogUtil.error(TAG, "start ok");
			return true;
		} catch (IOException e1) {
			e1.printStackTrace();
			LogUtil.error(TAG, "start faile");
			return false;
		}
		
	}
	
	private void setListener(GatherListener lisener){
		this.listener = lisener;
	}
	
	/**
	 * The server is stopped first, and then the shared stub is cleared only if it is still this
	 * one, so the next getInstance starts a new server.
	 */
	public void stop(){
		server.stop();
		synchronized (GatherStub.class) {
			if(instance == this){
				instance = null;
			}
		}
	}
}
