/*
 * Decodes JSON-payload speed-test packets like the basic M2p handler, but reads a flat result. The
 * measurements sit directly in the param object as integers, and account and location details are
 * added only when teststate is 1. onPacket strips the 8-byte header and 4-byte trailer, switches
 * on the narrowed type code and reports through the inherited callback, while hasKey logs absent
 * keys. A result packet with a JSON error or no param object produces no callback, but module info
 * is still reported after a JSON error.
 */
package com.ralvivan;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvivan.support.util.LogUtil;

/**
 * M2pDetailed协议处理类
 *
 * 解析内容主要包括：
 * (1)板卡信息; (2)测速结果;
 *
 * 主要实现方法包括：
 * (1)板卡信息; (2)进度值 (3)测速结果;
 */
public class SpeedTestProtocolM2pDetailed extends ProtocolDispatcher {


    public static final String logTag = "ProtocolSpeedTestVer1_M2p";
    public SpeedTestProtocolM2pDetailed(SpeedProcessBase.ProtocolListener callback){
        super(callback);
    }


    @Override
    public void onPacket(int type, int length, int flags, Object stream) { // 接收数据
        // 进行解析
        String recv = null ;
        byte[] param_byte = null ;
        byte[] dicAnaly_byte = new byte[length] ;
        dicAnaly_byte = (byte[]) stream;

        // 去掉前8字节的包头和末尾4字节
        if(length > 12){
            param_byte = new byte[length - 8 - 4] ;
            System.arraycopy(dicAnaly_byte, 8, param_byte, 0, length - 8 - 4);
        }
        // The byte cast makes type 0x0C match 12 and 0xA9 match -87.
        switch ((byte) type) {
            case -63:// 0xC1
            {
                callback.onMessage(type,0,0,null);
                break;
            }
            case 14:// 0xE
            {
                callback.onMessage(type,0,0,null);
                break;
            }
            case 12:// 0x0C 测速结果
            {
                try {
                    // Result payloads are decoded as UTF-8 before JSON parsing.
                    recv = new String(param_byte,"UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                JSONObject jsonObjectParam = null;
                JSONObject jsonDetailsObject = null;
                SpeedProcessBase.SpeedResult speedbeanBean = new SpeedProcessBase.SpeedResult();
                // Reported as -1 if param lacks teststate.
                int teststate = -1;
                try {
                    jsonObjectParam = new JSONObject(recv);
                    if(hasKey(jsonObjectParam,"param")) {
                        JSONObject temp = jsonObjectParam.getJSONObject("param");
                        jsonDetailsObject = new JSONObject(temp.toString());//把json格式变为json object
                        // Each field is read only when present, so an absent key leaves the
                        // SpeedResult default in place.
                        if(hasKey(jsonDetailsObject,"teststate")) teststate = jsonDetailsObject.getInt("teststate");
                        if(hasKey(jsonDetailsObject,"currentspeed")) speedbeanBean.currentSpeed = jsonDetailsObject.getInt("currentspeed");
                        if(hasKey(jsonDetailsObject,"avgspeed")) speedbeanBean.downAvgSpeed = jsonDetailsObject.getInt("avgspeed");
                        if(hasKey(jsonDetailsObject,"maxspeed")) speedbeanBean.downPeakSpeed = jsonDetailsObject.getInt("maxspeed");
                        if(hasKey(jsonDetailsObject,"minspeed")) speedbeanBean.downMinSpeed = jsonDetailsObject.getInt("minspeed");
                        if(hasKey(jsonDetailsObject,"bandwidth")) speedbeanBean.bandWidth = jsonDetailsObject.getInt("bandwidth");
                        if(hasKey(jsonDetailsObject,"cpu")) speedbeanBean.cpuRate = jsonDetailsObject.getInt("cpu");
                        if(hasKey(jsonDetailsObject,"memory")) speedbeanBean.memoryRate = jsonDetailsObject.getInt("memory");
                        // The integer assessment score is turned into text and stored in other.
                        if(hasKey(jsonDetailsObject,"assessquality")) speedbeanBean.other = jsonDetailsObject.getInt("assessquality")+"";

                        // teststate为1时才有以下字段
                        if(teststate == 1){
                            if(hasKey(jsonDetailsObject,"broadbandAccount")) speedbeanBean.broadbandAccount = jsonDetailsObject.getString("broadbandAccount");
                            if(hasKey(jsonDetailsObject,"clientIp")) speedbeanBean.clientIp = jsonDetailsObject.getString("clientIp");
                            if(hasKey(jsonDetailsObject,"cityName")) speedbeanBean.cityName = jsonDetailsObject.getString("cityName");
                            if(hasKey(jsonDetailsObject,"downloadBandWidth")) speedbeanBean.downloadBandWidth = jsonDetailsObject.getString("downloadBandWidth")+"";
                            if(hasKey(jsonDetailsObject,"downloadSpeed")) speedbeanBean.downloadSpeed = jsonDetailsObject.getString("downloadSpeed");
                            if(hasKey(jsonDetailsObject,"uploadBandWidth")) speedbeanBean.uploadBandWidth = jsonDetailsObject.getString("uploadBandWidth");
                            if(hasKey(jsonDetailsObject,"uploadSpeed")) speedbeanBean.uploadSpeed = jsonDetailsObject.getString("uploadSpeed");
                            // guestuser is the one integer among these details, and it is stored
                            // in ifguest.
                            if(hasKey(jsonDetailsObject,"guestuser")) speedbeanBean.ifguest = jsonDetailsObject.getInt("guestuser");
                            if(hasKey(jsonDetailsObject,"provinceName")) speedbeanBean.provinceName = jsonDetailsObject.getString("provinceName");
                        }


                    }else{
                        return ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break ;
                }
                // teststate is passed as the int value together with the filled SpeedResult.
                callback.onMessage(type,teststate,0,speedbeanBean);
                break;
            }
            case -88:// 0xA8
            {
                // Byte 8, the first payload byte, is forwarded as the status.
                int rev = dicAnaly_byte[8] ;
                callback.onMessage(type,rev,0,null);
                break;
            }
            case -90:// 0xA6
            {
                // Same handling as 0xA8: byte 8 is the status value.
                int rev = dicAnaly_byte[8] ;
                callback.onMessage(type,rev,0,null);
                break ;
            }
            case -87:// 0xA9 板卡信息
            {
                // These defaults apply when keys are absent, so a missing regionNo reaches the
                // listener as 999999.
                String regionNo = "999999" ;
                String ver = "Ver1.0" ;
                String mac = "" ;
                SpeedProcessBase.SpeedModuleInfo property = null ;
                int quyuhao = 0 ;
                try {
                    // Module info is decoded as GB2312, while results use UTF-8.
                    recv = new String(param_byte,"GB2312"); //  GB2312
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                JSONObject jsonObjectParam = null;
                JSONObject jsonDetailsObject = null;

                try {

                    jsonObjectParam = new JSONObject(recv);
                    if(!hasKey(jsonObjectParam,"param")) return;
                    JSONObject temp = jsonObjectParam.getJSONObject("param");
                    jsonDetailsObject = new JSONObject(temp.toString());
                    if(hasKey(jsonDetailsObject,"regionNo")) regionNo = jsonDetailsObject.getString("regionNo");
                    if(hasKey(jsonDetailsObject,"ver")) ver = jsonDetailsObject.getString("ver");
                    if(hasKey(jsonDetailsObject,"mac")) mac = jsonDetailsObject.getString("mac");
                    property = new SpeedProcessBase.SpeedModuleInfo(ver,regionNo,mac);

                    // The region string becomes the int argument; an empty string leaves it at 0.
                    if(regionNo != null && !regionNo.equals(""))
                        quyuhao =  Integer.parseInt(regionNo) ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sent even after a JSON error, when quyuhao is 0 and property is still null.
                callback.onMessage(type,quyuhao,0,property);
                break;
            }
            default:
                // Unlisted types are signalled with zeros and no payload.
                callback.onMessage(type,0,0,null);
                break;

        }
    }
    /**
     * Returns json.has(key) and logs a debug line naming any key that is absent.
     */
    public boolean hasKey(JSONObject json, String key){
        boolean rb = false;
        if (json.has(key)) {
            rb = true;
        }else{
            LogUtil.debug("ProtocolSpeedTestVer1_M2p","未找到key="+key);
            rb = false;
        }
        return rb;
    }
}
