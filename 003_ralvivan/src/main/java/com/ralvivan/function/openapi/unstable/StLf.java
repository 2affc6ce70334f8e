package com.ralvivan.function.openapi.unstable;

import com.ralvivan.LfModelBController;
import com.ralvivan.LfModelCController;
import com.ralvivan.LfModelDController;
import com.ralvivan.RfidReader;

public abstract class StLf {

	private static StLf singleton = null;

	/**
	 * Private, so only the nested model classes in this file can extend StLf.
	 */
	private StLf() {
	}

	public enum TransceiverModel {
		TransceiverModelA, TransceiverModelB, TransceiverModelB2, TransceiverModelC, TransceiverModelD
	}

	/**
	 * The first successful call fixes the model for the rest of the process: singleton is assigned
	 * only here and never cleared, so a later call with another model throws instead of switching.
	 */
	public static final StLf getInstanceAs(TransceiverModel m) {
		if (m == null)
			throw new IllegalArgumentException();

		if (singleton != null) {
			if (singleton.getTransceiverModel() != m)
				throw new IllegalArgumentException("current model is not :" + m + " but " + singleton.getTransceiverModel());
			else
				return singleton;
		}

		// Each nested model builds its own instance eagerly at class load, so this only picks the
		// shared instance; calling init() on it is left to the caller.
		switch (m) {
		case TransceiverModelA:
			singleton = TransceiverModelA.getInstance();
			break;
		case TransceiverModelB:
			singleton = TransceiverModelB.getInstance();
			break;
		case TransceiverModelB2:
			singleton = TransceiverModelB2.getInstance();
			break;
		case TransceiverModelC:
			singleton = TransceiverModelC.getInstance();
			break;

		case TransceiverModelD:
			singleton = TransceiverModelD.getInstance();
			break;
		}
		return singleton;
	}

	// ***********************************特定模块A*********************************************************************************************************************************************************************************************************

	public static final class TransceiverModelA extends StLf {
		private static TransceiverModelA singleton = new TransceiverModelA();

		/**
		 * tag's information model A
		 */
		public static abstract class TagInfo {
			public enum TagType {
				EMID, FDX_B
			}

			public abstract TagType type();

			/**
			 * tag's country code(eg.156)
			 * 
			 * @return
			 */
			public abstract int countryCode();

			/**
			 * tag's unique id
			 * 
			 * @return
			 */
			public abstract long uid();
		}

		/**
		 * tag's information listener model A
		 */
		public static abstract class TagInfoListener {
			/**
			 * call when new tag found
			 * 
			 * @param tagInfo
			 *            infomation about new tag
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}

		private static final TransceiverModelA getInstance() {
			return singleton;
		}

		private TransceiverModelA() {
			// 防止外部包方式实例化
		}

		/**
		 * initialize ModuleA
		 * 
		 * @return should be <code>true</code>
		 */
		public boolean init() {
			// All model A calls go through the one RfidReader instance, so listener and reader
			// state are shared with any other RfidReader user.
			return RfidReader.getInstance().startReader();
		}

		/**
		 * uninitialize ModuleA
		 */
		public void uninit() {
			RfidReader.getInstance().stopReader();
		}

		/**
		 * set Acallback to reveive tags' information
		 * 
		 * @param listener
		 *            callback to receive tags' information
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");

			// Null is rejected above, so the reader never receives a null listener.
			RfidReader.getInstance().setListener(listener);
		}

		public void research() {
			RfidReader.getInstance().sendReset();
		}

		public void repeatReply() {
			RfidReader.getInstance().sendStart();
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelA;
		}

		@Override
		protected TransceiverModelA getTransceiverAsModelA() {
			return this;
		}
	}

	/**
	 * Each model overrides only its own getTransceiverAsModelX hook, and the base hooks return
	 * null. Asking for a class other than the current model therefore returns null rather than
	 * throwing; only a null or unlisted class throws.
	 */
	@SuppressWarnings("unchecked")
	public final <TransceiverModelX> TransceiverModelX getTransceiverAs(Class<TransceiverModelX> m) {
		if (m == null)
			throw new IllegalArgumentException("Current devcie is not the specified model");
		if (m == TransceiverModelA.class) {
			return (TransceiverModelX) getTransceiverAsModelA();
		} else if (m == TransceiverModelB.class) {
			return (TransceiverModelX) getTransceiverAsModelB();
		} else if (m == TransceiverModelB2.class) {
			return (TransceiverModelX) getTransceiverAsModelB2();
		} else if (m == TransceiverModelC.class) {
			return (TransceiverModelX) getTransceiverAsModelC();
		} else if (m == TransceiverModelD.class) {
			return (TransceiverModelX) getTransceiverAsModelD();
		}
		throw new IllegalArgumentException("Current devcie is not a appropriate model");
	}

