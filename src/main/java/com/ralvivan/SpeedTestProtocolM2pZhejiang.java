/*
 * Decodes JSON-payload speed-test packets in which the result is a single zjresult string rather
 * than individual speed fields. onPacket strips an 8-byte header and a 4-byte trailer, switches on
 * the narrowed type code and reports through the inherited callback. hasKey logs absent keys under
 * this handler's own tag. A result packet that parses but lacks zjresult, or that fails to parse,
 * is reported with the value 5 and the raw text prefixed by json err:.
 */
package com.ralvivan;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvivan.support.util.LogUtil;

/**
 * M2p协议处理类-浙江
 *
 * 解析内容主要包括：
 * (1)板卡信息; (2)测速结果;
 *
 * 主要实现方法包括：
 * (1)板卡信息; (2)进度值 (3)测速结果;
 */
public class SpeedTestProtocolM2pZhejiang extends ProtocolDispatcher {

    public static final String logTag = "ProtocolSpeedTestVer1_M2pFFZhejiang";
    public SpeedTestProtocolM2pZhejiang(SpeedProcessBase.ProtocolListener callback){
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
                // Decoded with the platform default charset, while the module-info case names
                // GB2312.
                recv = new String(param_byte);
                JSONObject jsonObjectParam = null;
                JSONObject jsonDetailsObject = null;

                SpeedProcessBase.SpeedResult speedbeanBean = new SpeedProcessBase.SpeedResult();
                try {

                    jsonObjectParam = new JSONObject(recv);
                    // A missing param object returns with no callback.
                    if (!hasKey(jsonObjectParam, "param")) return;
                    JSONObject temp = jsonObjectParam.getJSONObject("param");
                    jsonDetailsObject = new JSONObject(temp.toString());//把json格式变为json object
                    int teststate = -1;
                    // Without teststate the case ends with no callback, because this break leaves
                    // the switch.
                    if (!hasKey(jsonDetailsObject, "teststate")) break;
                    teststate = jsonDetailsObject.getInt("teststate");
                    // When zjresult is present, its text goes into fFTestResult and is dispatched
                    // with teststate, and the break skips the error report below.
                    if(hasKey(jsonDetailsObject,"zjresult")){
                        speedbeanBean.fFTestResult = jsonDetailsObject.getString("zjresult");
                        callback.onMessage(type,teststate,0,speedbeanBean);
                        break;
                    }
                    // Reached when param and teststate exist but zjresult does not; 5 is sent in
                    // place of teststate, with the raw text as the payload.
                    callback.onMessage(type,5,0,"json err:"+recv);
                } catch (JSONException e) {
                    callback.onMessage(type,5,0,"json err:"+recv);
                    e.printStackTrace();
                    break ;
                }

                break;
            }
            case -88:// 0xA8
            {
                int rev = dicAnaly_byte[8] ;
                callback.onMessage(type,rev,0,null);
                break;
            }
            case -90:// 0xA6
            {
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
                int quyuhao = 0 ;
                SpeedProcessBase.SpeedModuleInfo property = null ;
                try {
                    // Module info is decoded as GB2312.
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
                    jsonDetailsObject = new JSONObject(temp.toString());//把json格式变为json object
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

                // Sent even after a JSON error, when quyuhao is 0 and property is null.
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
     * Returns json.has(key) and logs a debug line naming any absent key.
     */
    public boolean hasKey(JSONObject json,String key){
        boolean rb = false;
        if (json.has(key)) {
            rb = true;
        }else{
            LogUtil.debug("ProtocolSpeedTestVer1_M2pFFZhejiang","未找到key="+key);
            rb = false;
        }
        return rb;
    }
}
