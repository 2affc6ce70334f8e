/*
 * Public entry point for the low-frequency transceivers. A caller picks one model through
 * getInstanceAs, gets back that model's singleton and calls init, the tag-listener setter and the
 * model's own controls on it. Models A and C forward to LfModelAReader and LfModelCReader, B and
 * B2 share LfModelBReader, and D forwards to Hrm20Transceiver. Each model declares its own TagInfo
 * and TagInfoListener types, so listeners cannot be swapped between models. The first model
 * requested stays fixed, and getOptionalTransceiverModel reports which models the platform
 * supports.
 */
package com.ralvivan.function.openapi.unstable;

import com.ralvivan.Hrm20Transceiver;
import com.ralvivan.LfModelAReader;
import com.ralvivan.LfModelBReader;
import com.ralvivan.LfModelCReader;
import com.ralvivan.TransceiverHelpers;

import java.util.Set;

public abstract class StLf {
	/**
	 * The private constructor limits subclasses to the nested model classes.
	 */
	private StLf() {
	}

	/**
	 * Holds whichever model singleton getInstanceAs returned first; no code here resets it.
	 */
	private static StLf singlton;

	/**
	 * 获取单例 <br />
	 * @Attention 特别留意模式 <br/>
	 * 此接口有效与否由平台模组决定,请注意发布平台的差异
	 * */
	public final static StLf getInstanceAs(TransceiverModel transceiverModel) {
		if (transceiverModel == null)
			throw new IllegalArgumentException();
		// Once a model is chosen, asking for another one throws. For example, requesting
		// TransceiverModelC after TransceiverModelA fails with a message naming both.
		if (singlton != null) {
			if (singlton.getTransceiverModel() != transceiverModel)
				throw new IllegalArgumentException("current model is not :" + transceiverModel + //
						" but " + singlton.getTransceiverModel());
			return singlton;
		}
		// Every enum constant has a case, so singlton is non-null after the switch.
		switch (transceiverModel) {
		case TransceiverModelA:
			singlton = TransceiverModelA.getInstance();
			break;
		case TransceiverModelB:
			singlton = TransceiverModelB.getInstance();
			break;
		case TransceiverModelB2:
			singlton = TransceiverModelB2.getInstance();
			break;
		case TransceiverModelC:
			singlton = TransceiverModelC.getInstance();
			break;
		case TransceiverModelD:
			singlton = TransceiverModelD.getInstance();
			break;
		}
		return singlton;
	}

	/**
	 * 获取指定近频卡的模组 <br />
	 * @Attention 特别留意模式 <br/>
	 * 此接口有效与否由平台模组决定,请注意发布平台的差异
	 * */
	public final <TransceiverModelX> TransceiverModelX getTransceiverAs(Class<TransceiverModelX> transceiverModelClass) {
		if (transceiverModelClass == null)
			throw new IllegalArgumentException("Current devcie is not the specified model");
		// Each branch calls the matching hook, which returns this only on that model's class and
		// null otherwise. Asking a model A instance for TransceiverModelB.class therefore yields
		// null rather than an exception, while a class outside the five throws.
		if (transceiverModelClass == TransceiverModelA.class)
			return (TransceiverModelX) this.getTransceiverAsModelA();
		if (transceiverModelClass == TransceiverModelB.class)
			return (TransceiverModelX) this.getTransceiverAsModelB();
		if (transceiverModelClass == TransceiverModelB2.class)
			return (TransceiverModelX) this.getTransceiverAsModelB2();
		if (transceiverModelClass == TransceiverModelC.class)
			return (TransceiverModelX) this.getTransceiverAsModelC();
		if (transceiverModelClass == TransceiverModelD.class)
			return (TransceiverModelX) this.getTransceiverAsModelD();
		throw new IllegalArgumentException("Current devcie is not a appropriate model");
	}

	/**
	 * Each model class returns its own constant, which getInstanceAs uses to detect a conflicting
	 * request.
	 */
	protected abstract TransceiverModel getTransceiverModel();

	/**
	 * The default hooks return null; each model class overrides only its own hook.
	 */
	protected TransceiverModelA getTransceiverAsModelA() {
		return null;
	}

	protected TransceiverModelB getTransceiverAsModelB() {
		return null;
	}

	protected TransceiverModelB2 getTransceiverAsModelB2() {
		return null;
	}

	protected TransceiverModelC getTransceiverAsModelC() {
		return null;
	}

	protected TransceiverModelD getTransceiverAsModelD() {
		return null;
	}

	// enum

	public enum TransceiverModel {
		TransceiverModelA, //
		TransceiverModelB, //
		TransceiverModelB2, //
		TransceiverModelC, //
		TransceiverModelD, //
		;
	}

	// classes

	/**
	 * 近频模组 <br/>
	 * 主要用于EMID,FDX-B
	 * */
	public final static class TransceiverModelA extends StLf {
		/**
		 * Eager instance whose private getInstance is reached only through getInstanceAs in the
		 * enclosing class.
		 */
		private static TransceiverModelA singlton = new TransceiverModelA();

