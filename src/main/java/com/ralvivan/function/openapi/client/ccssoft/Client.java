package com.ralvivan.function.openapi.client.ccssoft;

public class Client {
    /**
     * Delegates to the shared client class unchanged; this class adds no behaviour of its own.
     */
    public static String executeXML(String cmdXml) {
        return com.ralvivan.OpenApiClient.executeCommand(cmdXml);
    }//client.executeXML 将 xml string 交由openapi执行，待xml返回报文
}
