/*
 * Lets callers receive reader frames by subclassing and overriding only the onResponse overloads
 * they need, because every overload here is an empty default. Each handler owns one
 * ResponseHandler2, created when the handler is constructed. getResponseListener hands that
 * listener to package code, and every callback on it is passed to the matching overload of this
 * handler. Each forwarding call uses the parameter's declared frame type, so Java selects the
 * overload for that type. A subclass override such as onResponse(InventoryFrame) therefore runs
 * whenever the inner listener receives an InventoryFrame. stop cancels the inner listener, and the
 * handler keeps no other state.
 */
package com.ralvivan;

import com.ralvivan.ReaderFrame.*;

/**
 * callback , ResponseHandler2
 * 
 * 
 */
public abstract class ResponseHandler {
	/**
	 * Each overload is an empty default, so a frame whose overload is not overridden is received
	 * and has no effect.
	 */
	public void onResponse(AntennaBeginFrame resp) {
	}

	public void onResponse(AntennaCycleBeginFrame resp) {
	}

	public void onResponse(AntennaCycleEndFrame resp) {
	}

	public void onResponse(AntennaEndFrame resp) {
	}

	public void onResponse(CarrierInfoFrame resp) {
	}

	public void onResponse(CommandActiveFrame resp) {
	}

	public void onResponse(CommandBeginFrame resp) {
	}

	public void onResponse(CommandEndFrame resp) {
	}

	public void onResponse(DebugFrame resp) {
	}

	public void onResponse(GpiReadFrame resp) {
	}

	public void onResponse(InventoryCycleBeginFrame resp) {
	}

	public void onResponse(InventoryCycleDiagnosticsFrame resp) {
	}

	public void onResponse(InventoryCycleEndFrame resp) {
	}

	public void onResponse(InventoryFrame resp) {
	}

	public void onResponse(InventoryResponseDiagnosticsFrame resp) {
	}

	public void onResponse(InventoryRoundBeginDiagnosticsFrame resp) {
	}

	public void onResponse(InventoryRoundBeginFrame resp) {
	}

	public void onResponse(InventoryRoundEndDiagnosticsFrame resp) {
	}

	public void onResponse(InventoryRoundEndFrame resp) {
	}

	public void onResponse(LinkProfileXcvrRegisterReadFrame resp) {
	}

	public void onResponse(MacBypassReadFrame resp) {
	}

	public void onResponse(NonCriticalFaultFrame resp) {
	}

	public void onResponse(NvMemoryUpdateConfigurationFrame resp) {
	}

	public void onResponse(OemConfigReadFrame resp) {
	}

	public void onResponse(ProtocolSchedulerLbtStatusFrame resp) {
	}

	public void onResponse(ProtocolSchedulerStateMachineStatusFrame resp) {
	}

	public void onResponse(SjcScanResultFrame resp) {
	}

	public void onResponse(TagAccessFrame resp) {
	}

	public void onResponse(TestBerPerResultFrame resp) {
	}

	public void onResponse(TestInventoryStatisticsFrame resp) {
	}

	public void onResponse(TestPatterns00sFrame resp) {
	}

	public void onResponse(TestPatternBoundsCheckFrame resp) {
	}

	public void onResponse(TestPatternFfsFrame resp) {
	}

	public void onResponse(TestPatternWalking0sFrame resp) {
	}

	public void onResponse(TestPatternWalking1sFrame resp) {
	}

	public void onResponse(TestRssiFrame resp) {
	}

	public void onResponse(TestXyPairFrame resp) {
	}

	public void onResponse(TxRandomDataStatusFrame resp) {
	}

	/**
	 * stop is final, so subclasses cannot replace the cancellation of the inner listener. What
	 * cancelling does is defined by ResponseHandler2.
	 */
	public final void stop() {
		responseListener.cancel();
	}

	/**
	 * This field initializer runs during the ResponseHandler constructor, before any subclass
	 * constructor body. The same listener object is returned on every getResponseListener call.
	 */
	private final ResponseHandler2 responseListener = new ResponseHandler2() {
		// owner holds an explicit reference to the outer handler. owner.onResponse dispatches
		// virtually, so the subclass overrides are what actually run.
		private ResponseHandler owner = ResponseHandler.this;

		// Every override below has the same one-line shape. Adding a frame type means adding both
		// an empty overload on the outer class and a forwarding override here.
		@Override
		public void onResponse(AntennaBeginFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(AntennaCycleBeginFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(AntennaCycleEndFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(AntennaEndFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(CarrierInfoFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(CommandActiveFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(CommandBeginFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(CommandEndFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(DebugFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(GpiReadFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryCycleBeginFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryCycleDiagnosticsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryCycleEndFrame resp) {
			owner.onResponse(resp);
		}

		// Frames are forwarded with no filtering or thread switch, so the subclass method runs on
		// whichever thread delivers the frame to the inner listener.
		@Override
		public void onResponse(InventoryFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryResponseDiagnosticsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryRoundBeginFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryRoundBeginDiagnosticsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryRoundEndFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(InventoryRoundEndDiagnosticsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(LinkProfileXcvrRegisterReadFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(MacBypassReadFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(NonCriticalFaultFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(NvMemoryUpdateConfigurationFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(OemConfigReadFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(ProtocolSchedulerLbtStatusFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(ProtocolSchedulerStateMachineStatusFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(SjcScanResultFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TagAccessFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestBerPerResultFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestInventoryStatisticsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestPatternBoundsCheckFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestPatternFfsFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestPatterns00sFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestPatternWalking0sFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestPatternWalking1sFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestRssiFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TestXyPairFrame resp) {
			owner.onResponse(resp);
		}

		@Override
		public void onResponse(TxRandomDataStatusFrame resp) {
			owner.onResponse(resp);
		}
	};

	/**
	 * This accessor is package-private; public users see only the onResponse hooks and stop.
	 */
	ResponseHandler2 getResponseListener() {
		return responseListener;
	}
}
