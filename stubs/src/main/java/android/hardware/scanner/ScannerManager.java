package android.hardware.scanner;

/**
 * Stand-in for the vendor framework's system scanner service (android.hardware.scanner.ScannerManager)
 * that ZebraScanner drives, with the members it calls. One client may hold the scanner (lock/release);
 * setParam answers with status 670 "setparam success"; startScan reads (in 100 ms) what a test puts before the
 * imager ({@link #show}) and hands it to the listener with status 680.
 */
public class ScannerManager {

    public static final int STATUS_BARCODE = 680;
    public static final int STATUS_PARAM = 670;

    public interface BarCodeScannerStatusChangeListener {
        void onStatusChangeListener(int status, byte[] data);
    }

    private static ScannerManager instance;

    public static synchronized ScannerManager getInstance() {
        if (instance == null) {
            instance = new ScannerManager();
        }
        return instance;
    }

    private final java.util.Map<Integer, Integer> params = new java.util.HashMap<>();
    private volatile byte[] inView;
    private volatile boolean held;
    private volatile boolean scanning;
    private volatile BarCodeScannerStatusChangeListener listener;

    /** A test puts a barcode before the imager; null takes it away. */
    public void show(byte[] barcode) {
        inView = barcode == null ? null : barcode.clone();
        deliverIfScanning();
    }

    /** The value a parameter was set to, or null. */
    public synchronized Integer getParam(int index) {
        return params.get(index);
    }

    public synchronized boolean lock() {
        if (held) return false;
        held = true;
        return true;
    }

    public synchronized boolean release() {
        if (!held) return false;
        held = false;
        scanning = false;
        return true;
    }

    public boolean setParam(int index, int value) {
        synchronized (this) {
            if (!held) return false;
            params.put(index, value);
        }
        notifyListener(STATUS_PARAM, ("setparam success " + index + "=" + value).getBytes());
        return true;
    }

    public void setStatusChangeListener(BarCodeScannerStatusChangeListener l) {
        listener = l;
    }

    public boolean startScan(int waitTime) {
        if (!held) return false;
        scanning = true;
        deliverIfScanning();
        return true;
    }

    public boolean stopScan() {
        scanning = false;
        return held;
    }

    private synchronized void deliverIfScanning() {
        byte[] barcode = inView;
        if (scanning && barcode != null) {
            scanning = false;
            notifyListener(STATUS_BARCODE, barcode, READ_TIME_MS);
        }
    }

    /** The imager takes this long to read what is before it. */
    private static final int READ_TIME_MS = 100;

    private void notifyListener(int status, byte[] data) {
        notifyListener(status, data, 0);
    }

    /** The service calls back on its own thread. */
    private void notifyListener(final int status, final byte[] data, final int afterMs) {
        final BarCodeScannerStatusChangeListener l = listener;
        if (l == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(afterMs);
                } catch (InterruptedException e) {
                    return;
                }
                l.onStatusChangeListener(status, data);
            }
        }, "ScannerManager-callback").start();
    }
}
