/*
 * Connects a client to a barcode power-control service over LcRpc under one shared service name,
 * and lets the service side answer the same calls through a callback. Each call travels as a
 * PowerMethod id plus an optional byte payload: integers go as four bytes through ByteUtils, and
 * booleans come back as one byte where any nonzero value means true. The client facade is a lazily
 * built singleton whose daemon thread keeps creating, attaching and watching a
 * BarcodeDelayPowerDownClient, and publishes it in the shared client field only while attached.
 * Facade methods read that field once, return null or false when no attached client is present,
 * and swallow call failures, detaching on IOException. The server side maps each incoming method
 * id back to a PowerMethod and hands it to a ServerCallback.
 */
package com.ralvivan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.os.SystemClock;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 条码模块延时下电：基于 IPC 的客户端与服务端。
 */
public class BarcodePowerDelay {

	/**
	 * Wire protocol between client and server: each constant's methodId (0 to 7) is the integer
	 * sent as the RPC method, so both sides must agree on these numbers and changing one breaks
	 * compatibility with a peer built from the other numbering.
	 */
	private enum PowerMethod {
		version(0),
		isPowerOn(1),
		notifyPoweredOn(2),
		notifyPoweredDown(3),
		notifyPowerDownDelay(4),
		notifyPowerDownDelayCancel(5),
		notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn(6),
		setPowerDownDelayTimeByMs(7);

		/**
		 * Reverse index filled once in the static block from values(), so fromMethodId is a single
		 * map lookup; the ids are distinct, so no entry overwrites another.
		 */
		private static final HashMap<Integer, PowerMethod> METHODS_BY_ID;

		static {
			METHODS_BY_ID = new HashMap<Integer, BarcodePowerDelay.PowerMethod>();
			for (PowerMethod b : PowerMethod.values()) {
				METHODS_BY_ID.put(b.methodId, b);
			}
		}

		private final int methodId;

		PowerMethod(int methodId) {
			this.methodId = methodId;
		}

		public int getMethodId() {
			return this.methodId;
		}

		/**
		 * Returns null for an id with no constant, for example 8 or -1; the server's handler
		 * relies on that null to reject unknown methods.
		 */
		private static final PowerMethod fromMethodId(int methodId) {
			return METHODS_BY_ID.get(methodId);
		}

	}


	/**
	 * Both the client channel and the server channel are created with this name, which is how the
	 * two sides find each other.
	 */
	private static final String SERVICE_NAME = "com.ralvivan.support.barcode.framework.power";

	/**
	 * Public entry point for apps: wraps the current attached client and turns every RPC failure
	 * into a null or false result instead of an exception.
	 */
	public static final class BarcodeDelayPowerDownClientFacade {
		private static final String TAG = "BarcodeSannerDelayPowerDownClientFacade";

		private BarcodeDelayPowerDownClientFacade() {
		}

		private static BarcodeDelayPowerDownClientFacade instance;

		/**
		 * The first call builds the instance and starts its connection thread, which may block the
		 * caller for up to 100 ms while the first attach is attempted.
		 */
		public static final BarcodeDelayPowerDownClientFacade getInstance() {
			if (instance == null) {
				instance = new BarcodeDelayPowerDownClientFacade();
				instance.startConnection();
			}
			return instance;
		}
		
		
		private static final String SERVICE_ACTION = "Intent_Action_Senter_Service_SysEmbeded_BarcodeCooperator_BarcodeService";
		private static final String BROADCAST_ACTION = "Intent_Action_Senter_Broadcast_SysEmbeded_BarcodeCooperator_BarcodeServices_Launcher";

		public static final Intent  getServiceIntent(Context context){
			Intent intentOrg = new Intent(SERVICE_ACTION);
			return resolveExplicitIntent(context,intentOrg);
		}
		public static final Intent  getBroadcastIntent(Context context){
			Intent intentOrg = new Intent(BROADCAST_ACTION);
			return resolveExplicitIntent(context,intentOrg);
		}
		
