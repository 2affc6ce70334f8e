/*
 * Lets a caller receive reader frames by overriding only the onResponse overloads it needs, since
 * each default does nothing. An inner ResponseHandler, handed out through getCallback, forwards
 * every typed frame to the matching overridable method on this object. An optional
 * ProcessStopHandle supplies that callback's cancel token, its single StopSignal, or null when no
 * handle was given. Once the signal's onCancel runs, it sets the handle's stopped flag and wakes
 * threads blocked in awaitStop. getAction reports Cancel or Abort from the StopType set earlier.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractResponseHandler {

    /**
     * May be null when the no-argument constructor is used; createCancelToken then hands the
     * callback a null token.
     */
    private final ProcessStopHandle stopHandle;

    /**
     * Builds a handler with no stop handle, so its callback has no cancel token to report.
     */
    public AbstractResponseHandler() {

        this(null);
    }

    /**
     * Each handler built with the same handle gets that handle's one StopSignal instance as its
     * cancel token.
     */
    public AbstractResponseHandler(final ProcessStopHandle processStopHandleForUpperInterface) {

        stopHandle = processStopHandleForUpperInterface;
    }

    /**
     * Empty default; every onResponse overload in this class is a no-op until a subclass overrides
     * it, so unhandled frame types are silently dropped.
     */
    public void onResponse(final RfidFrame.AntennaBeginFrame resp) {
    }

    public void onResponse(final RfidFrame.AntennaCycleBeginFrame resp) {
    }

    public void onResponse(final RfidFrame.AntennaCycleEndFrame resp) {
    }

    public void onResponse(final RfidFrame.AntennaEndFrame resp) {
    }

    public void onResponse(final RfidFrame.CarrierInfoFrame resp) {
    }

    public void onResponse(final RfidFrame.CommandActiveFrame resp) {
    }

    public void onResponse(final RfidFrame.CommandBeginFrame resp) {
    }

    public void onResponse(final RfidFrame.CommandEndFrame resp) {
    }

    public void onResponse(final RfidFrame.DebugFrame resp) {
    }

    public void onResponse(final RfidFrame.GpiReadFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryCycleBeginFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryCycleDiagFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryCycleEndFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryResponseDiagFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryRoundBeginFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryRoundBeginDiagFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryRoundEndFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryRoundEndDiagFrame resp) {
    }

    public void onResponse(final RfidFrame.LinkProfileRegisterReadFrame resp) {
    }

    public void onResponse(final RfidFrame.MacBypassReadFrame resp) {
    }

    public void onResponse(final RfidFrame.NvMemoryUpdateConfigFrame resp) {
    }

    public void onResponse(final RfidFrame.NonCriticalFaultFrame resp) {
    }

    public void onResponse(final RfidFrame.OemConfigReadFrame resp) {
    }

    public void onResponse(final RfidFrame.LbtStatusFrame resp) {
    }

    public void onResponse(final RfidFrame.SchedulerStateFrame resp) {
    }

    public void onResponse(final RfidFrame.SjcScanResultFrame resp) {
    }

    public void onResponse(final RfidFrame.TagAccessFrame resp) {
    }

    public void onResponse(final RfidFrame.BerPerResultFrame resp) {
    }

    public void onResponse(final RfidFrame.InventoryStatisticsFrame resp) {
    }

    public void onResponse(final RfidFrame.BoundsCheckPatternFrame resp) {
    }

    public void onResponse(final RfidFrame.FFsPatternFrame resp) {
    }

    public void onResponse(final RfidFrame.Walking0sPatternFrame resp) {
    }

    public void onResponse(final RfidFrame.Walking1sPatternFrame resp) {
    }

    public void onResponse(final RfidFrame.Zeros00PatternFrame resp) {
    }

    public void onResponse(final RfidFrame.RssiFrame resp) {
    }

    public void onResponse(final RfidFrame.TestXYPairFrame resp) {
    }

    public void onResponse(final RfidFrame.TxRandomDataFrame resp) {
    }

    /**
     * Final, so every subclass stops the same way: it calls cancel on the forwarding callback.
     */
    public final void stop() {

        callback.cancel();
    }

    /**
     * Package-private so only code in this package can register the forwarding callback; the same
     * instance is returned on every call.
     */
    ResponseHandler getCallback() {

        return callback;
    }

    /**
     * One anonymous ResponseHandler per handler, created with the object; each override forwards
     * to the like-typed overridable method, so a subclass override is reached by dynamic dispatch.
     */
    private final ResponseHandler callback = new ResponseHandler() {

        // Explicit enclosing reference: inside the anonymous class an unqualified onResponse(resp)
        // would resolve to the anonymous class's own override and call itself forever.
        private AbstractResponseHandler outer = AbstractResponseHandler.this;

        @Override
        public void onResponse(final RfidFrame.AntennaBeginFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.AntennaCycleBeginFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.AntennaCycleEndFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.AntennaEndFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.CarrierInfoFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.CommandActiveFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.CommandBeginFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.CommandEndFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.DebugFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.GpiReadFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryCycleBeginFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryCycleDiagFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryCycleEndFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryResponseDiagFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryRoundBeginFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryRoundBeginDiagFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryRoundEndFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryRoundEndDiagFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.LinkProfileRegisterReadFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.MacBypassReadFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.NvMemoryUpdateConfigFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.NonCriticalFaultFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.OemConfigReadFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.LbtStatusFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.SchedulerStateFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.SjcScanResultFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.TagAccessFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.BerPerResultFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.InventoryStatisticsFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.BoundsCheckPatternFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.FFsPatternFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.Walking0sPatternFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.Walking1sPatternFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.Zeros00PatternFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.RssiFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.TestXYPairFrame resp) {

            outer.onResponse(resp);
        }

        @Override
        public void onResponse(final RfidFrame.TxRandomDataFrame resp) {

            outer.onResponse(resp);
        }

        // Read at call time, so it reflects whatever stopHandle holds when the callback asks for
        // its token.
        @Override
        protected ResponseHandler.Cancellation createCancelToken() {

            if (stopHandle == null)
                return null;
            else
                return stopHandle.getSignal();
        }

    };

    /**
     * Instances come only from create(); the stopped flag, the stop type and one StopSignal live
     * together here.
     */
    public static class ProcessStopHandle {

        public static final ProcessStopHandle create() {

            return new ProcessStopHandle();
        }

        private ProcessStopHandle() {

        }

        /**
         * Set to true only in StopSignal.onCancel and never reset; the same object also serves as
         * the monitor for wait and notifyAll.
         */
        private final AtomicBoolean stoppedFlag = new AtomicBoolean();

        public boolean isStopped() {

            return stoppedFlag.get();
        }

        /**
         * Written by setStopType on any thread and read by StopSignal; null means isCancelled is
         * false and getAction throws.
         */
        private volatile StopType stopType;

        /**
         * Setting a non-null type makes the signal report cancelled, but it neither sets
         * stoppedFlag nor wakes waiters; that happens only in onCancel.
         */
        public void setStopType(final StopType stopType) {

            this.stopType = stopType;
        }

        public static enum StopType {

            Cancel, Abort;

            /**
             * Maps this constant to the callback's CancelAction of the same name; the default
             * branch can only be reached if a constant is added without a mapping here.
             */
            public ResponseHandler.Cancellation.CancelAction toCallbackStopType() {

                switch (this) {
                    case Abort:
                        return ResponseHandler.Cancellation.CancelAction.Abort;
                    case Cancel:
                        return ResponseHandler.Cancellation.CancelAction.Cancel;
                    default:
                        throw new AssertionError("unknwon ProcessStopType");
                }
            }

        }

        /**
         * Returns true as soon as the stop flag is set, false once millis have passed without it,
         * and throws InterruptedException if interrupted while waiting. A zero or negative millis
         * returns false at once unless already stopped.
         */
        public boolean awaitStop(final long millis) throws InterruptedException {

            // elapsedRealtime is monotonic, so clock changes don't move the deadline. For example,
            // start 1000 and millis 500 give end 1500, and false is returned once now reaches
            // 1500.
            final long begain = SystemClock.elapsedRealtime();

            final long end = begain + millis;

            // wait needs the monitor, and onCancel sets the flag under the same monitor, so a stop
            // between the flag check and the wait cannot be missed.
            synchronized (stoppedFlag) {
                for (;;) {
                    if (stoppedFlag.get())
                        return true;

                    final long now = SystemClock.elapsedRealtime();

                    if (now >= end)
                        return false;

                    // end - now is positive here because now < end was just checked; wait(0) would
                    // block without limit. After a spurious wakeup the loop recomputes the
                    // remaining time.
                    stoppedFlag.wait(end - now);

                    if (stoppedFlag.get())
                        return true;

                }
            }
        }

        /**
         * Waits like awaitStop, but rides out interrupts until the stop flag is set or the
         * deadline passes. The interrupt status is cleared first so awaitStop does not throw at
         * once. It is restored in finally if any interrupt was seen.
         */
        public boolean awaitStopUninterruptibly(final long millis) {

            final long begain = SystemClock.elapsedRealtime();

            final long end = begain + millis;

            boolean interrupted = Thread.interrupted();

            try {
                for (;;) {
                    try {

                        final long now = SystemClock.elapsedRealtime();

                        // The deadline is fixed on entry, so each retry waits only the remainder.
                        // For example, end 1500 with an interrupt at 1200 means the next pass
                        // calls awaitStop(300).
                        if (now > end)
                            return false;

                        return awaitStop(end - now);

                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        // Remember the interrupt and loop to wait out the rest of the original
                        // deadline.
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted)
                    Thread.currentThread().interrupt();
            }
        }

        /**
         * Ties the callback's cancellation to this handle: isCancelled and getAction derive from
         * stopType, while onCancel records the stop for waiters.
         */
        private class StopSignal extends ResponseHandler.Cancellation {

            @Override
            public void onCancel() {

                // The flag is set and waiters are notified while holding the monitor that
                // awaitStop waits on, so every blocked waiter wakes and sees true.
                synchronized (stoppedFlag) {
                    stoppedFlag.set(true);
                    stoppedFlag.notifyAll();
                }
            }

            @Override
            public CancelAction getAction() {

                // getAction has no valid answer until setStopType has been called with a non-null
                // type.
                if (stopType == null)
                    throw new IllegalStateException();
                return stopType.toCallbackStopType();
            }

            @Override
            public boolean isCancelled() {

                return stopType != null;
            }

        }

        /**
         * One signal per handle, returned on every getSignal call.
         */
        private final ResponseHandler.Cancellation signal = new StopSignal();

        private final ResponseHandler.Cancellation getSignal() {

            return signal;
        }

    }

}
