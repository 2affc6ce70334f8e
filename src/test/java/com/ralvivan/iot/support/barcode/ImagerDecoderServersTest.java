package com.ralvivan.iot.support.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;

import com.quarevel.barcode.Decoder;
import com.quarevel.barcode.HoneywellN6603;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.LightsMode;
import com.quarevel.barcode.HoneywellN6603.DecoderException.ResultID;
import com.ralvivan.ParcelableSocketChannel;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.RequestData;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.ResponseData;
import com.ralvivan.iot.support.barcode.n6603.transport.client.BarcodeException;
import com.ralvivan.iot.support.barcode.n6603.transport.client.DecodeResult;
import com.zebra.adc.decoder.BarCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The imager decoders: the n6603 and se4750 decoder servers, each started on its LocalSocket as the
 * system app starts them, with their clients; and HoneywellN6603 in process. The decoders are the
 * vendor stand-ins, shown a barcode the way an imager would see it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagerDecoderServersTest {

    private LocalServerSocket server;

    /** Accepts clients on the name and hands each to a new server control, as the system app does. */
    public static LocalServerSocket serve(String name, final boolean n6603) throws Exception {
        final LocalServerSocket server = new LocalServerSocket(name);
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    LocalSocket s = server.accept();
                    if (n6603) {
                        new com.ralvivan.iot.support.barcode.n6603.server.LocalServerControl(RuntimeEnvironment.getApplication(), s).startListening();
                    } else {
                        new com.ralvivan.iot.support.barcode.se4750.server.LocalServerControl(RuntimeEnvironment.getApplication(), s).startListening();
                    }
                }
            } catch (Exception e) {
                // server closed
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

    @After
    public void tearDown() throws Exception {
        Decoder.clearView();
        BarCodeReader.clearView();
        if (server != null) server.close();
    }

    @Test
    public void n6603ServerDecodesForItsClient() throws Exception {
        server = serve(com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl.SERVER_NAME, true);
        com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl client =
                com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl.getInstance();
        client.init();
        try {
            // the server's error: the decoder library is not connected yet
            try {
                client.waitForDecodeTwo(100);
                fail();
            } catch (BarcodeException e) {
                assertEquals(ResultID.RESULT_ERR_NOTCONNECTED, e.getResultID());
            }
            client.connectDecoderLibrary();
            client.setSymbologyDefaultsAll();
            client.enableSymbologyAll();
            client.setLightsMode(LightsMode.AIMER_ONLY);
            assertEquals(LightsMode.AIMER_ONLY, client.getLightsMode());

            Decoder.show(3 /* SYM_CODE128 */, 'j', "N6603-0042".getBytes(StandardCharsets.US_ASCII));
            client.startWaitForDecode();
            DecodeResult result = client.waitForDecodeTwo(2000);
            assertEquals("N6603-0042", result.barcodeData);
            assertEquals('j', result.codeId);
            assertArrayEquals("N6603-0042".getBytes(StandardCharsets.US_ASCII), client.getBarcodeByteData());

            // stopped: the decoder gives up the wait at once
            Decoder.clearView();
            client.stopWaitForDecode();
            long t0 = System.currentTimeMillis();
            try {
                client.waitForDecodeTwo(2000);
                fail();
            } catch (BarcodeException e) {
                assertEquals(ResultID.RESULT_ERR_CANCEL, e.getResultID());
            }
            assertEquals(true, System.currentTimeMillis() - t0 < 1500);
            client.disconnectDecoderLibrary();
        } finally {
            client.uninit();
        }
    }

    @Test
    public void n6603ServerAnswersADecodeParameterWithItsValue() throws Exception {
        String name = com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl.SERVER_NAME;
        server = serve(name, true);
        LocalSocket socket = new LocalSocket();
        ParcelableSocketChannel channel = new ParcelableSocketChannel(socket);
        socket.connect(new LocalSocketAddress(name));
        try {
            channel.sendAndReceive(new RequestData(1, null), ResponseData.class);
            Bundle set = new Bundle();
            set.putInt("tag", 0x1a001);
            set.putInt("value", 7);
            channel.sendAndReceive(new RequestData(68, set), ResponseData.class);
            Bundle get = new Bundle();
            get.putInt("tag", 0x1a001);
            ResponseData reply = channel.sendAndReceive(new RequestData(69, get), ResponseData.class);
            assertEquals(69, reply.getCmd());
            assertEquals(7, reply.getData().getInt("value", -1));
        } finally {
            channel.sendAndReceive(new RequestData(2, null), ResponseData.class);
            channel.close();
        }
    }

    @Test
    public void se4750ServerDecodesForItsClient() throws Exception {
        server = serve("com.ralvivan.support.iot.barcode.se4750.server.remote.node", false);
        com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl client =
                com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl.getInstance();
        client.init();
        try {
            client.open();
            com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl.Parameters p = client.getParameters();
            p.set("no-display-mode", "1");
            client.setParameters(p);
            assertEquals("1", client.getParameters().get("no-display-mode"));
            assertEquals(0, client.setParameter(8, 1));
            assertEquals(1, client.getNumParameter(8));

            final BlockingQueue<String> decoded = new LinkedBlockingQueue<>();
            client.enableAllCodeTypes();
            client.setDecodeCallback(new com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl.DecodeCallback() {
                @Override
                public void onDecode(int symbology, int length, byte[] data) {
                    decoded.add(symbology + ":" + length + ":" + new String(data, StandardCharsets.US_ASCII));
                }

                @Override
                public void onEvent(int event, int info, byte[] data) {
                }
            });
            BarCodeReader.show(3, "SE4750-77".getBytes(StandardCharsets.US_ASCII));
            client.startDecode();
            assertEquals("3:9:SE4750-77", decoded.poll(3, TimeUnit.SECONDS));
            client.stopDecode();
            client.release();
            // released: the reader is gone, so the server refuses the next command
            try {
                client.startDecode();
                fail();
            } catch (com.ralvivan.iot.support.barcode.se4750.transport.client.BarcodeException e) {
                assertNotNull(e.getMessage());
            }
        } finally {
            client.uninit();
        }
    }

    @Test
    public void honeywellN6603InProcessDecodes() throws Exception {
        HoneywellN6603 decoder = HoneywellN6603.getInstance();
        decoder.connectDecoderLibrary();
        try {
            decoder.setDecoderListeners(new HoneywellN6603.DecoderObserver() {
                @Override
                public boolean onKeepGoing() {
                    return true;
                }

                @Override
                public boolean onMultiRead() {
                    return false;
                }
            });
            decoder.setSymbologyDefaultsAll();
            decoder.enableSymbology(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_EAN13);
            Decoder.show(10 /* SYM_EAN13 */, 'd', "6901234567892".getBytes(StandardCharsets.US_ASCII));
            HoneywellN6603.DecodeResultWrapper result = new HoneywellN6603.DecodeResultWrapper();
            decoder.waitForDecodeTwo(1000, result);
            assertEquals("6901234567892", result.getBarcodeData2());
            assertEquals(13, decoder.getBarcodeLength());

            // a symbology that is not enabled is not read
            decoder.disableSymbology(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_EAN13);
            try {
                decoder.waitForDecodeTwo(200, new HoneywellN6603.DecodeResultWrapper());
                fail();
            } catch (HoneywellN6603.DecoderException e) {
                assertEquals(ResultID.RESULT_ERR_NODECODE, e.getResultCode());
            }
        } finally {
            decoder.disconnectDecoderLibrary();
        }
    }
}
