/*
 * Starts an LcRpc.RpcClient named "rpcclosing" and prints "rpc ready" once start() has returned.
 * The other JVM waits for that line before it connects. The first connection releases the latch,
 * and the server then closes; if no peer connects, the wait ends after 60 seconds and the server
 * still closes.
 */
package com.ralvivan;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A serving process for {@link LcRpcTest} (run in a second JVM; not a test of its own): an
 * LcRpc.RpcClient that closes as soon as a peer has connected.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcClosingPeerProcess {
    @Test
    public void serve() throws Exception {
        // Counted down on the first connection only; any later connection does not change when
        // close runs.
        CountDownLatch came = new CountDownLatch(1);
        LcRpc.RpcClient server = LcRpc.RpcClient.create("rpcclosing", new LcRpc.RpcClient.ClientListener() {
            @Override
            public void onConnect(int clientId) {
                came.countDown();
            }

            @Override
            public void onDisconnect(int clientId) {
            }

            @Override
            public byte[] handle(int clientId, int method, byte[] bs) {
                // No calls are expected before the server closes, so every method is answered with
                // null.
                return null;
            }
        });
        server.start();
        // Printed only after start(), so a peer that waits for this line never connects before the
        // server accepts.
        System.out.println("rpc ready");
        came.await(60, TimeUnit.SECONDS);
        server.close();
    }
}
