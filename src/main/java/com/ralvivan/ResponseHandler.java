/*
 * Declares the callback contract through which decoded response frames reach a consumer, plus a
 * cancellation path. A consumer implements one onResponse per frame class and may supply a
 * Cancellation token from createCancelToken; package code installs a CancelStub with
 * setCancelStub, and cancel() forwards to whatever stub is current. NullResponseHandler and
 * ResponseAdapter both give every overload an empty body and return a null token: the first is
 * final and fixed, the second is abstract so subclasses replace only the overloads they need.
 * cancel() does nothing until a stub has been installed.
 */
package com.ralvivan;

/**
 * Receives decoded response frames through one onResponse overload per frame class, chosen by the
 * argument's declared type at compile time. Adding a frame class means adding an abstract method
 * here and an empty override in both NullResponseHandler and ResponseAdapter.
 */
abstract class ResponseHandler {
	/**
	 * Cancellation state that a handler supplies through createCancelToken. The code that reads a
	 * token decides what each CancelAction means.
	 */
	public abstract static class Cancellation {
		/**
		 * getAction returns one of these two values, so a switch over the result needs a branch
		 * for each of them.
		 */
		public enum CancelAction {
			Cancel, Abort
		}

		/**
		 * Protected and empty, so a token exists only as a subclass instance that holds all its
		 * own state.
		 */
		protected Cancellation() {
		}

		/**
		 * Nothing here links the result to isCancelled, so a subclass decides what getAction
		 * returns while isCancelled is still false.
		 */
		public abstract CancelAction getAction();

		/**
		 * Nothing in this class calls onCancel when this turns true; the token is only polled, and
		 * any call to the hook is up to the subclass or the code reading the token.
		 */
		public abstract boolean isCancelled();

		/**
		 * The default does nothing. Override it to react when cancelled.
		 */
		public void onCancel() {
		}
	}

	/**
	 * A call needs an argument whose static type has an overload here: a frame held as a type with
	 * no overload does not compile, and one held as a supertype that has its own overload goes to
	 * that overload.
	 */
	public abstract void onResponse(final RfidFrame.AntennaBeginFrame resp);

	public abstract void onResponse(final RfidFrame.AntennaCycleBeginFrame resp);

	public abstract void onResponse(final RfidFrame.AntennaCycleEndFrame resp);

	public abstract void onResponse(final RfidFrame.AntennaEndFrame resp);

	public abstract void onResponse(final RfidFrame.CarrierInfoFrame resp);

	public abstract void onResponse(final RfidFrame.CommandActiveFrame resp);

	public abstract void onResponse(final RfidFrame.CommandBeginFrame resp);

	public abstract void onResponse(final RfidFrame.CommandEndFrame resp);

	public abstract void onResponse(final RfidFrame.DebugFrame resp);

	public abstract void onResponse(final RfidFrame.GpiReadFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryCycleBeginFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryCycleDiagFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryCycleEndFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryResponseDiagFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryRoundBeginFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryRoundBeginDiagFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryRoundEndFrame resp);

	public abstract void onResponse(final RfidFrame.InventoryRoundEndDiagFrame resp);

	/**
	 * Wrapped over two lines only for width; every concrete subclass must implement it like any
	 * other overload.
	 */
	public abstract void onResponse(
			final RfidFrame.LinkProfileRegisterReadFrame resp);

	public abstract void onResponse(final RfidFrame.MacBypassReadFrame resp);

	public abstract void onResponse(final RfidFrame.NonCriticalFaultFrame resp);

	public abstract void onResponse(
			final RfidFrame.NvMemoryUpdateConfigFrame resp);

	public abstract void onResponse(final RfidFrame.OemConfigReadFrame resp);

	public abstract void onResponse(final RfidFrame.LbtStatusFrame resp);

	public abstract void onResponse(final RfidFrame.SchedulerStateFrame resp);

	public abstract void onResponse(final RfidFrame.SjcScanResultFrame resp);

	public abstract void onResponse(final RfidFrame.TagAccessFrame resp);

	public abstract void onResponse(final RfidFrame.BerPerResultFrame resp);

	public abstract void onResponse(
			final RfidFrame.InventoryStatisticsFrame resp);

	/**
	 * Each of these abstract overloads must be implemented by any concrete subclass, which is why
	 * both nested handlers repeat the whole set.
	 */
	public abstract void onResponse(final RfidFrame.BoundsCheckPatternFrame resp);

	public abstract void onResponse(final RfidFrame.FFsPatternFrame resp);

	public abstract void onResponse(final RfidFrame.Walking1sPatternFrame resp);

	public abstract void onResponse(final RfidFrame.Walking0sPatternFrame resp);

	public abstract void onResponse(final RfidFrame.Zeros00PatternFrame resp);

	public abstract void onResponse(final RfidFrame.RssiFrame resp);