	protected abstract TransceiverModel getTransceiverModel();

	// ***********************************特定模块B*********************************************************************************************************************************************************************************************************

	public static final class TransceiverModelB extends StLf {
		private static TransceiverModelB singleton = new TransceiverModelB();

		/**
		 * tag's information model B
		 */
		public static abstract class TagInfo {
			public abstract int countryCode();

			public abstract long uid();

			private Integer hashCodeCache;

			/**
			 * Sum of the country code and the high and low 32-bit halves of uid, with int overflow
			 * wrapping. For example, countryCode 156 and uid 0x0000000100000002 give 156 + 1 + 2 =
			 * 159. The value is computed once and cached, so countryCode() and uid() must not
			 * change after the first call.
			 */
			@Override
			public final int hashCode() {
				if (this.hashCodeCache == null) {
					int result = countryCode();
					result += (int) (uid() >> 32);
					result += (int) uid();
					hashCodeCache = result;
				}
				return hashCodeCache;
			}

			/**
			 * @param o
			 *            Object, anyone
			 * @return true if o is TagInfo and has same properties with this
			 */
			@Override
			public final boolean equals(Object o) {

				if (o == null)
					return false;
				if (!(o instanceof TagInfo))
					return false;
				TagInfo ti = (TagInfo) o;
				if (this.hashCode() != ti.hashCode())
					return false;
				if (this.countryCode() != ti.countryCode())
					return false;
				if (this.uid() != ti.uid())
					return false;
				return true;
			}
		}

		/**
		 * tag's information listener model B
		 */
		public static abstract class TagInfoListener {
			/**
			 * call when new tag found
			 * 
			 * @param tagInfo
			 *            infomation about new tag
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}

		private static final TransceiverModelB getInstance() {
			return singleton;
		}

		private TransceiverModelB() {
			// 防止外部包方式实例化
		}

		/**
		 * initialize ModuleB
		 * 
		 * @return should be <code>true</code>
		 */
		public boolean init() {
			// B and B2 share LfModelBController, and the model constant selects the instance; each
			// class must pass its own constant here and in every call below.
			return LfModelBController.getInstance(TransceiverModel.TransceiverModelB).open();
		}

		/**
		 * uninitialize ModuleB
		 */
		public void uninit() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB).close();
		}

		/**
		 * stop the continue inventory if it's inventorying
		 */
		public void stopInventory() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB).waitForAck();
		}

