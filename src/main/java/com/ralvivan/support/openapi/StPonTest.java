/*
 * Drives an optical power meter for PON testing through the OpticalPowerHelper singleton. start
 * initialises the helper on first use, selects the requested wavelength and registers
 * onNewPowerReceived. That listener keeps only readings at the wavelength last ordered and queues
 * them in results; start waits there for a first reading, and getPower takes later ones.
 * orderedReporting and orderedWaveLengthBase record what has already been requested of the helper,
 * so repeat calls to start skip those steps. The public methods are synchronized on the single
 * instance.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.OpticalPowerHelper;
import com.ralvivan.PowerReading;
import com.ralvivan.TaskScheduler;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 说明：光功率计
 */
public final class StPonTest {

    /**
     * Immutable pair of wavelength and dBm; only the listener creates these, through the private
     * constructor.
     */
    public final static class OpticalPower {
        private OpticalPower(WaveLength wvlgth, double dbm) {
            this.wavelength = wvlgth;
            this.dbm = dbm;
        }

        public WaveLength getWaveLenth() {
            return wavelength;
        }

        public double getPowerByDbm() {
            return dbm;
        }

        private WaveLength wavelength;
        private double dbm;
    }

    /**
     * 说明：PON接口测试相关的接口，波长
     */
    public enum WaveLength {
        /**
         * start() passes getWaveLenthByNm() to com.ralvivan.WaveLength.fromNanometers. A null result
         * makes start() return false.
         */
        WL850nm(850), WL1300nm(1300), WL1310nm(1310), WL1490nm(1490), WL1550nm(
                1550), WL1625nm(1625),

        ;
        private WaveLength(int wavelength) {
            this.mWaveLenthByNm = wavelength;
        }

        public int getWaveLenthByNm() {
            return mWaveLenthByNm;
        }

        private int mWaveLenthByNm;
    }

    /**
     * 说明：获取系统支持的波长
     *
     * @return 返回波长数组
     */
    public WaveLength[] getSupportedWavelengths() {
        // Builds a new array on each call, so callers may change it without affecting others; it
        // holds all six constants in declaration order.
        WaveLength[] wvs = {WaveLength.WL850nm, WaveLength.WL1300nm,
                WaveLength.WL1310nm, WaveLength.WL1490nm, WaveLength.WL1550nm,
                WaveLength.WL1625nm,};
        return wvs;
    }

    /**
     * 获得唯一实例
     *
     * @return StPonTest实例
     */
    public static synchronized StPonTest getInstance() {
        // Synchronized on the class, so concurrent first calls still create only one instance.
        if (mSinglton == null) {
            mSinglton = new StPonTest();
        }
        return mSinglton;
    }