		/**
		 * Turns an action-only intent into one aimed at a concrete component by asking
		 * PackageManager for matching services; it returns null when none or more than one service
		 * matches, so callers must handle null.
		 */
		private static  Intent  resolveExplicitIntent(Context context,Intent implicitIntent){
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
			if (null == resolveInfo || resolveInfo.size() != 1) {
				return null;
			}
			ResolveInfo serviceInfo = resolveInfo.get(0);
			String packageName = serviceInfo.serviceInfo.packageName;
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "packageName:" + packageName);
			}
			String className = serviceInfo.serviceInfo.name;
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "name:" + className);
			}
			ComponentName componentName = new ComponentName(packageName, className);
			// Copies the implicit intent so its action and extras carry over, then pins the
			// resolved package and class.
			Intent explicitIntent = new Intent(implicitIntent);
			explicitIntent.setComponent(componentName);
			return explicitIntent;
		}

		/**
		 * Written by the connection thread (set when attached, cleared in its finally block) and
		 * read by the synchronized facade methods.
		 */
		private BarcodeDelayPowerDownClient client;

		/**
		 * 取消延时下电、查询电源状态并通知已上电
		 * 
		 * @return true:in power on ; false:in power down ;null:未连接到服务或调用失败;
		 */
		public synchronized  Boolean queryPowerState() {
			// Reads the field once into a local so the connection thread clearing it mid-call
			// cannot cause a NullPointerException between the check and the call.
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn:" + "barcodeDelayPowerDownClient==null");
				}
				return null;
			}
			Boolean ret = null;
			try {
				ret = barcodeDelayPowerDownClient.queryPowerState();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				// An I/O failure on the channel asks the client to detach; the connection thread's
				// watch loop then ends and it creates a fresh client.
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				// Restores the interrupt flag that catching InterruptedException cleared, so
				// callers further up can still see the interruption; ret stays null.
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}

			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn:" + ret);
			}
			return ret;

		}

		/**
		 * 
		 * @return 未能读得版本号，则为NULL,其它为版本号
		 */
		public synchronized Integer getVersion() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "version:" + "barcodeDelayPowerDownClient==null");
				}
				return null;
			}
			Integer ret = null;
			try {
				// The reserved argument is fixed at 1 and sent as four bytes; the reply is decoded
				// back to an Integer, or null when the service replies with nothing.
				ret = barcodeDelayPowerDownClient.queryVersion(1);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}

			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "version:" + ret);
			}
			return ret;
		}

		/**
		 * @return ret 空:未连接到服务或调用失败;非空:当前上下电状态（true:上电状态，false:电源关闭）
		 */
		public synchronized Boolean isPowerOn() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "isPowerOn:" + "barcodeDelayPowerDownClient==null");
				}
				return null;
			}
			Boolean ret = null;
			try {
				ret = barcodeDelayPowerDownClient.isPowerOn();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}
			return ret;
		}

		/*
		 * 通知服务已上电
		 */
		public synchronized boolean notifyPoweredOn() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "notifyPoweredOn:" + "barcodeDelayPowerDownClient==null");
				}
				return false;
			}

			// The call's result is discarded; after the attached check this method reports true
			// whether or not the RPC completed.
			try {
				barcodeDelayPowerDownClient.notifyPoweredOn();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "notifyPoweredOn: ok");
			}
			return true;
		}

		/**
		 * 通知服务已下电
		 */
		public synchronized boolean notifyPoweredDown() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "notifyPoweredDown:" + "barcodeDelayPowerDownClient==null");
				}
				return false;
			}
			try {
				barcodeDelayPowerDownClient.notifyPoweredDown();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "notifyPoweredDown: ok");
			}
			return true;
		}

		/**
		 * 通知服务延时下电
		 */
		public synchronized boolean notifyPowerDownDelay() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "notifyPowerDownDelay:" + "barcodeDelayPowerDownClient==null");
				}
				return false;
			}
			try {
				barcodeDelayPowerDownClient.notifyPowerDownDelay();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "notifyPowerDownDelay: ok");
			}
			return true;
		}

		public synchronized boolean notifyPowerDownDelayCancel() {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "notifyPowerDownDelayCancel:" + "barcodeDelayPowerDownClient==null");
				}
				return false;
			}
			try {
				barcodeDelayPowerDownClient.notifyPowerDownDelayCancel();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "notifyPowerDownDelayCancel: ok");
			}
			return true;

		}

		/**
		 * 
		 * @param timeoutByMs
		 *            延时下电时间(毫秒);
		 * @return null 未连接到服务或调用失败；非null:服务返回的设置结果
		 */

		public synchronized Integer setPowerDownDelay(int timeoutByMs) {
			BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
			if (null == barcodeDelayPowerDownClient || !barcodeDelayPowerDownClient.isAttached()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "setPowerDownDelayTimeByMs:" + "barcodeDelayPowerDownClient==null");
				}
				return null;
			}
			Integer ret = null;
			try {
				ret = barcodeDelayPowerDownClient.setPowerDownDelay(timeoutByMs);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
				barcodeDelayPowerDownClient.detach();
			} catch (InterruptedException e1) {
				if (DebugLog.isEnabled()) {
					e1.printStackTrace();
				}
				Thread.currentThread().interrupt();
			} catch (TimeoutException e1) {
				e1.printStackTrace();
			}

			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "setPowerDownDelayTimeByMs: para:" + timeoutByMs + " result:" + ret);
			}
			return ret;
		}

		/**
		 * Set once by startConnection; a second start attempt is refused because this is non-null.
		 */
		private Thread connectionThread;

		/**
		 * 启动后台线程：循环连接服务，断开后重新连接；首次连接结果最多等待100毫秒
		 */
		private synchronized void startConnection() {
			// Guards against starting a second reconnect loop on the same facade.
			if (this.connectionThread != null) {
				throw new IllegalStateException();
			}
			// Used both as a flag and as the monitor that lets the starter wait for the first
			// successful attach.
			final AtomicBoolean connectionTried = new AtomicBoolean();
			Thread t = new Thread() {
				@Override
				public void run() {
					// Runs for the life of the process: each pass builds a fresh client, attaches,
					// watches it, then tears it down and starts over.
					while (true) {
						BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = BarcodeDelayPowerDownClient.create();
						try {
							// Only a success on this first try signals the waiting starter; if it
							// fails, the retry loop below attaches without signalling and the
							// starter's wait simply times out.
							boolean isAttached = barcodeDelayPowerDownClient.tryAttach();
							if (isAttached) {
								if (DebugLog.isEnabled()) {
									DebugLog.debug(TAG, "tryAttach: connected");
								}
								client = barcodeDelayPowerDownClient;
								synchronized (connectionTried) {
									connectionTried.set(true);
									connectionTried.notifyAll();
								}
							} else {
								// Retries once per second until the service can be attached;
								// exceptions from tryAttach leave through the catch below and the
								// outer loop starts again with a new client.
								while (!barcodeDelayPowerDownClient.tryAttach()) {
									if (DebugLog.isEnabled()) {
										DebugLog.debug(TAG, "tryAttach: failed");
									}
									SystemClock.sleep(1000);
								}
								client = barcodeDelayPowerDownClient;
							}

							if (DebugLog.isEnabled()) {
								DebugLog.debug(TAG, "tryAttach: ok");
							}

							// Polls attachment once per second; when it turns false, the client is
							// dropped and a new one is built.
							while (barcodeDelayPowerDownClient.isAttached()) {
								SystemClock.sleep(1000);
							}
							if (DebugLog.isEnabled()) {
								DebugLog.debug(TAG, "disattached");
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Clearing the field before detaching means facade calls that start
							// now see no client rather than one being torn down.
							client = null;
							barcodeDelayPowerDownClient.detach();
						}
					}

				}
			};
			// Daemon, so this endless loop does not keep the process alive on its own.
			t.setDaemon(true);
			t.start();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "start");
			}
			this.connectionThread = t;
			// Waits at most 100 ms, and only if the thread has not already signalled; for example,
			// if attaching succeeds after 40 ms, the wait ends then with the flag true, otherwise
			// getInstance returns with client still null.
			synchronized (connectionTried) {
				if (!connectionTried.get()) {
					try {
						connectionTried.wait(100);
					} catch (InterruptedException e) {
						if (DebugLog.isEnabled()) {
							e.printStackTrace();
						}
						Thread.currentThread().interrupt();
					}
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "start:tried" + connectionTried.get() + "  isAttached:" + (client != null));
			}
		}

	}

	/**
	 * Client contract used by the facade; create() is the only way to obtain one, and each
	 * connection pass makes a new instance because a detached one is not reused.
	 */
	private static abstract class BarcodeDelayPowerDownClient {

		public static final BarcodeDelayPowerDownClient create() {
			return new BarcodeDelayPowerDownClientImpl();
		}

		public abstract boolean tryAttach();

		public abstract boolean isAttached();

		public abstract void detach();

		/**
		 * 
		 * @param reserved
		 *            保留
		 * @return 版本号
		 */
		public abstract Integer queryVersion(int reserved) throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 取消延时下电、查询电源状态并通知已上电
		 * 
		 * @return true条码模块电源打开，false条码模块电源关闭
		 */
		public abstract Boolean queryPowerState() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 获取当前电源状态
		 * 
		 * @return true:in power on ; false:in power down ;
		 */
		public abstract Boolean isPowerOn() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 通知服务已上电
		 */
		public abstract void notifyPoweredOn() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 通知服务已下电
		 */
		public abstract void notifyPoweredDown() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 通知服务延时下电
		 */
		public abstract void notifyPowerDownDelay() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 取消延时下电
		 */
		public abstract void notifyPowerDownDelayCancel() throws RemoteException, IOException, InterruptedException, TimeoutException;

		/**
		 * 设置延时下电时间
		 * 
		 * @param timeoutByMs
		 *            延时(毫秒)
		 * @return 服务返回的设置结果
		 */
		public abstract Integer setPowerDownDelay(int timeoutByMs) throws RemoteException, IOException, InterruptedException, TimeoutException;

	}

	/**
	 * Service-side entry point: create() with a callback, then start() to begin answering client
	 * calls on the shared service name.
	 */
	public static abstract class BarcodeDelayPowerDownServer {

		public static final BarcodeDelayPowerDownServer create(ServerCallback callback) {
			return new BarcodeDelayPowerDownServerImpl(callback);
		}

		/**
		 * One handler per PowerMethod; a handler returning null makes the server reply with no
		 * payload, which the client turns into a null result.
		 */
		public abstract static class ServerCallback {

			public abstract Integer handleVersion(Integer reserved);

			public abstract Boolean handleIsPowerOn();

			public abstract void handleNotifyPoweredOn();

			public abstract void handleNotifyPoweredDown();

			public abstract void handleNotifyPowerDownDelay();

			public abstract void handleNotifyPowerDownDelayCancel();

			public abstract Boolean handleQueryPowerState();
			
			public abstract Integer handleSetPowerDownDelay(Integer timeoutByMs);
		}

		public abstract void start() throws IOException;

		public abstract void stop();
	}

	/**
	 * Sends each request over an LcRpc channel with a 1000 ms timeout and decodes the reply bytes;
	 * every method is synchronized, so calls on one instance are made one at a time.
	 */
	private static final class BarcodeDelayPowerDownClientImpl extends BarcodeDelayPowerDownClient {
		private static final String TAG = "BarcodeDelayPowerDownClientConcreate";
		private static final int DEFAULT_TIMEOUT_MS = 1000;

		@Override
		public synchronized Integer queryVersion(int reserved) throws RemoteException, IOException, InterruptedException,
				TimeoutException {
			// The reserved value goes out as four bytes; a four-byte reply is decoded into the
			// version, and a missing reply becomes null.
			byte[] replay = ipcClient.call(PowerMethod.version.getMethodId(), ByteUtils.toBytesHi2Low(reserved, 4), DEFAULT_TIMEOUT_MS);
			if (replay == null) {
				return null;
			}
			return ByteUtils.toIntHi2Low(replay);
		}

		@Override
		public synchronized Boolean isPowerOn() throws RemoteException, IOException, InterruptedException, TimeoutException {
			byte[] replay = ipcClient.call(PowerMethod.isPowerOn.getMethodId(), null, DEFAULT_TIMEOUT_MS);
			if (replay == null) {
				return null;
			}
			// Only the first reply byte is read; the server sends 1 for true and 0 for false, so
			// any nonzero byte means powered on.
			return replay[0] == 0 ? false : true;
		}

		@Override
		public synchronized void notifyPoweredOn() throws RemoteException, IOException, InterruptedException, TimeoutException {
			ipcClient.call(PowerMethod.notifyPoweredOn.getMethodId(), null, DEFAULT_TIMEOUT_MS);
		}

		@Override
		public synchronized void notifyPoweredDown() throws RemoteException, IOException, InterruptedException, TimeoutException {
			ipcClient.call(PowerMethod.notifyPoweredDown.getMethodId(), null, DEFAULT_TIMEOUT_MS);
		}

		@Override
		public synchronized void notifyPowerDownDelay() throws RemoteException, IOException, InterruptedException, TimeoutException {
			ipcClient.call(PowerMethod.notifyPowerDownDelay.getMethodId(), null, DEFAULT_TIMEOUT_MS);
		}

		@Override
		public synchronized void notifyPowerDownDelayCancel() throws RemoteException, IOException, InterruptedException, TimeoutException {
			ipcClient.call(PowerMethod.notifyPowerDownDelayCancel.getMethodId(), null, DEFAULT_TIMEOUT_MS);
		}

		@Override
		public synchronized Integer setPowerDownDelay(int timeoutByMs) throws RemoteException, IOException, InterruptedException,
				TimeoutException {
			byte[] replay = ipcClient.call(PowerMethod.setPowerDownDelayTimeByMs.getMethodId(), ByteUtils.toBytesHi2Low(timeoutByMs, 4), DEFAULT_TIMEOUT_MS);
			if (replay == null) {
				return null;
			}
			return ByteUtils.toIntHi2Low(replay);
		}
		@Override
		public synchronized Boolean queryPowerState() throws RemoteException, IOException, InterruptedException, TimeoutException {
			byte[] replay = ipcClient.call(PowerMethod.notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn.getMethodId(), null, DEFAULT_TIMEOUT_MS);
			if (replay == null) {
				return null;
			}
			return replay[0] == 0 ? false : true;
		}

		/**
		 * The channel used to reach the service; its handler answers null to any request the
		 * service side might send, as this side only makes calls.
		 */
		LcRpc.RpcServer ipcClient = LcRpc.RpcServer.create(SERVICE_NAME, new LcRpc.RpcServer.ServerHandler() {
			@Override
			public void onClose() {
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "lpcSenterLcClient:onDisconnected");
				}
			}

			@Override
			public byte[] handle(int method, byte[] data) {
				return null;
			}
		});

		private BarcodeDelayPowerDownClientImpl() {
		}

		/**
		 * Returns false when the channel reports it is not running or cannot start, and throws
		 * IllegalStateException when isClosed() or isStartable() rule out attaching; the
		 * connection thread catches those exceptions and starts over.
		 */
		@Override
		public synchronized boolean tryAttach() {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "tryAttach:");
			}
			if (!ipcClient.isRunning()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "tryAttach:" + "detectServer == flase");
				}
				return false;
			}
			if (ipcClient.isClosed()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "tryAttach:" + "isAttached == true?");
				}
				throw new IllegalStateException();
			}
			if (!ipcClient.isStartable()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "tryAttach:" + "reinitializable == false");
				}
				throw new IllegalStateException();
			}
			if (!ipcClient.start()) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "tryAttach:" + "attach == false");
				}
				return false;
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "barcode client tryAttach ok");
			}
			return true;
		}

		@Override
		public synchronized boolean isAttached() {
			return ipcClient.isClosed();
		}

		@Override
		public synchronized void detach() {
			if (ipcClient.isClosed()) {
				ipcClient.close();
			}
		}
	}

	/**
	 * Decodes each incoming request into a PowerMethod, forwards it to the callback and encodes
	 * the callback's answer in the same byte format the client decodes.
	 */
	private static class BarcodeDelayPowerDownServerImpl extends BarcodeDelayPowerDownServer {
		private static final String TAG = "BarcodeDelayPowerDownServerConcreate";
		private final ServerCallback callback;

		public BarcodeDelayPowerDownServerImpl(ServerCallback callback) {
			super();
			// The null check keeps handle() from failing later, since every recognised method
			// calls the callback.
			if (callback == null) {
				throw new IllegalArgumentException();
			}
			this.callback = callback;
		}

		/**
		 * The listener reads callback only when a request arrives, by which time the constructor
		 * has assigned it, even though this field is initialised before the constructor body runs.
		 */
		LcRpc.RpcClient ipcServer = LcRpc.RpcClient.create(SERVICE_NAME, new LcRpc.RpcClient.ClientListener() {

			@Override
			public void onConnect(int clientId) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "onNewClientAccepted:" + clientId);
				}
			}

			@Override
			public void onDisconnect(int clientId) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "onClientLeaving:" + clientId);
				}
			}

			@Override
			public byte[] handle(int clientId, int method, byte[] args) {
				// Unknown ids, for example 9, get a null reply and never reach the callback.
				PowerMethod methodHead = PowerMethod.fromMethodId(method);
				if (methodHead == null) {
					return null;
				}
				switch (methodHead) {
				case version: {
					// A request without payload passes null to the handler; otherwise the four
					// bytes are decoded, so a client sending reserved 1 gives handleVersion the
					// value 1.
					Integer replay = callback.handleVersion(args != null ? ByteUtils.toIntHi2Low(args) : null);
					if (replay == null) {
						return null;
					}
					return ByteUtils.toBytesHi2Low(replay, 4);
				}
				case isPowerOn: {
					Boolean replay = callback.handleIsPowerOn();
					if (replay == null) {
						return null;
					}
					// Booleans go back as one byte, {1} for true and {0} for false, matching the
					// client's check of the first byte.
					return replay ? new byte[]{1} : new byte[1];
				}
				// Notification methods carry no result, so the server always replies with no
				// payload.
				case notifyPoweredOn: {
					callback.handleNotifyPoweredOn();
					return null;
				}
				case notifyPoweredDown: {
					callback.handleNotifyPoweredDown();
					return null;
				}
				case notifyPowerDownDelay: {
					callback.handleNotifyPowerDownDelay();
					return null;
				}
				case notifyPowerDownDelayCancel: {
					callback.handleNotifyPowerDownDelayCancel();
					return null;
				}
				case setPowerDownDelayTimeByMs: {
					Integer replay = callback.handleSetPowerDownDelay(args != null ? ByteUtils.toIntHi2Low(args) : null);
					if (replay == null) {
						return null;
					}
					return ByteUtils.toBytesHi2Low(replay, 4);
				}
				case notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn: {
					Boolean replay = callback.handleQueryPowerState();
					if (replay == null) {
						return null;
					}
					return replay?new byte[]{1} :new byte[1];
				}
				default:
					break;
				}
				return null;
			}
		});

		@Override
		public void start() throws IOException {
			// Starting is refused when the channel reports isClosed() or is not startable;
			// otherwise the channel starts and may throw IOException.
			if (ipcServer.isClosed()) {
				throw new IllegalStateException();
			}
			if (!ipcServer.isStartable()) {
				throw new IllegalStateException();
			}

			ipcServer.start();
		}

		@Override
		public void stop() {
			if (ipcServer.isClosed()) {
				ipcServer.close();
			}
		}

	}

}
