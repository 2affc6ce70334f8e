package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvivan.function.openapi.client.ccssoft.Client;
import com.ralvivan.standin.ModemStandIn;
import com.ralvivan.support.openapi.StXdsl;
import com.ralvivan.support.openapi.StXdslTest;


import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The XML command API on an ST327 tester: getADSLRate reads the line through StXdsl from a
 * Conexant modem stand-in at the modem's address, which the xdsl.* settings point at loopback.
 * The line test's start() waits as the code does (detection, then a fixed 20 s).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OpenApiClientTest {
    private static final String MODEM = "127.0.0.18";
    /**
     * HEAD has two spaces before "encoding", unlike request(); the answers carry HEAD exactly as
     * written.
     */
    private static final String HEAD = "<?xml version=\"1.0\"  encoding=\"GBK\"?><SERVICE><SERVICE_NAME>";
    private ModemStandIn modem;

    private static String request(String method) {
        // The spaces around the method name do not appear in the answers, where the service name
        // comes out bare.
        return "<?xml version=\"1.0\" encoding=\"GBK\"?><SERVICE><CALL_METHOD> " + method + " </CALL_METHOD></SERVICE>";
    }

    private static String col(int n, String id, String name, String value) {
        return "<COL COLNUM=\"" + n + "\" PARAM_ID =\"" + id + "\" PARAM_NAME=\"" + name + "\">" + value + "</COL>";
    }

    private static void setProduct(String name) throws Exception {
        // Clearing the static instance keeps an instance made under the earlier product from being
        // reused, so the new product name applies on the next lookup.
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
        ShadowSystemProperties.override("ro.product.name", name);
    }

    @Before
    public void setUp() throws Exception {
        StXdslTest.pointAtLoopback();
    }

    @After
    public void tearDown() throws Exception {
        StXdsl.getInstance().stop();
        if (modem != null) {
            modem.close();
        }
    }

    @Test
    public void a_getADSLRateAnswersTheLineStateAsXml() throws Exception {
        modem = new ModemStandIn("CX94610", "admin", "admin", MODEM, 23);
        ModemStandIn.Line line = modem.line;
        // Each value set here must reappear in the answer. For example, rateUp 509 becomes UPSPEED
        // "509kbps" and also UPSTINTV "509kbps", and maxDown 20059 becomes MAXDWSPEED "20059 kbps"
        // with a space.
        line.standard = "ADSL2/2+";
        line.maxUp = 1280;
        line.maxDown = 20059;
        line.rateUp = 509;
        line.rateDown = 4091;
        line.snrUp = "25.5";
        line.snrDown = "34.5";
        line.attnUp = "13.5";
        line.attnDown = "25.5";
        line.pwrUp = "12.4";
        line.pwrDown = "20.5";

        String answer = OpenApiClient.executeCommand(request("getADSLRate"));
        // the current rates are the interleaved ones, as the fast channel carries 0
        assertEquals(HEAD + "getADSLRate</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>0</RESULTCODE><REASON>Succeed</REASON>"
                + "<RESULTS SETS=\"结果集数\"><RESULT ROWS=\"1\" COLS=\"N\"><ROW ROWNUM=\"1\">"
                + col(1, "UPSPEED", "当前上行速率", "509kbps") + col(2, "DWSPEED", "当前下行速率", "4091kbps")
                + col(3, "UPSNR", "当前上行噪声余度", "25.5dB") + col(4, "DOWNSNR", "当前下行噪声余度", "34.5dB")
                + col(5, "MAXDWSPEED", "最大下行速率", "20059 kbps") + col(6, "MAXUPSPEED", "最大上行速率", "1280 kbps")
                + col(7, "DOWNATTN", "下行线路衰减", "25.5dB") + col(8, "UPATTN", "上行线路衰减", "13.5dB")
                + col(9, "DOWNFAST", "下行配置快速速率", "0kbps") + col(10, "UPFAST", "上行配置快速速率", "0kbps")
                + col(11, "DOWNSTINTV", "下行配置交织速率", "4091kbps") + col(12, "UPSTINTV", "上行配置交织速率", "509kbps")
                + col(13, "DOWNPWR", "下行线路功率", "20.5dBm") + col(14, "UPPWR", "上行线路功率", "12.4dBm")
                + "</ROW></RESULT></RESULTS></OUTPUTDATAS></SERVICE>", answer);
        // Answering getADSLRate leaves StXdsl running, so the next request reuses the connection.
        assertSame(StXdsl.State.Running, StXdsl.getInstance().getState());
        // the other two entries hand the request on and give the same answer
        assertEquals(answer, Client.executeXML(request("getADSLRate")));
        assertEquals(answer, CommandXmlUtil.execute(request("getADSLRate")));

        // closeADSLRate answers with code 0 and stops StXdsl.
        assertEquals(HEAD + "closeADSLRate</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>0</RESULTCODE><REASON>成功</REASON>"
                + "</OUTPUTDATAS></SERVICE>", OpenApiClient.executeCommand(request("closeADSLRate")));
        assertSame(StXdsl.State.Stoped, StXdsl.getInstance().getState());
        assertTrue(modem.awaitNoSessions(20000));
    }

    @Test
    public void b_requestsItCannotServeGetTheErrorAnswer() throws Exception {
        // A method the API does not serve is answered with code -1.
        assertEquals(HEAD + "getTemperature</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>-1</RESULTCODE>"
                + "<REASON>unknown Cmd to excute</REASON></OUTPUTDATAS></SERVICE>",
                Client.executeXML(request("getTemperature")));
        // no CALL_METHOD: the command is named "unknown cmd"
        assertEquals(HEAD + "unknown cmd</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>-1</RESULTCODE>"
                + "<REASON>unknown Cmd to excute</REASON></OUTPUTDATAS></SERVICE>",
                OpenApiClient.executeCommand("<SERVICE><METHOD>getADSLRate</METHOD></SERVICE>"));
        // not a tester (no device layer for the product): the whole request stands as the service name
        setProduct("sdk_phone");
        // Code -6 is the answer for a product without a device layer.
        assertEquals(HEAD + request("getADSLRate") + "</SERVICE_NAME><OUTPUTDATAS><RESULTCODE>-6</RESULTCODE>"
                + "<REASON>unknown platform,please update interface Jar</REASON></OUTPUTDATAS></SERVICE>",
                OpenApiClient.executeCommand(request("getADSLRate")));
    }
}