		private static final TransceiverModelA getInstance() {
			return singlton;
		}

		private TransceiverModelA() {
		}

		public boolean init() {
			return LfModelAReader.getInstance().init();
		}

		public void uninit() {
			LfModelAReader.getInstance().uninit();
		}

		/**
		 * A null listener is rejected here, before it reaches the reader.
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");
			LfModelAReader.getInstance().setTagListener(listener);
		}

		public void research() {
			LfModelAReader.getInstance().research();
		}

		public void repeatReply() {
			LfModelAReader.getInstance().repeatReply();
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelA;
		}

		@Override
		protected TransceiverModelA getTransceiverAsModelA() {
			return this;
		}

		// classes

		public abstract static class TagInfo {
			/**
			 * 序号
			 */
			public abstract long uid();

			/**
			 * <p>
			 * 国码<br/>
			 * 固定位数 <br/>
			 */
			public abstract int countryCode();

			/**
			 * <p>
			 * 类别<br/>
			 */
			public abstract TagType type();

			public enum TagType {
				EMID,
				FDX_B
			}
		}

		public abstract static class TagInfoListener {
			/**
			 * EMID、FDX-B模组的标签监听器 <br/>
			 * @param tagInfo :{@link TagInfo}
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}
	}

	/**
	 * 近频模组 <br/>
	 * 主要用于EMID和FDXB
	 * */
	public final static class TransceiverModelB extends StLf {
		private static TransceiverModelB singlton = new TransceiverModelB();

		private static final TransceiverModelB getInstance() {
			return singlton;
		}

		private TransceiverModelB() {
		};

		public boolean init() {
			// B and B2 share LfModelBReader and select their variant by passing their own enum
			// constant.
			return LfModelBReader.getInstance(TransceiverModel.TransceiverModelB).init();
		}

		public void uninit() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB).uninit();
		}

