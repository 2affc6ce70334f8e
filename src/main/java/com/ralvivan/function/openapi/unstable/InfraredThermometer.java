package com.ralvivan.function.openapi.unstable;

import com.ralvivan.ProductSdk;
import com.ralvivan.ThermometerController;

/**
 * 红外测温
 * <p>
 * 主要功能：获取当前值，设置实时的发射系数以满足不同物体材质的测量
 * <p>
 * 使用说明：
 * <ol>
 * <li>允许使用时，获得模块实例
 * <li>设置回调监听器并启动本模块
 * <li>设置实时生效的物体发射系数
 * <li>不需要时停止本模块
 * </ol>
 */
public final class InfraredThermometer {
	private static final String TAG = "InfraredThermometer";

	private static InfraredThermometer singlton;

	// 获得模块控制实例
	/**
	 * 获得单例
	 * 
	 * @return 服务未运行或不是正确的机型时返回null
	 */
	public static final synchronized InfraredThermometer getInstance() {
		// 服务未运行或不是正确的机型，返回null
		if (!ProductSdk.init())
			return null;
		// Returns null instead of throwing on any other model, so callers must check for null: a
		// model without the thermometer has no handle (the registry throws) or a handle without a
		// port. The instance is made only on a model that has one, since its controller opens the
		// handle's port.
		try {
			if (null == ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().getPath())
				return null;
		} catch (IllegalAccessError e) {
			return null;
		}
		if (null == singlton)
			singlton = new InfraredThermometer();
		return singlton;
	}

	private final ThermometerController base;

	/**
	 * 构造
	 */
	private InfraredThermometer() {
		// The controller is fetched once, when the singleton is built.
		this.base = ThermometerController.getInstance();
	}

	/**
	 * 物体的温度测量结果
	 */
	public static abstract class ObjectTemperature {

		/**
		 * 获取以摄氏度返回的物体温度
		 */
		abstract public float getAsObjectTemperatureByCentigrade();

		/**
		 * 获取当前生效的物体发射系数
		 */
		abstract public float getObjectEmissivity();

		/**
		 * 只允许{@link ThermometerController.TemperatureResult}继承，其他子类构造时抛出
		 * {@link IllegalAccessError}
		 */
		protected ObjectTemperature() {
			// Only ThermometerController.TemperatureResult may extend this class. Any other
			// subclass throws IllegalAccessError while being constructed, so results only ever
			// come from the controller.
			if (this instanceof ThermometerController.TemperatureResult) {
			} else {
				throw new IllegalAccessError();
			}
		}
	}

	/**
	 * 测温结果回调监听器
	 */
	public static abstract class TemperatureListener {
		/**
		 * 获得新测量结果时的回调方法
		 * 
		 * @param result
		 */
		public abstract void onNewTemperature(ObjectTemperature result);
	}

	/**
	 * 使能红外测温功能
	 * 
	 * @param listener
	 *            注册结果回调实例
	 */
	public synchronized boolean start(TemperatureListener listener) {
		if (null == listener)
			throw new IllegalArgumentException();
		return base.start(listener);
	}

	/**
	 * 设置当前生效的物体发射系数
	 * 
	 * @param emissivity
	 *            详见{@link ObjectTemperature#getObjectEmissivity()}，必须大于0
	 */
	public synchronized void setCurrentObjectEmissivity(float emissivity) {
		// Zero and negative values are rejected. NaN passes this check because every comparison
		// with NaN is false.
		if (emissivity <= 0F)
			throw new java.lang.IllegalArgumentException("emissivity cannot be <=0");
		base.setEmissivity(emissivity);
	}

	/**
	 * 禁用红外测温功能
	 */
	public synchronized void stop() {
		base.stop();
	}

	/**
	 * 查询红外测温功能是否正在工作
	 * 
	 * @return 是否正在工作
	 */
	public synchronized boolean isWorking() {
		return base.isOpen();
	}

}
