package com.ralvivan.stubs;

import com.ralvivan.ProductSdk;
import com.za.android060;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the vendor's JNI library libFingerprintB (the natives of com.za.android060, behind
 * the deprecated FingerprintB.ModuleMode1), which can't be had. A Robolectric shadow (the package is
 * instrumented in robolectric.properties): the class loads without the library, and each native
 * FingerprintB calls speaks fingerprint module B's EF 01 packets on the port of the product's
 * fingerprint handle, as the device's library does on its own port. Returns are the module's status
 * byte (1 when it does not answer); ZAZOpenDeviceEx answers 1 for an open port.
 */
@Implements(android060.class)
public class ShadowFingerprintLibrary {
    private static final int COMM_ERR = 1;
    private InputStream in;
    private OutputStream out;
    private Thread reader;
    private final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<byte[]>();

    @Implementation
    protected static void __staticInitializer__() {
        // the library is this shadow: nothing to load
    }

    @Implementation
    protected synchronized int ZAZOpenDeviceEx(int iComNo, int val, int ubImageType, int iIndexOfTimeOut,
            int ubLedTurnON, int ubLedTurnOFF) {
        ZAZCloseDeviceEx();
        try {
            String port = ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().getPortConfig().getName();
            in = new FileInputStream(port);
            out = new FileOutputStream(port);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        final InputStream from = in;
        reader = new Thread("libFingerprintB") {
            @Override
            public void run() {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                try {
                    for (int n; (n = from.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                        byte[] b = buf.toByteArray();
                        int at = 0;
                        while (b.length - at >= 11) {
                            if (b[at] != (byte) 0xEF || b[at + 1] != 0x01) {
                                at++;
                                continue;
                            }
                            int whole = 9 + (((b[at + 7] & 0xff) << 8) | (b[at + 8] & 0xff));
                            if (b.length - at < whole)
                                break;
                            packets.add(Arrays.copyOfRange(b, at, at + whole));
                            at += whole;
                        }
                        buf.reset();
                        buf.write(b, at, b.length - at);
                    }
                } catch (IOException e) {
                    // the port closes with ZAZCloseDeviceEx
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        return 1;
    }

    @Implementation
    protected synchronized int ZAZCloseDeviceEx() {
        try {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
        packets.clear();
        return 0;
    }

    @Implementation
    protected int ZAZSetImageSize(int ubImageSize) {
        return ubImageSize == 0 || ubImageSize == 1 ? 0 : COMM_ERR;
    }

    private void write(int id, byte[] payload) throws IOException {
        out.write(FingerprintModuleBStandIn.packet(id, payload));
        out.flush();
    }

    /** The next packet's id and payload (id first), or null after 2 s. */
    private byte[] next() throws InterruptedException {
        byte[] p = packets.poll(2000, TimeUnit.MILLISECONDS);
        if (p == null)
            return null;
        byte[] r = new byte[p.length - 10];
        r[0] = p[6];
        System.arraycopy(p, 9, r, 1, p.length - 11);
        return r;
    }

    /** Sends a command; its acknowledge payload (status first), or null. */
    private synchronized byte[] command(int code, byte... parameters) {
        if (out == null)
            return null;
        try {
            packets.clear();
            byte[] p = new byte[parameters.length + 1];
            p[0] = (byte) code;
            System.arraycopy(parameters, 0, p, 1, parameters.length);
            write(0x01, p);
            byte[] ack = next();
            return ack == null || ack[0] != 0x07 ? null : Arrays.copyOfRange(ack, 1, ack.length);
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    private int status(byte[] ack) {
        return ack == null ? COMM_ERR : ack[0] & 0xff;
    }

    private static int two(byte[] d, int at) {
        return ((d[at] & 0xff) << 8) | (d[at + 1] & 0xff);
    }

    private static byte[] two(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /** Collects data packets up to the end packet. */
    private byte[] receiveData() throws InterruptedException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (; ; ) {
            byte[] p = next();
            if (p == null)
                return null;
            data.write(p, 1, p.length - 1);
            if (p[0] == 0x08)
                return data.toByteArray();
        }
    }

    private synchronized int upload(int code, byte[] parameters, ByteArrayOutputStream into) {
        byte[] ack = command(code, parameters);
        if (status(ack) != 0)
            return status(ack);
        try {
            byte[] d = receiveData();
            if (d == null)
                return COMM_ERR;
            into.write(d, 0, d.length);
            return 0;
        } catch (InterruptedException e) {
            return COMM_ERR;
        }
    }

    private synchronized int download(int code, byte[] parameters, byte[] data, int packet) {
        byte[] ack = command(code, parameters);
        if (status(ack) != 0)
            return status(ack);
        try {
            for (int i = 0; i < data.length; i += packet)
                write(i + packet >= data.length ? 0x08 : 0x02, Arrays.copyOfRange(data, i, Math.min(data.length, i + packet)));
            return 0;
        } catch (IOException e) {
            return COMM_ERR;
        }
    }

    @Implementation
    protected int ZAZGetImage(int iComNo) {
        return status(command(0x01));
    }

    @Implementation
    protected int ZAZGenChar(int iComNo, int iBufferID) {
        return status(command(0x02, (byte) iBufferID));
    }

    @Implementation
    protected int ZAZMatch(int iComNo, int[] iScore) {
        byte[] ack = command(0x03);
        if (ack != null && ack.length >= 3)
            iScore[0] = two(ack, 1);
        return status(ack);
    }

    private int search(int code, int iBufferID, int iStartPageID, int nMbNum, int[] idScore) {
        byte[] ack = command(code, (byte) iBufferID, (byte) (iStartPageID >> 8), (byte) iStartPageID,
                (byte) (nMbNum >> 8), (byte) nMbNum);
        if (ack != null && ack.length >= 5) {
            idScore[0] = two(ack, 1);
            idScore[1] = two(ack, 3);
        }
        return status(ack);
    }

    @Implementation
    protected int ZAZSearch(int iComNo, int iBufferID, int iStartPageID, int nMbNum, int[] idScore) {
        return search(0x04, iBufferID, iStartPageID, nMbNum, idScore);
    }

    @Implementation
    protected int ZAZHighSpeedSearch(int iComNo, int iBufferID, int iStartPageID, int nMbNum, int[] idScore) {
        return search(0x1B, iBufferID, iStartPageID, nMbNum, idScore);
    }

    @Implementation
    protected int ZAZRegModule(int iComNo) {
        return status(command(0x05));
    }

    @Implementation
    protected int ZAZStoreChar(int iComNo, int iBufferID, int iPageID) {
        return status(command(0x06, (byte) iBufferID, (byte) (iPageID >> 8), (byte) iPageID));
    }

    @Implementation
    protected int ZAZLoadChar(int iComNo, int iBufferID, int iPageID) {
        return status(command(0x07, (byte) iBufferID, (byte) (iPageID >> 8), (byte) iPageID));
    }

    @Implementation
    protected int ZAZUpChar(int iComNo, int iBufferID, byte[] pTemplet, int[] iTempletLength) {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        int st = upload(0x08, new byte[]{(byte) iBufferID}, c);
        if (st == 0) {
            byte[] d = c.toByteArray();
            System.arraycopy(d, 0, pTemplet, 0, Math.min(d.length, pTemplet.length));
            iTempletLength[0] = d.length;
        }
        return st;
    }

    @Implementation
    protected int ZAZDownChar(int iComNo, int iBufferID, byte[] pTemplet, int iTempletLength) {
        return download(0x09, new byte[]{(byte) iBufferID}, Arrays.copyOf(pTemplet, iTempletLength), 128);
    }

    @Implementation
    protected int ZAZUpImage(int iComNo, char[] pImageData, int[] iTempletLength) {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        int st = upload(0x0A, new byte[0], c);
        if (st == 0) {
            byte[] d = c.toByteArray();
            for (int i = 0; i < d.length && 2 * i + 1 < pImageData.length; i++) {
                pImageData[2 * i] = (char) (d[i] & 0xF0);
                pImageData[2 * i + 1] = (char) ((d[i] & 0x0F) << 4);
            }
            iTempletLength[0] = d.length * 2;
        }
        return st;
    }

    @Implementation
    protected int ZAZDownImage(int iComNo, char[] pImageData, int iTempletLength) {
        byte[] packed = new byte[iTempletLength / 2];
        for (int i = 0; i < packed.length; i++)
            packed[i] = (byte) ((pImageData[2 * i] & 0xF0) | ((pImageData[2 * i + 1] & 0xF0) >> 4));
        return download(0x0B, new byte[0], packed, 128);
    }

    /** An 8-bit grey BMP, 256 wide (rows bottom-up). */
    @Implementation
    protected int ZAZImgData2BMP(char[] pImageData, String bmpPathFile) {
        int w = 256, h = pImageData.length / w;
        ByteBuffer b = ByteBuffer.allocate(54 + 1024 + w * h).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(54 + 1024);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 8).putInt(0).putInt(w * h)
                .putInt(0).putInt(0).putInt(256).putInt(0);
        for (int i = 0; i < 256; i++)
            b.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        for (int y = h - 1; y >= 0; y--)
            for (int x = 0; x < w; x++)
                b.put((byte) pImageData[y * w + x]);
        try {
            Files.write(Paths.get(bmpPathFile), b.array());
            return 0;
        } catch (IOException e) {
            return COMM_ERR;
        }
    }

    @Implementation
    protected int ZAZGetImgDataFromBMP(String bmpPathFile, char[] pImageData, int[] iImageLength) {
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(bmpPathFile))).order(ByteOrder.LITTLE_ENDIAN);
            int offset = b.getInt(10), w = b.getInt(18), h = b.getInt(22);
            if (b.get(0) != 'B' || b.get(1) != 'M' || b.getShort(28) != 8)
                return COMM_ERR;
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w && y * w + x < pImageData.length; x++)
                    pImageData[y * w + x] = (char) (b.get(offset + (h - 1 - y) * w + x) & 0xff);
            iImageLength[0] = w * h;
            return 0;
        } catch (IOException | IndexOutOfBoundsException e) {
            return COMM_ERR;
        }
    }

    @Implementation
    protected int ZAZDelChar(int iComNo, int iStartPageID, int nDelPageNum) {
        return status(command(0x0C, (byte) (iStartPageID >> 8), (byte) iStartPageID, (byte) (nDelPageNum >> 8),
                (byte) nDelPageNum));
    }

    @Implementation
    protected int ZAZEmpty(int iComNo) {
        return status(command(0x0D));
    }

    @Implementation
    protected int ZAZReadParTable(int iComNo, char[] pParaTable) {
        byte[] ack = command(0x0F);
        for (int i = 1; ack != null && i < ack.length && i - 1 < pParaTable.length; i++)
            pParaTable[i - 1] = (char) (ack[i] & 0xff);
        return status(ack);
    }

    @Implementation
    protected int ZAZTemplateNum(int iComNo, int[] nMbNum) {
        byte[] ack = command(0x1D);
        if (ack != null && ack.length >= 3)
            nMbNum[0] = two(ack, 1);
        return status(ack);
    }

    private static byte[] bytesOf(char[] chars, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n && i < chars.length; i++)
            b[i] = (byte) chars[i];
        return b;
    }

    @Implementation
    protected int ZAZSetPwd(int iComNo, char[] pPassword) {
        return status(command(0x12, bytesOf(pPassword, 4)));
    }

    @Implementation
    protected int ZAZVfyPwd(int iComNo, char[] pPassword) {
        return status(command(0x13, bytesOf(pPassword, 4)));
    }

    @Implementation
    protected int ZAZReadInfo(int iComNo, int iPageID, char[] pInfo) {
        byte[] ack = command(0x19, (byte) iPageID);
        for (int i = 1; ack != null && i < ack.length && i - 1 < pInfo.length; i++)
            pInfo[i - 1] = (char) (ack[i] & 0xff);
        return status(ack);
    }

    @Implementation
    protected int ZAZWriteInfo(int iComNo, int iPageID, char[] pInfo) {
        byte[] p = new byte[33];
        p[0] = (byte) iPageID;
        System.arraycopy(bytesOf(pInfo, 32), 0, p, 1, 32);
        return status(command(0x18, p));
    }

    @Implementation
    protected int ZAZSetBaud(int iComNo, int iPSValue) {
        return status(command(0x0E, (byte) 4, (byte) iPSValue));
    }

    @Implementation
    protected int ZAZSetSecurLevel(int iComNo, int iPSValue) {
        return status(command(0x0E, (byte) 5, (byte) iPSValue));
    }

    @Implementation
    protected int ZAZSetPacketSize(int iComNo, int iPSValue) {
        return status(command(0x0E, (byte) 6, (byte) iPSValue));
    }

    private static String pathOf(char[] zeroTerminated) {
        int n = 0;
        while (n < zeroTerminated.length && zeroTerminated[n] != 0)
            n++;
        return new String(zeroTerminated, 0, n);
    }

    @Implementation
    protected int ZAZUpChar2File(int iComNo, int iBufferID, char[] fileName) {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        int st = upload(0x08, new byte[]{(byte) iBufferID}, c);
        try {
            if (st == 0)
                Files.write(Paths.get(pathOf(fileName)), c.toByteArray());
            return st;
        } catch (IOException e) {
            return COMM_ERR;
        }
    }

    @Implementation
    protected int ZAZDownCharFromFile(int iComNo, int iBufferID, char[] fileName) {
        try {
            return download(0x09, new byte[]{(byte) iBufferID}, Files.readAllBytes(Paths.get(pathOf(fileName))), 128);
        } catch (IOException e) {
            return COMM_ERR;
        }
    }

    @Implementation
    protected int ZAZGetRandomData(int iComNo, char[] randomData) {
        byte[] ack = command(0x14);
        for (int i = 1; ack != null && i < ack.length && i - 1 < randomData.length; i++)
            randomData[i - 1] = (char) (ack[i] & 0xff);
        return status(ack);
    }
}
