package com.ralvivan;

import android.location.GpsReceiverMsgCarer;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用于访问GPS透传模式,且仅一个透传者。<br>
 */
public class GpsRelay {

	private static GpsRelay instance;

	/**
	 * 初始化
	 * 
	 * @param locationManager
	 *            GPS管理对象,can't null
	 * @throws IllegalArgumentException
	 *             locationManager为空
	 * @throws IllegalStateException
	 *             GpsRelay已初始化
	 */
	public static synchronized void init(LocationManager locationManager) {

		if (locationManager == null)
			throw new IllegalArgumentException();
		// Only one initialisation per process; a second call throws rather than replacing the
		// LocationManager.
		if (instance != null)
			throw new IllegalStateException("has been initialized");
		instance = new GpsRelay(locationManager);

	}

	/**
	 * 查询GpsRelay是否初始化
	 * 
	 * @return true or false
	 */
	public static synchronized Boolean isInitialized() {
		if (instance != null)
			return true;
		else
			return false;
	}

	/**
	 * @return GpsRelay静态实例
	 * @throws IllegalStateException
	 *             GpsRelay未初始化
	 */
	public static synchronized GpsRelay getInstance()
			throws IllegalStateException {
		if (instance == null)
			throw new IllegalStateException("not initialized");
		else
			return instance;
	}

	private final LocationManager locationManager;

	private GpsRelay(LocationManager locationManager) {
		if (locationManager == null)
			throw new IllegalArgumentException();
		this.locationManager = locationManager;
	}

	/**
	 * 
	 * 过滤接口 <br>
	 *
	 */
	public abstract static class GpsMessageFilter {
		/**
		 * 过滤 将发给GPS的信息
		 * 
		 * 
		 * @param srcData
		 * 
		 * @return 最终写入的数据,不能为空
		 */
		public abstract byte[] filterSend(byte[] srcData);

		/**
		 * 过滤 GPS返回的信息
		 * 
		 * 
		 * @param srcData
		 * @return 最终收到的数据,不能为空
		 */
		public abstract byte[] filterRecv(byte[] srcData);

		/**
		 * a delegates to filterRecv and b to filterSend. The same carer object must be used to
		 * register and to unregister.
		 */
		private final GpsReceiverMsgCarer carer = new GpsReceiverMsgCarer() {

			@Override
			public byte[] a(byte[] src) {

				return filterRecv(src);
			}

			@Override
			public byte[] b(byte[] src) {

				return filterSend(src);
			}

		};

		private GpsReceiverMsgCarer getCarer() {
			return carer;
		}

	}

	/**
	 * Send raw data to GPS
	 * 
	 * @param rawData
	 *            传给GPS的数据
	 */
	public synchronized void sendRawData(byte[] rawData) throws IOException {
		Bundle bundle = new Bundle();
		// Bytes go to the GPS provider as the "_rawdata_" extra command, under the bundle key
		// "rawdata".
		bundle.putByteArray("rawdata", rawData);
			locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER,
					"_rawdata_", bundle);

	}

	/**
	 * Static, so at most one filter exists per process.
	 */
	private static final AtomicReference<GpsMessageFilter> filterHolder = new AtomicReference<GpsMessageFilter>();

	/**
	 * Get Gps message filter
	 * 
	 * @return the filter which has been set, or null if none
	 */
	public synchronized GpsMessageFilter getFilter() {
		synchronized (filterHolder) {
			return filterHolder.get();
		}
	}

	/**
	 * Set a filter in traffic between GPS service and GPS generator<br>
	 * 
	 * 
	 * @param filter
	 *           <br>
	 * @return true if success; false if failure;<br>
	 */
	public synchronized Boolean setFilter(GpsMessageFilter filter) {
		if (filter == null) {
			throw new IllegalArgumentException();
		}
		synchronized (filterHolder) {
			if (filterHolder.get() != null) {
				throw new IllegalStateException(
						" a filter already had been set,multi-filter is not supported");
			}
			// The filter is stored only if the LocationManager accepts its carer. On false nothing
			// is recorded and setFilter may be tried again.
			if (locationManager.addGpsReceiverMsgCarer(filter.getCarer())) {
				filterHolder.set(filter);
				return true;
			} else
				return false;
		}
	}

	/**
	 * Clear the filter set by user.
	 */
	public synchronized void clearFilter() {
		synchronized (filterHolder) {
			// Throws IllegalStateException when no filter is set, so clearing twice fails.
			if (filterHolder.get() == null) {
				throw new IllegalStateException(
						" a filter already had been set,multi-filter is not supported");
			}
			locationManager.removeGpsReceiverMsgCarer(filterHolder.get()
					.getCarer());
			// Emptying the holder after unregistering lets a new filter be set.
			filterHolder.set(null);
		}
	}
}
