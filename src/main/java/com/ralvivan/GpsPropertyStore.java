/*
 * Keeps short values for numbered functions in a region of the GPS mode file that starts at byte
 * 512, backed by a static in-memory cache. The region holds a 16-byte marker, a 4-byte version,
 * and then 4-byte slots made of function byte, high byte, low byte and checksum. getShort reads
 * only the cache, which is filled when the class loads. putShort writes one slot into the file and
 * then rebuilds the cache from a fresh read.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class GpsPropertyStore {
    private static final String TAG = "ConfigurationIoOnGpsProperty";
    private static final int REGION_OFFSET = 512;
    private static final byte[] MAGIC = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 7, 6, 5, 4, 3, 2, 1, 0};
    /**
     * Maps function number to value; it holds only slots whose checksum matched on the last read.
     */
    private static final Map<Integer, Short> cache = new HashMap<Integer, Short>();

    static {
        reload();
    }


    public static synchronized Short getShort(int funcion) {
        return cache.get(funcion);
    }

    public static synchronized void putShort(int funcion, Short config) throws IOException {
        writeEntry(funcion, config);
        reload();
    }

    /**
     * 自适应 配置的初次写入，配置的后续更新
     */
    private static void writeEntry(int function, Short config) throws IOException {
        // The function number is stored in one byte of the slot, so values outside 0 to 255 are
        // refused.
        if (function < 0 || function > 255) {
            throw new IllegalArgumentException();
        }
        RandomAccessFile raf = new RandomAccessFile(GpsModeFileStore.filePath, "rw");
        try {
            //验证标识，没标识则打上标识，并建立格式内的版本号
            raf.seek(REGION_OFFSET);//指针重排
            final byte[] readLable = new byte[MAGIC.length];
            // The file must already reach past the marker. A shorter file makes this read come up
            // short, and the write is abandoned with UnsupportedOperationException.
            if (raf.read(readLable) != readLable.length) {
                throw new UnsupportedOperationException();
            }
            // Without the marker, the region is initialised with the marker, version 1, and zeros
            // up to byte 1024. Every slot starts out invalid because an all-zero slot fails its
            // checksum.
            if (!Arrays.equals(readLable, MAGIC)) {//如果没标签
                raf.seek(REGION_OFFSET);//指针重排
                raf.write(MAGIC);
                raf.write(CommandTransceiver.ByteUtils.toBytesHi2Low(1L, 4));
                raf.write(new byte[(int) (1024L - raf.getFilePointer())]);
            }
            //读下一个版本号
            raf.seek(REGION_OFFSET + MAGIC.length);//指针重排
            final byte[] versionBytes = new byte[4];
            if (raf.read(versionBytes) != versionBytes.length) {
                throw new UnsupportedOperationException();
            }
            final int versionInt = CommandTransceiver.ByteUtils.toIntHi2Low(versionBytes);
            switch (versionInt) {
                case 1: {
                    // The slot offset is 512 + 16 + 4 + function * 4, so function 3 lands at byte
                    // 544.
                    raf.seek(REGION_OFFSET + MAGIC.length + 4 + function * 4);
                    final byte[] functionConfig = new byte[4];
                    // A null config leaves all four bytes zero, which erases the slot: checksum(0,
                    // 0, 0) is 255, which never equals the zero check byte.
                    if (config != null) {
                        functionConfig[0] = (byte) function;
                        functionConfig[1] = (byte) (config >> 8);
                        functionConfig[2] = (byte) (config & 0xff);
                        functionConfig[3] = checksum(functionConfig[0], functionConfig[1], functionConfig[2]);
                    }
                    raf.write(functionConfig);
                }
                break;
                default:
                    throw new UnsupportedOperationException();
            }
        } finally {
            raf.close();
        }
    }


    /**
     * 三个字节的校验码
     */
    protected static byte checksum(byte b, byte config1, byte config2) {
        final int s0 = unsigned(b);
        final int s1 = unsigned(config1) << 2;
        final int s2 = unsigned(config2) << 4;
        final int checkCaculated = (~(s0 + s1 + s2)) & 0xff;
        return (byte) (checkCaculated);
    }

    /**
     * byte -->int (-1) = 0b1111,1111 ---> & 0x00ff = 255
     */
    protected static int unsigned(byte b) {
        return b & (0xff);
    }

    /**
     * Treats both bytes as unsigned and joins them high then low. Bytes 0x01 and 0x02 give 258,
     * while 0xff and 0xff give -1 after the short cast.
     */
    protected static short combineShort(byte b1, byte b2) {
        char ret1 = (char) (b1 & 0xff);
        char ret2 = (char) (b2 & 0xff);
        char ret = (char) ((ret1 << 8) + ret2);
        return (short) ret;
    }

    public static void reload() {
        cache.clear();
        cache.putAll(readAll());
    }

    /**
     * 按设备型号读取分区中保存的全部配置
     */
    private static HashMap<Integer, Short> readAll() {
        final HashMap<Integer, Short> retHashMap = new HashMap<Integer, Short>();
        final ProductSdk.ProductModel product = ProductSdk.getInstance().getProduct();
        // Only the listed product models read the file. Any other model gets an empty map, so
        // getShort returns null for every function there.
        switch (product) {
            case ST917Os44WithSeiralportExpander:
            case ST917Os51WithSeiralportExpander:
            case ST908Os44:
            case ST908Os51:
            case ST917Os51WithoutSeiralportExpander:
            case ST927:
                byte[] myContent;
                try {
                    final FileInputStream fis = new FileInputStream(GpsModeFileStore.filePath);
                    final byte[] allContent = new byte[1024];
                    final int allContentLength = fis.read(allContent);
                    fis.close();
                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose(TAG, "存储区内数据：", allContent);
                    }
                    // Fewer bytes than the marker plus version after offset 512 means there is no
                    // region yet, so the map stays empty.
                    if (allContentLength < REGION_OFFSET + MAGIC.length + 4) {
                        return retHashMap;
                    }
                    myContent = Arrays.copyOfRange(allContent, REGION_OFFSET, allContentLength);
                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose(TAG, "存储区后半数据：" + myContent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return retHashMap;
                }
                if (!Arrays.equals(Arrays.copyOfRange(myContent, 0, MAGIC.length), MAGIC)) {
                    return retHashMap;
                }
                final int version = CommandTransceiver.ByteUtils.toIntHi2Low(Arrays.copyOfRange(myContent, MAGIC.length, MAGIC.length + 4));
                final byte[] allFunctionConfig = Arrays.copyOfRange(myContent, MAGIC.length + 4, myContent.length);
                switch (version) {
                    case 1:
                        // Walks each 4-byte slot that was read. The last copy is zero-padded when
                        // the length is not a multiple of 4, and slots whose check byte differs
                        // from the computed one are skipped.
                        for (int i = 0; i < allFunctionConfig.length; i += 4) {
                            final byte[] functionConfig =
                                    Arrays.copyOfRange(allFunctionConfig, i, i + 4);
                            final int checkCaculated =
                                    checksum(functionConfig[0], functionConfig[1], functionConfig[2]);
                            // checksum returns a byte, so both sides are sign-extended in the same
                            // way and the same 8 bits are compared.
                            if (functionConfig[3] == checkCaculated) {
                                final int function = unsigned(functionConfig[0]);
                                final short config = combineShort(functionConfig[1], functionConfig[2]);
                                retHashMap.put(function, config);
                            }
                        }
                        return retHashMap;
                }
                // A marked region with any version other than 1 throws instead of returning an
                // empty map.
                throw new UnsupportedOperationException();
            default:
                return retHashMap;
        }

    }

}
