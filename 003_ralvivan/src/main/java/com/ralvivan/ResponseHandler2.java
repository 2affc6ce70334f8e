/*
 * Receives decoded reader frames through one onResponse overload per frame type. The overload is
 * picked at compile time from the argument's declared type. NoOpResponseHandler and
 * AbstractResponseHandler both give every overload an empty body. The first is final and ignores
 * all frames, while the second is abstract so that subclasses override only the frame types they
 * need. Each handler can also hold a CancelStub: setCancelStub installs it and cancel runs it if
 * one is set.
 */
package com.ralvivan;

/**
 * There is no catch-all overload. A new frame type needs an abstract method here and an empty body
 * in both nested handlers, or NoOpResponseHandler stops compiling.
 */
abstract class ResponseHandler2 {

	/**
	 * Every frame type has its own abstract overload, so a concrete handler that extends this
	 * class directly must implement all of them.
	 */
	public abstract void onResponse(ReaderFrame.OemConfigReadFrame resp);

	public abstract void onResponse(ReaderFrame.SjcScanResultFrame resp);

	public abstract void onResponse(ReaderFrame.MacBypassReadFrame resp);

	public abstract void onResponse(ReaderFrame.NvMemoryUpdateConfigurationFrame resp);

	public abstract void onResponse(ReaderFrame.TestRssiFrame resp);

	public abstract void onResponse(ReaderFrame.TestPatternFfsFrame resp);

	public abstract void onResponse(ReaderFrame.TestPatterns00sFrame resp);

	public abstract void onResponse(ReaderFrame.TestPatternWalking1sFrame resp);

	public abstract void onResponse(ReaderFrame.TestPatternWalking0sFrame resp);

	public abstract void onResponse(ReaderFrame.TestPatternBoundsCheckFrame resp);

	public abstract void onResponse(ReaderFrame.ProtocolSchedulerLbtStatusFrame resp);

	public abstract void onResponse(ReaderFrame.TestBerPerResultFrame resp);

	public abstract void onResponse(ReaderFrame.TestInventoryStatisticsFrame resp);

	public abstract void onResponse(ReaderFrame.TestXyPairFrame resp);

	public abstract void onResponse(ReaderFrame.DebugFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryResponseDiagnosticsFrame resp);

	public abstract void onResponse(ReaderFrame.TxRandomDataStatusFrame resp);

	public abstract void onResponse(ReaderFrame.TagAccessFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryCycleEndFrame resp);

	public abstract void onResponse(ReaderFrame.GpiReadFrame resp);

	public abstract void onResponse(ReaderFrame.ProtocolSchedulerStateMachineStatusFrame resp);

	public abstract void onResponse(ReaderFrame.CommandActiveFrame resp);

	public abstract void onResponse(ReaderFrame.CommandBeginFrame resp);

	public abstract void onResponse(ReaderFrame.CarrierInfoFrame resp);

	public abstract void onResponse(ReaderFrame.CommandEndFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryCycleBeginFrame resp);

	public abstract void onResponse(ReaderFrame.AntennaCycleEndFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryCycleDiagnosticsFrame resp);

	public abstract void onResponse(ReaderFrame.AntennaCycleBeginFrame resp);

	public abstract void onResponse(ReaderFrame.AntennaBeginFrame resp);

	public abstract void onResponse(ReaderFrame.AntennaEndFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryRoundEndFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryRoundBeginFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryRoundEndDiagnosticsFrame resp);

	public abstract void onResponse(ReaderFrame.InventoryRoundBeginDiagnosticsFrame resp);

	public abstract void onResponse(ReaderFrame.LinkProfileXcvrRegisterReadFrame resp);

	/**
	 * The parameter here is named response instead of resp. Names have no effect on overriding, so
	 * implementations may use either.
	 */
	public abstract void onResponse(ReaderFrame.NonCriticalFaultFrame response);

	/**
	 * Holds the action that cancel runs. It is package-private, so only code in this package can
	 * supply one.
	 */
	abstract static class CancelStub {
		/**
		 * Called by cancel once per cancel call, with no arguments and no result.
		 */
		public abstract void run2();
	}

