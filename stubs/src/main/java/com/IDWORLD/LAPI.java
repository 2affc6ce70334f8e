package com.IDWORLD;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Stand-in for the vendor's USB fingerprint library (com.IDWORLD.LAPI, the sensor of FingerprintE),
 * which can't be had. Only the members FingerprintDevice calls. OpenDevice takes the first device
 * UsbManager lists and reads its 256x360 grey frames from the device's file (getDeviceName());
 * templates are the image's block means, and CompareTemplates scores their correlation (0..100),
 * so the same finger scores high and another finger low.
 */
public class LAPI {
    private static final int WIDTH = 256;
    private static final int HEIGHT = 360;
    private static final int BLOCK = 16;
    private static final int BLOCKS_X = WIDTH / BLOCK;
    private static final int BLOCKS_Y = HEIGHT / BLOCK;

    private final Context context;
    private final HashMap<Integer, String> opened = new HashMap<Integer, String>();
    private int nextHandle = 1;

    public LAPI(Context context) {
        this.context = context;
    }

    /**
     * @return a handle, 0 when no USB device is there or its file can't be read
     */
    public synchronized int OpenDevice() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null || manager.getDeviceList() == null) {
            return 0;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            String path = device.getDeviceName();
            try {
                new FileInputStream(path).close();
            } catch (IOException e) {
                continue;
            }
            int handle = nextHandle++;
            opened.put(handle, path);
            return handle;
        }
        return 0;
    }

    public synchronized int CloseDevice(int handle) {
        return opened.remove(handle) != null ? 1 : 0;
    }

    /**
     * Reads one frame from the sensor into image. Returns 1 on a whole frame, 0 otherwise.
     */
    public synchronized int GetImage(int handle, byte[] image) {
        String path = opened.get(handle);
        if (path == null || image == null || image.length < WIDTH * HEIGHT) {
            return 0;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int got = 0;
            while (got < WIDTH * HEIGHT) {
                int n = in.read(image, got, WIDTH * HEIGHT - got);
                if (n < 0) {
                    return 0;
                }
                got += n;
            }
            return 1;
        } catch (IOException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Quality 0..100 from the image's contrast (its standard deviation of grey, 64 and more = 100).
     */
    public synchronized int GetImageQuality(int handle, byte[] image) {
        if (!opened.containsKey(handle) || image == null) {
            return 0;
        }
        return (int) Math.min(100, Math.round(deviation(image) * 100 / 64));
    }

    /**
     * 1 when the image shows a finger (ridges give contrast), 0 for an empty sensor.
     */
    public synchronized int IsPressFinger(int handle, byte[] image) {
        if (!opened.containsKey(handle) || image == null) {
            return 0;
        }
        return deviation(image) >= 8 ? 1 : 0;
    }

    /**
     * Writes the template (the mean grey of each 16x16 block) into template. Returns 1, or 0 when
     * the buffers are too small.
     */
    public synchronized int CreateTemplate(int handle, byte[] image, byte[] template) {
        if (!opened.containsKey(handle) || image == null || image.length < WIDTH * HEIGHT
                || template == null || template.length < BLOCKS_X * BLOCKS_Y) {
            return 0;
        }
        java.util.Arrays.fill(template, (byte) 0);
        for (int by = 0; by < BLOCKS_Y; by++) {
            for (int bx = 0; bx < BLOCKS_X; bx++) {
                int sum = 0;
                for (int y = by * BLOCK; y < (by + 1) * BLOCK; y++) {
                    for (int x = bx * BLOCK; x < (bx + 1) * BLOCK; x++) {
                        sum += image[y * WIDTH + x] & 0xff;
                    }
                }
                template[by * BLOCKS_X + bx] = (byte) (sum / (BLOCK * BLOCK));
            }
        }
        return 1;
    }

    /**
     * Score 0..100: the correlation of the two templates' block means (negative counts as 0).
     */
    public synchronized int CompareTemplates(int handle, byte[] template1, byte[] template2) {
        int n = BLOCKS_X * BLOCKS_Y;
        if (!opened.containsKey(handle) || template1 == null || template2 == null
                || template1.length < n || template2.length < n) {
            return 0;
        }
        double ma = 0, mb = 0;
        for (int i = 0; i < n; i++) {
            ma += template1[i] & 0xff;
            mb += template2[i] & 0xff;
        }
        ma /= n;
        mb /= n;
        double sab = 0, saa = 0, sbb = 0;
        for (int i = 0; i < n; i++) {
            double a = (template1[i] & 0xff) - ma;
            double b = (template2[i] & 0xff) - mb;
            sab += a * b;
            saa += a * a;
            sbb += b * b;
        }
        if (saa == 0 || sbb == 0) {
            return 0;
        }
        return (int) Math.max(0, Math.round(100 * sab / Math.sqrt(saa * sbb)));
    }

    private static double deviation(byte[] image) {
        int n = Math.min(image.length, WIDTH * HEIGHT);
        double mean = 0;
        for (int i = 0; i < n; i++) {
            mean += image[i] & 0xff;
        }
        mean /= n;
        double var = 0;
        for (int i = 0; i < n; i++) {
            double d = (image[i] & 0xff) - mean;
            var += d * d;
        }
        return Math.sqrt(var / n);
    }
}
