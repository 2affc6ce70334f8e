/*
 * Decodes speed-test packets whose payload is JSON text and forwards the results to the
 * ProtocolListener inherited from ProtocolDispatcher. onPacket strips an 8-byte header and a
 * 4-byte trailer, then switches on the type code. Result packets (0x0C) are parsed from a nested
 * JSON string into a SpeedResult, and module-info packets (0xA9) into a SpeedModuleInfo. Status
 * packets pass on byte 8, and all other types are signalled with zeros. hasKey guards each JSON
 * lookup and logs absent keys, and a missing param or result entry ends processing with no
 * callback.
 */
package com.ralvivan;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvivan.support.util.LogUtil;

/**
 * M2p协议处理类
 *
 * 解析内容主要包括：
 * (1)板卡信息; (2)测速结果;
 *
 * 主要实现方法包括：
 * (1)板卡信息; (2)进度值 (3)测速结果;
 */
public class SpeedTestProtocolM2p extends ProtocolDispatcher {


    public static final String logTag = "ProtocolSpeedTestVer1_M2p";
    public SpeedTestProtocolM2p(SpeedProcessBase.ProtocolListener callback){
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

        // Narrowing to byte lets labels match codes above 0x7F as negatives, for example 0xA8
        // becomes -88.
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
                    // Result payloads are decoded as UTF-8 text before JSON parsing.
                    recv = new String(param_byte, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                JSONObject jsonObjectParam = null;
                JSONObject jsonDetailsObject = null;
                JSONObject jsontempResultObject = null;
                SpeedProcessBase.SpeedResult speedbeanBean = new SpeedProcessBase.SpeedResult();
                // Stays -1 when param has no teststate key, and is reported that way.
                int teststate = -1;
                try {
                    jsonObjectParam = new JSONObject(recv);

                    if(!hasKey(jsonObjectParam,"param")) return;
                    JSONObject temp = (JSONObject) jsonObjectParam.get("param");
                    jsonDetailsObject = new JSONObject(temp.toString());
                    if(hasKey(jsonDetailsObject,"teststate")) teststate = (Integer) jsonDetailsObject.get("teststate");
                    if(hasKey(jsonDetailsObject,"result")) {
                        // The result entry holds JSON as a string value, so it is read with
                        // getString and parsed a second time into its own object.
                        String tempResult = jsonDetailsObject.getString("result");
                        jsontempResultObject = new JSONObject(tempResult);
                        if(hasKey(jsontempResultObject,"avgSpeed")){
                            String t1 = jsontempResultObject.getString("avgSpeed");
                            // A blank speed string leaves the field at its default. A fractional
                            // part is dropped; non-numeric text is caught below with the JSON errors.
                            if(!t1.trim().equals(""))
                                speedbeanBean.downAvgSpeed = (int) Double.parseDouble(t1);
                        }
                        if(hasKey(jsontempResultObject,"peakSpeed")){
                            String t1 = jsontempResultObject.getString("peakSpeed");
                            if(!t1.trim().equals(""))
                                speedbeanBean.downPeakSpeed = (int) Double.parseDouble(t1);
                        }
                        if(hasKey(jsontempResultObject,"upAvgSpeed")){
                            String t1 = jsontempResultObject.getString("upAvgSpeed");
                            if(!t1.trim().equals(""))
                                speedbeanBean.upAvgSpeed = (int) Double.parseDouble(t1);
                        }
                        if(hasKey(jsontempResultObject,"upPeakSpeed")){
                            String t1 = jsontempResultObject.getString("upPeakSpeed");
                            if(!t1.trim().equals(""))
                                speedbeanBean.upPeakSpeed = (int) Double.parseDouble(t1);
                        }
                        // These four fields are copied as strings when present and otherwise keep
                        // the SpeedResult defaults.
                        if(hasKey(jsontempResultObject,"isCompliance")) speedbeanBean.isCompliance = jsontempResultObject.getString("isCompliance");
                        if(hasKey(jsontempResultObject,"id")) speedbeanBean.id = jsontempResultObject.getString("id");
                        if(hasKey(jsontempResultObject,"Auth_lineman_errorCode")) speedbeanBean.Auth_lineman_errorCode = jsontempResultObject.getString("Auth_lineman_errorCode");
                        if(hasKey(jsontempResultObject,"Auth_lineman_configTestDesc")) speedbeanBean.Auth_lineman_configTestDesc = jsontempResultObject.getString("Auth_lineman_configTestDesc");
                    }else{
                        // Without a result entry nothing is dispatched, even if teststate was
                        // read.
                        return ;
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Malformed JSON or speed text dispatches the raw text with code -1 in place
                    // of a SpeedResult.
                    callback.onMessage(type,teststate,-1,recv);
                    e.printStackTrace();
                    break ;
                }
                // On success, teststate goes out as the int value, 0 as the code and the filled
                // SpeedResult as the payload.
                callback.onMessage(type,teststate,0,speedbeanBean);

                break;
            }
            case -88:// 0xA8
            {
                // Byte 8 is the first payload byte after the header, and its value is the status
                // passed on.
                int rev = dicAnaly_byte[8] ;
                callback.onMessage(type,rev,0,null);
                break;
            }
            case -90:// 0xA6
            {
                // Handled the same way as 0xA8: byte 8 is forwarded as the status.
                int rev = dicAnaly_byte[8] ;
                callback.onMessage(type,rev,0,null);
                break ;
            }
            case -87:// 0xA9 板卡信息
            {
                // These defaults apply when module info omits regionNo or ver; an absent regionNo
                // therefore reaches the listener as 999999.
                String regionNo = "999999" ;
                String ver = "Ver1.0" ;
                String mac = "" ;
                SpeedProcessBase.SpeedModuleInfo property = null ;
                int quyuhao = 0 ;
                try {
                    // Module info text is decoded as GB2312, unlike the UTF-8 result packets.
                    recv = new String(param_byte,"GB2312");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }

                JSONObject jsonObjectParam = null;
                JSONObject jsonDetailsObject = null;
                try {
                    jsonObjectParam = new JSONObject(recv);
                    if(!hasKey(jsonObjectParam,"param")) return;
                    JSONObject temp = jsonObjectParam.getJSONObject("param");
                    jsonDetailsObject = new JSONObject(temp.toString());//把json格式变为json object
                    if(hasKey(jsonDetailsObject,"regionNo")) regionNo = (String) jsonDetailsObject.get("regionNo");
                    if(hasKey(jsonDetailsObject,"ver")) ver = (String) jsonDetailsObject.get("ver");
                    if(hasKey(jsonDetailsObject,"mac")) mac = (String) jsonDetailsObject.get("mac");
                    property = new SpeedProcessBase.SpeedModuleInfo(ver,regionNo,mac);

                    // The region string is converted to the int argument; an empty string leaves
                    // it at 0.
                    if(regionNo != null && !regionNo.equals(""))
                        quyuhao =  Integer.parseInt(regionNo) ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even after a JSON error, in which case quyuhao is 0 and property is null,
                // because every JSON call comes before property is built.
                callback.onMessage(type,quyuhao,0,property);

                break;
            }
            default:
                // Any other type is signalled with zeros and no payload.
                callback.onMessage(type,0,0,null);
                break;
        }
    }
    /**
     * Returns json.has(key) and logs a debug line naming any absent key, so skipped fields can be
     * traced.
     */
    public boolean hasKey(JSONObject json,String key){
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