	public abstract void onResponse(final RfidFrame.TestXYPairFrame resp);

	public abstract void onResponse(final RfidFrame.TxRandomDataFrame resp);

	/**
	 * May return null. Both handlers in this file return null, so they supply no token.
	 */
	protected abstract Cancellation createCancelToken();

	/**
	 * The field is read once into a local, so the null check and fire() see the same stub even if
	 * setCancelStub runs between them. With no stub installed the call does nothing.
	 */
	public final void cancel() {
		final CancelStub stub = this.cancelStub;
		if (stub != null) {
			// fire runs on the calling thread before cancel returns, and nothing here catches what
			// it throws, so an exception from the stub propagates out of cancel to its caller.
			stub.fire();
		}
	}

	/**
	 * Written only by setCancelStub and read only by cancel; the field is neither volatile nor
	 * locked, so a stub installed on one thread is seen by cancel on another only through ordering
	 * set up outside this class.
	 */
	private CancelStub cancelStub;

	/**
	 * Package-private, so only code in this package can subclass it and decide what a cancel does.
	 */
	abstract static class CancelStub {
		/**
		 * Takes no arguments and returns nothing, so the stub must already hold whatever it needs
		 * to stop the work it guards.
		 */
		public abstract void fire();
	}

	/**
	 * Package-private, so only code in this package installs the stub. Passing null turns cancel()
	 * into a no-op.
	 */
	final void setCancelStub(final CancelStub stub) {
		// Each call replaces the previous stub outright; there is no chaining, so only the most
		// recent stub fires.
		this.cancelStub = stub;
	}

	/**
	 * Final handler that ignores every frame and supplies no cancel token. Use it where a handler
	 * is required but no output is wanted.
	 */
	public static final class NullResponseHandler extends ResponseHandler {
		/**
		 * The only state an instance holds is the inherited cancel stub; the frame methods keep
		 * nothing.
		 */
		@Override
		protected Cancellation createCancelToken() {
			// The allowed no-token case: code asking this handler for a token gets null and has
			// nothing to poll.
			return null;
		}

		/**
		 * Empty: the frame is dropped without logging or counting.
		 */
		@Override
		public void onResponse(final RfidFrame.AntennaBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CarrierInfoFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandActiveFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.DebugFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.GpiReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryResponseDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundBeginDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundEndDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.LinkProfileRegisterReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.MacBypassReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.NonCriticalFaultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.NvMemoryUpdateConfigFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.OemConfigReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.LbtStatusFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.SchedulerStateFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.SjcScanResultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.TagAccessFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.BerPerResultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryStatisticsFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.BoundsCheckPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.FFsPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Walking1sPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Walking0sPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Zeros00PatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.RssiFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.TestXYPairFrame resp) {
		}

		/**
		 * Because the class is final, leaving any abstract overload without a body here would be a
		 * compile error, so this set must track the abstract list exactly.
		 */
		@Override
		public void onResponse(final RfidFrame.TxRandomDataFrame resp) {
		}

	}

	/**
	 * Base for handlers that override only the frames they care about. Every other frame is
	 * dropped silently, and no cancel token is supplied unless createCancelToken is overridden.
	 */
	abstract static class ResponseAdapter extends ResponseHandler {
		/**
		 * These empty bodies are not final, so a subclass replaces exactly the overloads it needs;
		 * a frame it forgets is dropped without any error.
		 */
		@Override
		public void onResponse(final RfidFrame.AntennaBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.AntennaEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CarrierInfoFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandActiveFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.CommandEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.DebugFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.GpiReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryResponseDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundBeginDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundEndFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryRoundEndDiagFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.LinkProfileRegisterReadFrame resp) {
		}

		/**
		 * Like every override in this class, it ignores its argument, so a null frame passed here
		 * causes no failure.
		 */
		@Override
		public void onResponse(final RfidFrame.MacBypassReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.NonCriticalFaultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.NvMemoryUpdateConfigFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.OemConfigReadFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.LbtStatusFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.SchedulerStateFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.SjcScanResultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.TagAccessFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.BerPerResultFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.InventoryStatisticsFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.BoundsCheckPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.FFsPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Walking1sPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Walking0sPatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.Zeros00PatternFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.RssiFrame resp) {
		}

		@Override
		public void onResponse(final RfidFrame.TestXYPairFrame resp) {
		}

		/**
		 * A frame class added to ResponseHandler without an empty override here stays abstract, so
		 * every ResponseAdapter subclass would then have to implement it.
		 */
		@Override
		public void onResponse(final RfidFrame.TxRandomDataFrame resp) {
		}

		/**
		 * Kept protected, unlike the public frame methods; a subclass that wants cancellation
		 * overrides it to return its own Cancellation.
		 */
		@Override
		protected Cancellation createCancelToken() {
			// Null by default, the same as NullResponseHandler.
			return null;
		}
	}
}