    /**
     * 说明：Gpon测试，必须在获取实例后,才能使用
     *
     * @param wavelength 调用此函数时需要传入PON波长的枚举
     * @return 成功 ：ture , 失败false
     * @throws InterruptedException
     * @throws IllegalStateException
     */
    @SuppressWarnings("unused")
    public synchronized boolean start(WaveLength wavelength)
            throws InterruptedException, IllegalArgumentException,
            IllegalStateException {
        try {
            com.ralvivan.WaveLength wavelength1 = com.ralvivan.WaveLength
                    .fromNanometers(wavelength.getWaveLenthByNm());
            // This throw is caught by the outer handler, which returns false before the inner try
            // is entered, so uninit is not called for an unknown wavelength.
            if (wavelength1 == null) {
                throw new IllegalArgumentException();
            }
            boolean retVlu = false;
            try {
                // On first use the steps run in this order: init, PON mode, wavelength, reading
                // state, then the listener. start then waits up to 2000 ms for a reading at that
                // wavelength; e.g. no matching reading within 2 s leaves retVlu false, so the
                // finally block uninitialises the helper.
                if (mOpticalPowerHelper.isInited() == false) {
                    mOpticalPowerHelper.init();
                    mOpticalPowerHelper.setPonMode();
                    mOpticalPowerHelper.setWaveLength(wavelength1);
                    orderedWaveLengthBase = wavelength1;
                    mOpticalPowerHelper.setReadingState();
                    mOpticalPowerHelper.startReading(onNewPowerReceived);
                    orderedReporting = true;
                    // Cleared after the listener is registered and before polling, so only
                    // readings arriving from now on count as the first power.
                    results.clear();
                    OpticalPower op;
                    op = results.poll(2000, TimeUnit.MILLISECONDS);
                    retVlu = op != null;
                } else {
                    {
                        // step 1 start reporting when not yet done
                        if (!orderedReporting) {
                            mOpticalPowerHelper.startReading(onNewPowerReceived);
                            orderedReporting = true;
                        }
                        // step2 set wavelength when not yet done
                        if (orderedWaveLengthBase == wavelength1) {
                            // do not set wavelength when already done
                            retVlu = true;
                        } else {
                            mOpticalPowerHelper.setWaveLength(wavelength1);
                            orderedWaveLengthBase = wavelength1;
                            // Drops readings queued at the old wavelength, as the first start does.
                            results.clear();
                            mOpticalPowerHelper.setReadingState();
                            // get first power
                            retVlu = true;
                            OpticalPower op;
                            op = results.poll(2000, TimeUnit.MILLISECONDS);
                            retVlu = op != null;
                        }
                    }
                }

            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every failure path, including an interrupted poll, so uninit is called
                // before the InterruptedException propagates through the outer catch.
                if (!retVlu)
                    mOpticalPowerHelper.uninit();
            }
            if (retVlu) {
                // Reached only when a first reading arrived or the wavelength was unchanged.
                TaskScheduler.getInstance().release();
            }
            return retVlu;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw e;
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 说明：停止PON口测试，必须在获取实例后,才能使用
     */
    public synchronized void stop() {
        // Also locks the helper object itself. stop leaves orderedReporting, orderedWaveLengthBase
        // and any queued results as they were; a later start on an uninitialised helper takes the
        // first-use branch, which sets the wavelength again and clears the queue.
        synchronized (mOpticalPowerHelper) {
            mOpticalPowerHelper.uninit();
        }
    }

    /**
     * 说明：获取PON口测试的光功率. 必须在获取实例后,才能使用
     *
     * @return 成功：返回光功率对象 , 失败null
     * @throws IllegalStateException start尚未成功时
     */
    public synchronized OpticalPower getPower() throws IllegalStateException {
        // Throws unless the helper is initialised and start has registered the listener.
        if (!(mOpticalPowerHelper.isInited() && orderedReporting)) {
            throw new IllegalStateException(
                    "please invoke start(WaveLength)first");
        }
        if (null == mOpticalPowerHelper || !mOpticalPowerHelper.isInited()) {
            return null;
        }

        OpticalPower op = null;
        try {
            // Takes the oldest queued reading, not the newest, waiting up to 20000 ms. A timeout
            // or an interrupt returns null, and the interrupt is printed rather than rethrown.
            op = results.poll(20000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return op;
    }

    /**
     * Public final reference to the OpticalPowerHelper singleton; stop also locks on this object.
     */
    public final OpticalPowerHelper mOpticalPowerHelper = OpticalPowerHelper.getInstance();
    /**
     * Holds at most 1000 readings. Once it is full, add throws inside the listener, which catches
     * the exception, so further readings are dropped until getPower drains the queue or start
     * clears it.
     */
    private final ArrayBlockingQueue<OpticalPower> results = new ArrayBlockingQueue<OpticalPower>(
            1000);
    /**
     * Whether onNewPowerReceived has been passed to the helper; set by start and checked by
     * getPower.
     */
    private boolean orderedReporting = false;
    /**
     * Last wavelength sent to the helper; the listener discards readings taken at any other
     * wavelength.
     */
    private com.ralvivan.WaveLength orderedWaveLengthBase = null;

    OpticalPowerHelper.PowerListener onNewPowerReceived = new OpticalPowerHelper.PowerListener() {
        @Override
        public void onNewPowerReceived(PowerReading opi) {
            // Null readings, readings with no wavelength and readings at a wavelength other than
            // the ordered one are skipped, so only matching values reach results.
            if (opi == null)
                return;
            if (opi.getWaveLength() == null)
                return;
            if (opi.getWaveLength() != orderedWaveLengthBase)
                return;
            try {
                results.add(new OpticalPower(opi.getWaveLength()
                        .toSdkWaveLength(), opi.getDbm()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private StPonTest() {
    }

    /**
     * Package-visible, set only by getInstance.
     */
    static StPonTest mSinglton;

}
