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
		public enum CancelAction {
			Cancel, Abort
		}

		protected Cancellation() {
		}

		public abstract CancelAction getAction();

		public abstract boolean isCancelled();

		/**
		 * The default does nothing. Override it to react when cancelled.
		 */
		public void onCancel() {
		}
	}

	public abstract void onResponse(final ResponseFrames.AntennaBeginFrame resp);

	public abstract void onResponse(final ResponseFrames.AntennaCycleBeginFrame resp);

	public abstract void onResponse(final ResponseFrames.AntennaCycleEndFrame resp);

	public abstract void onResponse(final ResponseFrames.AntennaEndFrame resp);

	public abstract void onResponse(final ResponseFrames.CarrierInfoFrame resp);

	public abstract void onResponse(final ResponseFrames.CommandActiveFrame resp);

	public abstract void onResponse(final ResponseFrames.CommandBeginFrame resp);

	public abstract void onResponse(final ResponseFrames.CommandEndFrame resp);

	public abstract void onResponse(final ResponseFrames.DebugFrame resp);

	public abstract void onResponse(final ResponseFrames.GpiReadFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryCycleBeginFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryCycleDiagFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryCycleEndFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryResponseDiagFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryRoundBeginFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryRoundBeginDiagFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryRoundEndFrame resp);

	public abstract void onResponse(final ResponseFrames.InventoryRoundEndDiagFrame resp);

	public abstract void onResponse(
			final ResponseFrames.LinkProfileRegisterReadFrame resp);

	public abstract void onResponse(final ResponseFrames.MacBypassReadFrame resp);

	public abstract void onResponse(final ResponseFrames.NonCriticalFaultFrame resp);

	public abstract void onResponse(
			final ResponseFrames.NvMemoryUpdateConfigFrame resp);

	public abstract void onResponse(final ResponseFrames.OemConfigReadFrame resp);

	public abstract void onResponse(final ResponseFrames.LbtStatusFrame resp);

	public abstract void onResponse(final ResponseFrames.SchedulerStateFrame resp);

	public abstract void onResponse(final ResponseFrames.SjcScanResultFrame resp);

	public abstract void onResponse(final ResponseFrames.TagAccessFrame resp);

	public abstract void onResponse(final ResponseFrames.BerPerResultFrame resp);

	public abstract void onResponse(
			final ResponseFrames.InventoryStatisticsFrame resp);

	public abstract void onResponse(final ResponseFrames.BoundsCheckPatternFrame resp);

	public abstract void onResponse(final ResponseFrames.FFsPatternFrame resp);

	public abstract void onResponse(final ResponseFrames.Walking1sPatternFrame resp);

	public abstract void onResponse(final ResponseFrames.Walking0sPatternFrame resp);

	public abstract void onResponse(final ResponseFrames.Zeros00PatternFrame resp);

	public abstract void onResponse(final ResponseFrames.RssiFrame resp);

	public abstract void onResponse(final ResponseFrames.TestXYPairFrame resp);

	public abstract void onResponse(final ResponseFrames.TxRandomDataFrame resp);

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
			stub.fire();
		}
	}

	private CancelStub cancelStub;

	abstract static class CancelStub {
		public abstract void fire();
	}

	/**
	 * Package-private, so only code in this package installs the stub. Passing null turns cancel()
	 * into a no-op.
	 */
	final void setCancelStub(final CancelStub stub) {
		this.cancelStub = stub;
	}

	/**
	 * Final handler that ignores every frame and supplies no cancel token. Use it where a handler
	 * is required but no output is wanted.
	 */
	public static final class NullResponseHandler extends ResponseHandler {
		@Override
		protected Cancellation createCancelToken() {
			return null;
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CarrierInfoFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandActiveFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.DebugFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.GpiReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryResponseDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundBeginDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundEndDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.LinkProfileRegisterReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.MacBypassReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.NonCriticalFaultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.NvMemoryUpdateConfigFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.OemConfigReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.LbtStatusFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.SchedulerStateFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.SjcScanResultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TagAccessFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.BerPerResultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryStatisticsFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.BoundsCheckPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.FFsPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Walking1sPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Walking0sPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Zeros00PatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.RssiFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TestXYPairFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TxRandomDataFrame resp) {
		}

	}

	/**
	 * Base for handlers that override only the frames they care about. Every other frame is
	 * dropped silently, and no cancel token is supplied unless createCancelToken is overridden.
	 */
	abstract static class ResponseAdapter extends ResponseHandler {
		@Override
		public void onResponse(final ResponseFrames.AntennaBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.AntennaEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CarrierInfoFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandActiveFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.CommandEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.DebugFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.GpiReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryCycleEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryResponseDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundBeginDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundEndFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryRoundEndDiagFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.LinkProfileRegisterReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.MacBypassReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.NonCriticalFaultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.NvMemoryUpdateConfigFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.OemConfigReadFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.LbtStatusFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.SchedulerStateFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.SjcScanResultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TagAccessFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.BerPerResultFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.InventoryStatisticsFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.BoundsCheckPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.FFsPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Walking1sPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Walking0sPatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.Zeros00PatternFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.RssiFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TestXYPairFrame resp) {
		}

		@Override
		public void onResponse(final ResponseFrames.TxRandomDataFrame resp) {
		}

		@Override
		protected Cancellation createCancelToken() {
			return null;
		}
	}
}