	/**
	 * Final and concrete. It is usable wherever a handler is required but every frame should be
	 * dropped, and it still inherits the cancel-stub slot.
	 */
	public final static class NoOpResponseHandler extends ResponseHandler2 {

		/**
		 * Each body in this class is empty, so frames passed in are discarded with no side effect.
		 */
		@Override
		public void onResponse(ReaderFrame.OemConfigReadFrame resp) {

		}

        @Override
        public void onResponse(ReaderFrame.NonCriticalFaultFrame response) {

        }

		@Override
		public void onResponse(ReaderFrame.SjcScanResultFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.MacBypassReadFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.NvMemoryUpdateConfigurationFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestRssiFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternFfsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatterns00sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternWalking1sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternWalking0sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternBoundsCheckFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.ProtocolSchedulerLbtStatusFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestBerPerResultFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestInventoryStatisticsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestXyPairFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.DebugFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryResponseDiagnosticsFrame resp) {

		}

		/**
		 * Like every other overload here, it discards the frame.
		 */
		@Override
		public void onResponse(ReaderFrame.TxRandomDataStatusFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.TagAccessFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.GpiReadFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.ProtocolSchedulerStateMachineStatusFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.CommandActiveFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CommandBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CarrierInfoFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CommandEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaCycleEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleDiagnosticsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaCycleBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundEndDiagnosticsFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundBeginDiagnosticsFrame resp) {
		}

		/**
		 * The last of the empty bodies. The class must keep one per abstract overload or it stops
		 * compiling.
		 */
		@Override
		public void onResponse(ReaderFrame.LinkProfileXcvrRegisterReadFrame resp) {
		}

	}

	/**
	 * It has the same empty bodies as NoOpResponseHandler, but it is abstract and not final.
	 * Subclasses override the frame types they care about and silently ignore the rest.
	 */
	abstract static class AbstractResponseHandler extends ResponseHandler2 {

		/**
		 * An empty default; a subclass that overrides it takes over this frame type.
		 */
		@Override
		public void onResponse(ReaderFrame.OemConfigReadFrame resp) {

		}

        @Override
        public void onResponse(ReaderFrame.NonCriticalFaultFrame response) {

        }

		@Override
		public void onResponse(ReaderFrame.SjcScanResultFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.MacBypassReadFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.NvMemoryUpdateConfigurationFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestRssiFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternFfsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatterns00sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternWalking1sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternWalking0sFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestPatternBoundsCheckFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.ProtocolSchedulerLbtStatusFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestBerPerResultFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestInventoryStatisticsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TestXyPairFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.DebugFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryResponseDiagnosticsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.TxRandomDataStatusFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.TagAccessFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.GpiReadFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.ProtocolSchedulerStateMachineStatusFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.CommandActiveFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CommandBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CarrierInfoFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.CommandEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaCycleEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryCycleDiagnosticsFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaCycleBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaBeginFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.AntennaEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundEndFrame resp) {

		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundBeginFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundEndDiagnosticsFrame resp) {
		}

		@Override
		public void onResponse(ReaderFrame.InventoryRoundBeginDiagnosticsFrame resp) {
		}

		/**
		 * As with each default in this class, frames not overridden by a subclass are dropped.
		 */
		@Override
		public void onResponse(ReaderFrame.LinkProfileXcvrRegisterReadFrame resp) {
		}
	}

	/**
	 * Null until setCancelStub is called, in which case cancel does nothing.
	 */
	private CancelStub cancelStub;

	/**
	 * cancel can be called any number of times, and each call runs the current stub again.
	 */
	public final void cancel() {
		// The field is read once into a local, so the null check and the call use the same stub
		// even if setCancelStub replaces it in between.
		CancelStub cs = this.cancelStub;
		if (cs != null)
			cs.run2();
	}

	/**
	 * Package-private. Passing null clears the stub and turns cancel back into a no-op.
	 */
	final void setCancelStub(CancelStub cancelStub) {
		this.cancelStub = cancelStub;
	}



}
