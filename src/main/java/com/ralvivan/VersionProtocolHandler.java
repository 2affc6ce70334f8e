/*
 * Decodes replies for protocol type 1. The command in what selects a case, and each case returns
 * silently when the array is shorter than its fixed minimum. The fields read from fixed offsets go
 * to the shared callback's onMessage along with the original command. The 0xA9 query reply yields
 * module info, command 12 yields a speed result, and the other cases forward a status byte or
 * nothing.
 */
package com.ralvivan;

import android.util.Log;

public class VersionProtocolHandler extends ProtocolDispatcher {

	public static final String VERSION_TAG = TAG;

	public VersionProtocolHandler(SpeedProcessBase.ProtocolListener callback) {
		super(callback);
	}

	@Override
	public void onPacket(int what, int len, int arg2, Object obj) {
		byte[] dicAnaly_byte = new byte[len];
		dicAnaly_byte = (byte[]) obj;
		// Casting what to byte lets both 169 and -87 select the 0xA9 case. The labels -88, -63 and
		// -61 are 0xA8, 0xC1 and 0xC3.
		switch ((byte) what) {
		case -88:
			if (dicAnaly_byte.length < 8) {
				return;
			}
			int rev = dicAnaly_byte[5];
			callback.onMessage(what, rev, 0, null);
			break;

		case -87:

			SpeedProcessBase.SpeedModuleInfo property = null;
			if (dicAnaly_byte.length < 13) {
				return;
			}
			// 获取区域号
			byte[] b_quyu = { dicAnaly_byte[6], dicAnaly_byte[7],
					dicAnaly_byte[8], dicAnaly_byte[9] };
			int quyuNo = PacketUtil.bytesToInt(b_quyu);

			// 获取板子版本号
			byte[] b_version = { (byte) 0x00, (byte) 0x00, dicAnaly_byte[10],
					dicAnaly_byte[11] };
			// Bytes 10 and 11, padded with two zero bytes, are divided by ten, so a decoded value
			// of 23 becomes version 2.3.
			float version = (float) (PacketUtil.bytesToInt(b_version) / 10.0);

			Log.e(VERSION_TAG, "当前版本号：" + "ver" + version + "区域号：" + quyuNo
					+ ";");
			// The WAN/LAN type is read unsigned, from 0 to 255, unlike the signed status bytes
			// passed in the other cases.
			int wanlanType = dicAnaly_byte[5] & 0xff;
			property = new SpeedProcessBase.SpeedModuleInfo(version + "", quyuNo + "", "");
			callback.onMessage(what, quyuNo, wanlanType, property);

			break;

		case -63:
			if (dicAnaly_byte.length < 7) {
				return;
			}
			callback.onMessage(what, 0, 0, null);
			break;

		case -61:
			if (dicAnaly_byte.length < 8) {
				return;
			}
			callback.onMessage(what, dicAnaly_byte[5], 0, null);
			break;

		case 11:
			if (dicAnaly_byte.length < 8) {
				return;
			}
			int rev2 = dicAnaly_byte[5];
			callback.onMessage(what, rev2, 0, null);
			break;

		case 12:
			// 获取实时数据
			SpeedProcessBase.SpeedResult speetbeanBean = null;
			// The 31-byte minimum covers six 4-byte values at offsets 6 to 29 and the extra-data
			// length at offset 30.
			if (dicAnaly_byte.length < 31) {
				return;
			}

			// 获取当前速度
			int currentspeet_D = 0;
			byte[] m1_D = { dicAnaly_byte[6], dicAnaly_byte[7],
					dicAnaly_byte[8], dicAnaly_byte[9] };
			currentspeet_D = PacketUtil.bytesToInt(m1_D);
			// 获取平均速度
			int avgspeet_D = 0;
			byte[] m2_D = { dicAnaly_byte[10], dicAnaly_byte[11],
					dicAnaly_byte[12], dicAnaly_byte[13] };
			avgspeet_D = PacketUtil.bytesToInt(m2_D);
			// 获取最大速度
			int maxspeet_D = 0;
			byte[] m3_D = { dicAnaly_byte[14], dicAnaly_byte[15],
					dicAnaly_byte[16], dicAnaly_byte[17] };
			maxspeet_D = PacketUtil.bytesToInt(m3_D);
			// 获取最小速度
			int minspeed_D = 0;
			byte[] m4_D = { dicAnaly_byte[18], dicAnaly_byte[19],
					dicAnaly_byte[20], dicAnaly_byte[21] };
			minspeed_D = PacketUtil.bytesToInt(m4_D);
			// 获取带宽上限
			int band_D = 0;
			byte[] m5_D = { dicAnaly_byte[22], dicAnaly_byte[23],
					dicAnaly_byte[24], dicAnaly_byte[25] };
			band_D = PacketUtil.bytesToInt(m5_D);
			int assSpeed_D = 0;
			byte[] m6_D = { dicAnaly_byte[26], dicAnaly_byte[27],
					dicAnaly_byte[28], dicAnaly_byte[29] };
			assSpeed_D = PacketUtil.bytesToInt(m6_D);
			// 长度在第30字节，数据从第31字节开始

			int dataLength = dicAnaly_byte[30];
			if (dataLength < 0 || dicAnaly_byte.length - 31 < dataLength) {
				return;
			}
			byte[] other = new byte[dataLength];
			System.arraycopy(dicAnaly_byte, 31, other, 0, other.length);

			// The constructor takes the max before the average and assSpeed_D before band_D,
			// unlike the wire order of current, average, max, min, band_D and assSpeed_D.
			speetbeanBean = new SpeedProcessBase.SpeedResult(currentspeet_D, maxspeet_D,
					avgspeet_D, minspeed_D, assSpeed_D, band_D, other);
			callback.onMessage(what, dicAnaly_byte[5], 0, speetbeanBean);
			Log.e(VERSION_TAG, "当前速度" + currentspeet_D + "平均速度" + avgspeet_D + ";"
					+ "最大速度" + maxspeet_D);
			break;
		case 13:
			// WAN/LAN 切换状态
			if (dicAnaly_byte.length < 8) {
				return;
			}
			int wanlanSwithcState = dicAnaly_byte[5];
			callback.onMessage(what, wanlanSwithcState, 0, null);
			break;
		case 14:
			if (dicAnaly_byte.length < 7) {
				return;
			}
			callback.onMessage(what, 0, 0, null);
			break;
		default:
			break;

		}

	}

}