		/**
		 * single trigger inventory if currrent state is not inventory, else do
		 * nothting
		 */
		public void trigInventoryOnce() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB).transmit();
		}

		/**
		 * set Acallback to reveive tags' information
		 * 
		 * @param listener
		 *            callback to receive tags' information
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");

			LfModelBController.getInstance(TransceiverModel.TransceiverModelB).setTagInfoListenerB(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelB;
		}

		@Override
		protected TransceiverModelB getTransceiverAsModelB() {
			return this;
		}

	}

	public static final class TransceiverModelB2 extends StLf {
		private static TransceiverModelB2 singleton = new TransceiverModelB2();

		/**
		 * tag's information model B2
		 */
		public static abstract class TagInfo {
			public abstract int countryCode();

			public abstract long uid();

			private Integer hashCodeCache;

			/**
			 * Same rule as model B: the sum of countryCode and both uid halves, cached on first
			 * use, so both values must stay fixed.
			 */
			@Override
			public final int hashCode() {
				if (this.hashCodeCache == null) {
					int result = countryCode();
					result += (int) (uid() >> 32);
					result += (int) uid();
					hashCodeCache = result;
				}
				return hashCodeCache;
			}

			/**
			 * @param o
			 *            Object, anyone
			 * @return true if o is TagInfo and has same properties with this
			 */
			@Override
			public final boolean equals(Object o) {

				if (o == null)
					return false;
				if (!(o instanceof TagInfo))
					return false;
				TagInfo ti = (TagInfo) o;
				if (this.hashCode() != ti.hashCode())
					return false;
				if (this.countryCode() != ti.countryCode())
					return false;
				if (this.uid() != ti.uid())
					return false;
				return true;
			}
		}

		/**
		 * tag's information listener model B2
		 */
		public static abstract class TagInfoListener {
			/**
			 * call when new tag found
			 * 
			 * @param tagInfo
			 *            infomation about new tag
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}

		private static final TransceiverModelB2 getInstance() {
			return singleton;
		}

		private TransceiverModelB2() {
			// 防止外部包方式实例化
		}

		/**
		 * initialize ModuleB2
		 * 
		 * @return should be <code>true</code>
		 */
		public boolean init() {
			// Passes TransceiverModelB2 so the shared controller acts on the B2 instance rather
			// than the B one.
			return LfModelBController.getInstance(TransceiverModel.TransceiverModelB2).open();
		}

		/**
		 * uninitialize ModuleB2
		 */
		public void uninit() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB2).close();
		}

		/**
		 * stop the continue inventory if it's inventorying
		 */
		public void stopInventory() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB2).waitForAck();
		}

		/**
		 * single trigger inventory if currrent state is not inventory, else do
		 * nothting
		 */
		public void trigInventoryOnce() {
			LfModelBController.getInstance(TransceiverModel.TransceiverModelB2).transmit();
		}

		/**
		 * set Acallback to reveive tags' information
		 * 
		 * @param listener
		 *            callback to receive tags' information
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");

			LfModelBController.getInstance(TransceiverModel.TransceiverModelB2).setTagInfoListenerB(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelB2;
		}

		@Override
		protected TransceiverModelB2 getTransceiverAsModelB2() {
			return this;
		}

	}

	/**
	 * Default hooks return null; only the matching subclass returns itself, which is what
	 * getTransceiverAs relies on.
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

	// ***********************************特定模块C*********************************************************************************************************************************************************************************************************

	public static final class TransceiverModelC extends StLf {
		private static TransceiverModelC singleton = new TransceiverModelC();

		/**
		 * tag's information model C
		 */
		public static abstract class TagInfo {
			public abstract long uid();
		}

		/**
		 * tag's information listener model C
		 */
		public static abstract class TagInfoListener {
			/**
			 * call when new tag found
			 * 
			 * @param tagInfo
			 *            infomation about new tag
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}

		private static final TransceiverModelC getInstance() {
			return singleton;
		}

		private TransceiverModelC() {
			// 防止外部包方式实例化
		}

		/**
		 * initialize ModuleC
		 * 
		 * @return should be <code>true</code>
		 */
		public boolean init() {
			// Models C and D take no model argument; each has its own controller.
			return LfModelCController.getInstance().open();
		}

		/**
		 * uninitialize ModuleC
		 */
		public void uninit() {
			LfModelCController.getInstance().close();
		}

		/**
		 * stop the continue inventory if it's inventorying
		 */
		public void stopInventory() {
			LfModelCController.getInstance().waitForAck();
		}

		/**
		 * start inventory
		 */
		public void startInventory() {
			LfModelCController.getInstance().transmit();
		}

		/**
		 * set Acallback to reveive tags' information
		 * 
		 * @param listener
		 *            callback to receive tags' information
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");

			LfModelCController.getInstance().setTagInfoListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelC;
		}

		@Override
		protected TransceiverModelC getTransceiverAsModelC() {
			return this;
		}
	}

	protected TransceiverModelC getTransceiverAsModelC() {
		return null;
	}

	// ***********************************特定模块D*********************************************************************************************************************************************************************************************************

	public static final class TransceiverModelD extends StLf {
		private static TransceiverModelD singleton = new TransceiverModelD();

		/**
		 * tag's information model D
		 */
		public static abstract class TagInfo {
			public abstract int countryCode();

			public abstract long uid();

			public abstract boolean animalFlag();

			public abstract boolean dataBlockFlag();

			/**
			 * Declared separately from uid() and countryCode(); nothing in this class derives one
			 * from the other.
			 */
			public abstract long getFirst64BitsAsLong();
		}

		/**
		 * tag's information listener model D
		 */
		public static abstract class TagInfoListener {
			/**
			 * call when new tag found
			 * 
			 * @param tagInfo
			 *            infomation about new tag
			 */
			public abstract void onNewTag(TagInfo tagInfo);
		}

		private static final TransceiverModelD getInstance() {
			return singleton;
		}

		private TransceiverModelD() {
			// 防止外部包方式实例化
		}

		/**
		 * initialize ModuleD
		 * 
		 * @return should be <code>true</code>
		 */
		public boolean init() {
			return LfModelDController.getInstance().open();
		}

		/**
		 * uninitialize ModuleD
		 */
		public void uninit() {
			LfModelDController.getInstance().close();
		}

		/**
		 * set Acallback to reveive tags' information
		 * 
		 * @param listener
		 *            callback to receive tags' information
		 */
		public void setTagListener(TagInfoListener listener) {
			if (listener == null)
				throw new IllegalArgumentException("the listener must not be null");

			LfModelDController.getInstance().setTagInfoListener(listener);
		}

		@Override
		protected TransceiverModel getTransceiverModel() {
			return TransceiverModel.TransceiverModelD;
		}

		@Override
		protected TransceiverModelD getTransceiverAsModelD() {
			return this;
		}
	}

	protected TransceiverModelD getTransceiverAsModelD() {
		return null;
	}

}