		public void stopInventory() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB).stopInventory();
		}

		public void trigInventoryOnce() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB).triggerInventoryOnce();
		}

		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB).setTagListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelB;
		}

		@Override
		protected TransceiverModelB getTransceiverAsModelB() {
			return this;
		}

		// classes

		public abstract static class TagInfo {
			/**
			 * <p>
			 * 序号 <br/>
			 * 固定位数
			 */
			public abstract long uid();

			/**
			 * <p>
			 * 国码<br/>
			 * 固定位数 <br/>
			 */
			public abstract int countryCode();

			/**
			 * Filled lazily by hashCode with the first computed value, so countryCode() and uid()
			 * must not change afterwards.
			 */
			private Integer hashCodeCache;

			@Override
			public final int hashCode() {
				if (hashCodeCache == null) {
					// Sums the country code with the high and low 32-bit halves of uid. For
					// example, countryCode 1 and uid 0x100000002 give 1 + 1 + 2 = 4; int overflow
					// wraps.
					int factor1 = countryCode();
					int factor2 = (int) (uid() >> 32);
					int factor3 = (int) uid();
					hashCodeCache = factor1 + factor2 + factor3;
				}
				return hashCodeCache;
			}

			@Override
			public final boolean equals(Object another) {
				if (another == null)
					return false;
				// Only model B's TagInfo qualifies, so a model B2 TagInfo, being a different
				// class, is never equal.
				if (!(another instanceof TagInfo))
					return false;
				final TagInfo anotherTyped = ((TagInfo) another);
				// Different hash codes rule out equality early; matching codes still need
				// countryCode and uid compared, since different tags can share a sum.
				if (this.hashCode() != anotherTyped.hashCode())
					return false;
				if (this.countryCode() != anotherTyped.countryCode())
					return false;
				if (this.uid() != anotherTyped.uid())
					return false;
				return true;
			}

		}

		public abstract static class TagInfoListener {
			/**
			 * 此监听器绑定近频模组B <br/>
			 * @param tagInfo :{@link TagInfo}
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}
	}

	/**
	 * 近频模组 <br/>
	 * 主要用于EMID和FDXB
	 * */
	public final static class TransceiverModelB2 extends StLf {
		private static TransceiverModelB2 singlton = new TransceiverModelB2();

		private static final TransceiverModelB2 getInstance() {
			return singlton;
		}

		private TransceiverModelB2() {
		}

		public boolean init() {
			// Uses the same reader as model B, selected by TransceiverModelB2.
			return LfModelBReader.getInstance(TransceiverModel.TransceiverModelB2).init();
		}

		public void uninit() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB2).uninit();
		}

		public void stopInventory() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB2).stopInventory();
		}

		public void trigInventoryOnce() {
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB2).triggerInventoryOnce();
		}

		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");
			LfModelBReader.getInstance(TransceiverModel.TransceiverModelB2).setTagListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelB2;
		}

		@Override
		protected TransceiverModelB2 getTransceiverAsModelB2() {
			return this;
		}

		// classes

		public abstract static class TagInfo {
			/**
			 * <p>
			 * 序号 <br/>
			 * 固定位数
			 */
			public abstract long uid();

			/**
			 * <p>
			 * 国码<br/>
			 * 固定位数 <br/>
			 */
			public abstract int countryCode();

			private Integer hashCodeCache;

			/**
			 * Same caching and summing rule as model B's TagInfo.
			 */
			@Override
			public final int hashCode() {
				if (hashCodeCache == null) {
					int factor1 = countryCode();
					int factor2 = (int) (uid() >> 32);
					int factor3 = (int) uid();
					hashCodeCache = factor1 + factor2 + factor3;
				}
				return hashCodeCache;
			}

			@Override
			public final boolean equals(Object another) {
				if (another == null)
					return false;
				if (!(another instanceof TagInfo))
					return false;
				final TagInfo anotherTyped = ((TagInfo) another);
				if (this.hashCode() != anotherTyped.hashCode())
					return false;
				if (this.countryCode() != anotherTyped.countryCode())
					return false;
				if (this.uid() != anotherTyped.uid())
					return false;
				return true;
			}

		}

		public abstract static class TagInfoListener {
			/**
			 * 此监听器绑定近频模组B2 <br/>
			 * @param tagInfo :{@link TagInfo}
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}
	}

	/**
	 * 不可变唯一id模式的近频模组 <br/>
	 * */
	public final static class TransceiverModelC extends StLf {
		private static TransceiverModelC singlton = new TransceiverModelC();

		private static final TransceiverModelC getInstance() {
			return singlton;
		}

		private TransceiverModelC() {
		}

		public boolean init() {
			// Lifecycle and inventory calls all go to the single LfModelCReader instance.
			return LfModelCReader.getInstance().init();
		}

		public void uninit() {
			LfModelCReader.getInstance().uninit();
		}

		public void stopInventory() {
			LfModelCReader.getInstance().stopInventory();
		}

		public void startInventory() {
			LfModelCReader.getInstance().startInventory();
		}

		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");
			LfModelCReader.getInstance().setTagListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelC;
		}

		@Override
		protected TransceiverModelC getTransceiverAsModelC() {
			return this;
		}

		// classes

		public abstract static class TagInfo {

			/**
			 * The only value model C tags expose, with no country code or flags.
			 */
			public abstract long uid();
		}

		public abstract static class TagInfoListener {
			/**
			 * 此监听器绑定近频模组C <br/>
			 * @param tagInfo :{@link TagInfo}
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}
	}

	/**
	 * 近频模组D <br/>
	 * */
	public final static class TransceiverModelD extends StLf {
		private static TransceiverModelD singlton = new TransceiverModelD();

		private static final TransceiverModelD getInstance() {
			return singlton;
		}

		private TransceiverModelD() {
		}

		public boolean init() {
			// Returns false if another user holds the module or the serial port fails to open;
			// throws if already initialized or if called on the callback thread.
			return Hrm20Transceiver.getInstance().init();
		}

		public void uninit() {
			Hrm20Transceiver.getInstance().uninit();
		}

		public void setTagListener(TagInfoListener listener) {
			// Null is rejected here, although Hrm20Transceiver.setTagListener itself would accept
			// it.
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");
			Hrm20Transceiver.getInstance().setTagListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelD;
		}

		@Override
		protected TransceiverModelD getTransceiverAsModelD() {
			return this;
		}

		// classes

		/**
		 * 标签信息抽象
		 */
		public abstract static class TagInfo {
			/**
			 * 国家标识
			 * @return 国家标识
			 */
			public abstract int countryCode();

			/**
			 * 动物标志
			 * @return 动物标志
			 */
			public abstract boolean animalFlag();

			/**
			 * 数据块标志【DataBlockflag】
			 */
			public abstract boolean dataBlockFlag();

			/**
			 * 唯一码【序号，标签序列号】
			 * @return 唯一码
			 */
			public abstract long uid();

			/**
			 * 按位组合的前64位数据
			 * @return 64位数据
			 */
			public abstract long getFirst64BitsAsLong();
		}

		/**
		 * 新标签的回调抽象类
		 */
		public abstract static class TagInfoListener {
			/**
			 * 当有一个新标签靠近的时候，将会调用此方法
			 * @param tag 新标签实例
			 */
			public abstract void onNewTag(TagInfo tag);
		}
	}

	/**
	 * 获取当前平台可用的模组
	 * @Attention 特别留意模式 <br/>此接口有效与否由平台模组决定，请注意发布平台的差异
	 * @return 可用的模组：{@link TransceiverModel}
	 */
	public final static Set<TransceiverModel> getOptionalTransceiverModel() {
		// Returns the unmodifiable set fixed when TransceiverHelpers.OptionalModels was first
		// loaded.
		return TransceiverHelpers.OptionalModels.getOptionalModels();
	}

}
