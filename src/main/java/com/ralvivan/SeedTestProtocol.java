/*
 * Decodes fixed-layout binary packets from a speed-test module and passes each recognised type to
 * the ProtocolListener given at construction, through the callback inherited from
 * ProtocolDispatcher. onPacket switches on the type code and first checks that the byte array is
 * long enough for the offsets it reads. It then takes status bytes or 4-byte integers (via
 * PacketUtil.bytesToInt) and calls onMessage with the type, an int value, 0 and an optional result
 * object. A packet that is too short, or of an unlisted type, produces no callback.
 */
package com.ralvivan;

import android.util.Log;

/**
 * Seed协议处理类
 *
 * 解析内容主要包括：
 * (1)板卡信息; (2)进度值； (3)测速结果;
 *
 * 主要实现方法包括：
 * (1)板卡信息; (2)进度值; (3)测速结果;
 */
public class SeedTestProtocol extends ProtocolDispatcher  {

    /**
     * Tag for the Android log lines written while decoding results and module info.
     */
    public static final String logTag = "ProtocolSeedTest" ;

    public SeedTestProtocol(SpeedProcessBase.ProtocolListener callback){
        super(callback);
    }

    /**
     * The stream object is taken as the whole packet, and the bounds checks below use that array's
     * own length rather than the length argument.
     */
    @Override
    public void onPacket(int type, int length, int flags, Object stream) { // 接收数据
        // 进行解析
        byte[] dicAnaly_byte = new byte[length] ;
        dicAnaly_byte = (byte[]) stream;
        // The int type is narrowed to a signed byte, so labels above 0x7F are written as
        // negatives: 0xC1 (193) becomes -63 and 0xA9 (169) becomes -87.
        switch ((byte) type) {
            case -63:// 0xC1
            {
                if(dicAnaly_byte.length < 7)
                    return ;
                // Seven bytes are enough here; no payload is read, and only the type is signalled.
                callback.onMessage(type,0,0,null);
                break;
            }
            case 11:// 0x0B
            {
                if(dicAnaly_byte.length < 8)
                    return ;
                // Byte 5 carries the status passed as the second onMessage argument; the 8-byte
                // minimum covers it.
                int rev = dicAnaly_byte[5] ;
                callback.onMessage(type,rev,0,null);
                break;
            }
            case 12: {// 0x0C 测速结果
                // Eight 4-byte fields are read at offsets 6 to 37, the length byte at 38 and the
                // payload from 39, so 40 bytes is the least that can be decoded.
                if(dicAnaly_byte.length < 40)
                    return ;
                int currentspeet_D = 0;
                int avgspeet_D = 0;
                int maxspeet_D = 0;
                int minspeed_D = 0 ;
                int assSpeed_D = 0 ;
                int band_D = 0 ;
                int cpuRate = 0 ;
                int memoryRate = 0 ;
                int other_len = 0 ;
                byte[] m1_D = {dicAnaly_byte[6], dicAnaly_byte[7],
                        dicAnaly_byte[8], dicAnaly_byte[9]}; // 当前速度
                currentspeet_D = PacketUtil.bytesToInt(m1_D);

                byte[] m2_D = {dicAnaly_byte[10], dicAnaly_byte[11],
                        dicAnaly_byte[12], dicAnaly_byte[13]}; // 平均值速度
                avgspeet_D = PacketUtil.bytesToInt(m2_D);

                byte[] m3_D = {dicAnaly_byte[14], dicAnaly_byte[15],
                        dicAnaly_byte[16], dicAnaly_byte[17]}; // 峰值速度
                maxspeet_D = PacketUtil.bytesToInt(m3_D);

                byte[] m4_D = {dicAnaly_byte[18], dicAnaly_byte[19],
                        dicAnaly_byte[20], dicAnaly_byte[21]}; // 最小速速
                minspeed_D = PacketUtil.bytesToInt(m4_D);

                byte[] m5_D = {dicAnaly_byte[22], dicAnaly_byte[23],
                        dicAnaly_byte[24], dicAnaly_byte[25]}; // 带宽
                band_D = PacketUtil.bytesToInt(m5_D);

                byte[] m6_D = {dicAnaly_byte[26], dicAnaly_byte[27],
                        dicAnaly_byte[28], dicAnaly_byte[29]}; // 评估值
                assSpeed_D = PacketUtil.bytesToInt(m6_D);

                byte[] cpuBytes = {dicAnaly_byte[30], dicAnaly_byte[31],
                        dicAnaly_byte[32], dicAnaly_byte[33]}; // cpu
                cpuRate = PacketUtil.bytesToInt(cpuBytes);

                byte[] memoryBytes = {dicAnaly_byte[34], dicAnaly_byte[35],
                        dicAnaly_byte[36], dicAnaly_byte[37]}; // 内存
                memoryRate = PacketUtil.bytesToInt(memoryBytes);

                // 第38字节为后续数据长度
                other_len = dicAnaly_byte[38];
                // The length byte is signed, so values of 0x80 and above come out negative and are
                // rejected, and the remainder must fit after offset 39. Example: a 45-byte packet
                // with 6 at byte 38 passes (6 <= 45 - 39) and copies bytes 39 to 44.
                if(other_len < 0 || other_len > dicAnaly_byte.length - 39)
                    return ;
                byte[] other = new byte[other_len];

                System.arraycopy(dicAnaly_byte, 39, other, 0, other.length);

                // The constructor takes the peak before the average, the reverse of the read order
                // above; CPU and memory are set on the object afterwards.
                SpeedProcessBase.SpeedResult speetbeanBean = new SpeedProcessBase.SpeedResult(currentspeet_D,maxspeet_D,avgspeet_D,minspeed_D,assSpeed_D,band_D,other);
                speetbeanBean.memoryRate = memoryRate ;
                speetbeanBean.cpuRate = cpuRate ;

                // Byte 5 is forwarded as the status value alongside the decoded result.
                callback.onMessage(type,dicAnaly_byte[5],0,speetbeanBean);
                Log.e(logTag,"当前速度" + currentspeet_D + "平均速度"
                        + avgspeet_D + ";" + "最大速度" + maxspeet_D + "cpu" + cpuRate
                        + "%");
                break;
            }
            case -88:// 0xA8
            {
                if(dicAnaly_byte.length < 8)
                    return ;
                int rev = dicAnaly_byte[5] ;
                callback.onMessage(type,rev,0,null);
                break;
            }
            case -61: {// 0xC3
                if(dicAnaly_byte.length < 8)
                    return ;
                callback.onMessage(type,dicAnaly_byte[5],0,null);
                break;
            }
            case -87:// 0xA9 板卡信息
            {
                SpeedProcessBase.SpeedModuleInfo property = null ;
                // Byte 17 is the last one read, so this 19-byte minimum covers every offset used.
                if(dicAnaly_byte.length < 19)
                    return ;
                byte[] b_quyu = {dicAnaly_byte[6], dicAnaly_byte[7],
                        dicAnaly_byte[8], dicAnaly_byte[9]}; // 区域号
                int quyuNo = PacketUtil.bytesToInt(b_quyu);
                // Two leading zero bytes widen the 2-byte version field to the 4 bytes that
                // bytesToInt takes.
                byte[] b_version = {0,0,dicAnaly_byte[10], dicAnaly_byte[11]}; // 版本号
                String mac = "";
                // Each MAC byte is appended as a signed decimal number with hyphens between them,
                // so 0x1A is written as 26 and bytes above 0x7F appear as negatives.
                mac = dicAnaly_byte[12] + "-" + dicAnaly_byte[13] + "-"+dicAnaly_byte[14]+"-"+dicAnaly_byte[15]
                        +"-"+dicAnaly_byte[16]+"-"+dicAnaly_byte[17] ;
                // Dividing by 10 gives one decimal place: a field value of 12 yields 1.2.
                float version = (float) (PacketUtil.bytesToInt(b_version)/10.0) ;

                Log.e(logTag, "当前版本号：ver" + version + "区域号：" + quyuNo + ";");
                property = new SpeedProcessBase.SpeedModuleInfo(version+"",quyuNo+"",mac);

                // The region number goes out as the int argument and the module info object as the
                // payload.
                callback.onMessage(type,quyuNo,0,property);
                break;
            }
            default:
                break;
        }
    }
}
