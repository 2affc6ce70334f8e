package com.ralvivan.function.openapi.unstable;

import com.ralvivan.LfTransceiverB;
import com.ralvivan.LfTransceiverC;
import com.ralvivan.LfTransceiverD;

/**
 * Entry point for the low-frequency transceiver models. The private constructor means only the
 * nested model classes can extend it. Each of those keeps one eagerly created instance.
 */
public abstract class StLf {
	public static enum TransceiverModel {
		TransceiverModelA
		, TransceiverModelB
		, TransceiverModelB2
		, TransceiverModelC
		, TransceiverModelD
	}

	/**
	 * Holds the first model resolved by getInstanceAs. Nothing here ever clears it, so the process
	 * stays bound to that model from then on.
	 */
	private static StLf singlton;

	private StLf() {
	}

	/**
	 * 
	 * @param transceiverModel
	 *            the model that call function want to use
	 * @return the instance of the specified model
	 * @throws IllegalArgumentException
	 *             if current model is not model param passed in,or param model
	 *             is null.will return null if model cant be resolve
	 */
	static public final StLf getInstanceAs(TransceiverModel transceiverModel) {
		// A null model is rejected before the cached instance is consulted, so it throws even when
		// a model is already bound.
		if (transceiverModel == null) {
			throw new IllegalArgumentException();
		}
		if (singlton != null) {
			// Asking again for the bound model returns the same instance. Asking for any other
			// model throws, so one process cannot switch models.
			if (singlton.getTransceiverModel() != transceiverModel)
				throw new IllegalArgumentException("current model is not :" + transceiverModel + " but "
						+ singlton.getTransceiverModel());
			else {
				return singlton;
			}
		}
		// Every current enum constant has a case. A constant added without a case falls to
		// default, leaves singlton null and makes this method return null.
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
		default:
			break;
		}
		return singlton;
	}

	/**
	 * @param model
	 *            specified model of a sub class instance that call function
	 *            want to use
	 * @return sub class instance of super class or null if cant resolve as
	 *         params specified
	 * @throws IllegalArgumentException
	 *             if model is null or not a known model class
	 */
	@SuppressWarnings("unchecked")
	public final <TransceiverModelX> TransceiverModelX getTransceiverAs(Class<TransceiverModelX> model) {
		if (model == null)
			throw new IllegalArgumentException("Current devcie is not the specified model");
		// Matching uses == on the Class, which works because each model class is final. If this
		// instance is a different model, the base accessor returns null instead of throwing, so
		// callers must check for null.
		if (model == TransceiverModelA.class) {
			return (TransceiverModelX) this.getTransceiverAsModelA();
		}
		if (model == TransceiverModelB.class) {
			return (TransceiverModelX) this.getTransceiverAsModelB();
		}
		if (model == TransceiverModelB2.class) {
			return (TransceiverModelX) this.getTransceiverAsModelB2();
		}
		if (model == TransceiverModelC.class) {
			return (TransceiverModelX) this.getTransceiverAsModelC();
		}
		if (model == TransceiverModelD.class) {
			return (TransceiverModelX) this.getTransceiverAsModelD();
		}
		throw new IllegalArgumentException("Current devcie is not a appropriate model");
	}

	protected abstract TransceiverModel getTransceiverModel();

	/**
	 * Each accessor below returns null here. A model class overrides only its own accessor, to
	 * return itself.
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

	static public final class TransceiverModelA extends StLf {
		/**
		 * There is no equals or hashCode override here, so two tag objects with equal fields are
		 * still distinct in sets and maps, unlike the B and B2 tag types.
		 */
		public static abstract class TagInfo {
			public static enum TagType {
				EMID, FDX_B
			}

			public abstract TagType type();

			public abstract int countryCode();

			public abstract long uid();
		}

		public static abstract class TagInfoListener {
			public abstract void onNewTag(TagInfo tagInfo);
		}

		/**
		 * Created when the class is loaded. getInstance is private, so the instance is reached
		 * only through StLf.getInstanceAs.
		 */
		static private TransceiverModelA singlton = new TransceiverModelA();

		private static final TransceiverModelA getInstance() {
			return singlton;
		}

		private TransceiverModelA() {
		}

		/**
		 * init resource to suit to use these functions
		 * 
		 * @return true if init successful,and any accesses to these functions
		 *         are valid
		 */
		public boolean init() {
			return com.ralvivan.TagReader.getInstance().open();
		}

		/**
		 * uninit resource allocted when calling init
		 * 
		 */
		public void uninit() {
			com.ralvivan.TagReader.getInstance().close();
		}

		/**
		 * set specified listener to get notified every time a new tag is
		 * discovered
		 * 
		 * @param listener
		 *            a listener to get notified every time a new tag is
		 *            discovered
		 * @throws IllegalArgumentException
		 *             if null is set
		 */
		public void setTagListener(final TagInfoListener listener) {
			// Null is rejected here so the reader never receives a null listener.
			if (listener == null) {
				throw new IllegalArgumentException("the listener must not be null");
			}
			com.ralvivan.TagReader.getInstance().setTagListener(listener);
		}

		/**
		 * trig a research for tag
		 */
		public void research() {
			com.ralvivan.TagReader.getInstance().startInventory();

		}

		/**
		 * tell the tag to repeat send again
		 */
		public void repeatReply() {
			com.ralvivan.TagReader.getInstance().stopInventory();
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

	static public final class TransceiverModelB extends StLf {
		public static abstract class TagInfo {
			private Integer hashCodeCache;

			public abstract int countryCode();

			public abstract long uid();

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.lang.Object#hashCode()
			 */
			@Override
			final public int hashCode() {
				// Computed once and cached, so countryCode and uid must not change after the first
				// call. Two threads racing here both compute and store the same value.
				if (hashCodeCache == null) {
					int factor1 = countryCode();
					// The 64-bit uid is split into its high and low 32 bits, and both are summed
					// with the country code. Example: country 900 and uid 0x0000000100000002 give
					// 900 + 1 + 2 = 903. The int sum wraps silently on overflow.
					int factor2 = (int) (uid() >> 32);
					int factor3 = (int) uid();
					hashCodeCache = factor1 + factor2 + factor3;
				}
				return hashCodeCache;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.lang.Object#equals(java.lang.Object)
			 */
			@Override
			final public boolean equals(Object obj) {
				if (obj == null)
					return false;
				// This is B's own TagInfo type, so a tag of another model never equals a B tag,
				// even with the same fields.
				if (!(obj instanceof TagInfo))
					return false;
				TagInfo ti = (TagInfo) obj;

				// Comparing the cached hashes first rejects most unequal tags cheaply. Equality is
				// then decided by countryCode and uid alone.
				if (this.hashCode() != ti.hashCode())
					return false;

				if (this.countryCode() != ti.countryCode())
					return false;
				if (this.uid() != ti.uid())
					return false;
				return true;
			}
		}

		public static abstract class TagInfoListener {
			public abstract void onNewTag(TagInfo tagInfo);
		}

		static private TransceiverModelB singlton = new TransceiverModelB();

		private static final TransceiverModelB getInstance() {
			return singlton;
		}

		private TransceiverModelB() {
		}

		/**
		 * init resource to suit to use these functions
		 * 
		 * @return true if init successful,and any accesses to these functions
		 *         are valid
		 */
		public boolean init() {
			// B and B2 share the LfTransceiverB driver, and the model argument selects which one
			// each call acts on. Every method in this class passes TransceiverModelB.
			return LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB).start();
		}

		/**
		 * uninit resource allocted when calling init
		 * 
		 */
		public void uninit() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB).stop();
		}

		/**
		 * ack to module request to stop inventory
		 */
		public void stopInventory() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB).waitAck();
		}

		/**
		 * trig a research for tag
		 */
		public void trigInventoryOnce() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB).transmit();
		}

		/**
		 * set specified listener to get notified every time a new tag is
		 * discovered
		 * 
		 * @param listener
		 *            a listener to get notified every time a new tag is
		 *            discovered
		 * @throws IllegalArgumentException
		 *             if null is set
		 */
		public void setTagListener(final TagInfoListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("the listener must not be null");
			}
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB).setTagListenerB(listener);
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

	static public final class TransceiverModelB2 extends StLf {
		public static abstract class TagInfo {
			private Integer hashCodeCache;

			public abstract int countryCode();

			public abstract long uid();

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.lang.Object#hashCode()
			 */
			@Override
			final public int hashCode() {
				if (hashCodeCache == null) {
					int factor1 = countryCode();
					int factor2 = (int) (uid() >> 32);
					int factor3 = (int) uid();
					// Same folding as model B: the high 32 bits plus the low 32 bits of uid plus
					// the country code, wrapping on overflow.
					hashCodeCache = factor1 + factor2 + factor3;
				}
				return hashCodeCache;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.lang.Object#equals(java.lang.Object)
			 */
			@Override
			final public boolean equals(Object obj) {
				if (obj == null)
					return false;
				if (!(obj instanceof TagInfo))
					return false;
				TagInfo ti = (TagInfo) obj;

				if (this.hashCode() != ti.hashCode())
					return false;

				if (this.countryCode() != ti.countryCode())
					return false;
				if (this.uid() != ti.uid())
					return false;
				return true;
			}
		}

		public static abstract class TagInfoListener {
			public abstract void onNewTag(TagInfo tagInfo);
		}

		static private TransceiverModelB2 singlton = new TransceiverModelB2();

		private static final TransceiverModelB2 getInstance() {
			return singlton;
		}

		private TransceiverModelB2() {
		}

		/**
		 * init resource to suit to use these functions
		 * 
		 * @return true if init successful,and any accesses to these functions
		 *         are valid
		 */
		public boolean init() {
			// Every method in this class passes TransceiverModelB2 to the shared driver, where the
			// B class passes TransceiverModelB.
			return LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB2).start();
		}

		/**
		 * uninit resource allocted when calling init
		 * 
		 */
		public void uninit() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB2).stop();
		}

		/**
		 * ack to module request to stop inventory
		 */
		public void stopInventory() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB2).waitAck();
		}

		/**
		 * trig a research for tag
		 */
		public void trigInventoryOnce() {
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB2).transmit();
		}

		/**
		 * set specified listener to get notified every time a new tag is
		 * discovered
		 * 
		 * @param listener
		 *            a listener to get notified every time a new tag is
		 *            discovered
		 * @throws IllegalArgumentException
		 *             if null is set
		 */
		public void setTagListener(final TagInfoListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("the listener must not be null");
			}
			LfTransceiverB.forModel(StLf.TransceiverModel.TransceiverModelB2).setTagListenerB2(listener);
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

	static public final class TransceiverModelC extends StLf {
		public static abstract class TagInfo {
			public abstract long uid();
		}

		public static abstract class TagInfoListener {
			public abstract void onNewTag(TagInfo tagInfo);
		}

		static private TransceiverModelC singlton = new TransceiverModelC();

		private static final TransceiverModelC getInstance() {
			return singlton;
		}

		private TransceiverModelC() {
		}

		/**
		 * init resource to suit to use these functions
		 * 
		 * @return true if init successful,and any accesses to these functions
		 *         are valid
		 */
		public boolean init() {
			return LfTransceiverC.getInstance().start();
		}

		/**
		 * uninit resource allocted when calling init
		 * 
		 */
		public void uninit() {
			LfTransceiverC.getInstance().stop();
		}

		/**
		 * ack to module request to stop inventory
		 */
		public void stopInventory() {
			LfTransceiverC.getInstance().waitAck();
		}

		/**
		 * trig a research for tag
		 */
		public void startInventory() {
			LfTransceiverC.getInstance().transmit();
		}

		/**
		 * set specified listener to get notified every time a new tag is
		 * discovered
		 * 
		 * @param listener
		 *            a listener to get notified every time a new tag is
		 *            discovered
		 * @throws IllegalArgumentException
		 *             if null is set
		 */
		public void setTagListener(final TagInfoListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("the listener must not be null");
			}
			LfTransceiverC.getInstance().setTagListener(listener);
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

	/**
	 * This model exposes only init, uninit and the listener. It has no inventory trigger methods.
	 */
	static public final class TransceiverModelD extends StLf {
		public static abstract class TagInfo {

			public abstract boolean animalFlag();

			public abstract boolean dataBlockFlag();

			public abstract int countryCode();

			public abstract long uid();

			public abstract long getFirst64BitsAsLong();
		}

		public static abstract class TagInfoListener {
			public abstract void onNewTag(TagInfo tagInfo);
		}

		static private TransceiverModelD singlton = new TransceiverModelD();

		private static final TransceiverModelD getInstance() {
			return singlton;
		}

		private TransceiverModelD() {
		}

		/**
		 * init resource to suit to use these functions
		 * 
		 * @return true if init successful,and any accesses to these functions
		 *         are valid
		 */
		public boolean init() {
			return LfTransceiverD.getInstance().start();
		}

		/**
		 * uninit resource allocted when calling init
		 * 
		 */
		public void uninit() {
			LfTransceiverD.getInstance().stop();
		}

		/**
		 * set specified listener to get notified every time a new tag is
		 * discovered
		 * 
		 * @param listener
		 *            a listener to get notified every time a new tag is
		 *            discovered
		 * @throws IllegalArgumentException
		 *             if null is set
		 */
		public void setTagListener(final TagInfoListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("the listener must not be null");
			}
			LfTransceiverD.getInstance().setTagListener(listener);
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
}
