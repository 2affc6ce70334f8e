/*
 * Serves "rpcdemo" to one peer and then closes it. handle answers each call on the server's side.
 * The latch waits for the peer's disconnect, for at most 60 seconds, so the process always ends
 * and closes the server.
 */
package com.ralvivan;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The serving process for {@link LcRpcTest} (run in a second JVM; not a test of its own): an
 * LcRpc.RpcClient, the role that accepts peers, answering method 7 with the bytes reversed and
 * failing method 8.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcPeerProcess {
    @Test
    public void serve() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        LcRpc.RpcClient server = LcRpc.RpcClient.create("rpcdemo", new LcRpc.RpcClient.ClientListener() {
            @Override
            public void onConnect(int clientId) {
            }

            @Override
            public void onDisconnect(int clientId) {
                left.countDown();
            }

            @Override
            public byte[] handle(int clientId, int method, byte[] bs) {
                // Throwing here lets the calling side see a call that failed on the server.
                if (method == 8)
                    throw new IllegalStateException("no method 8");
                // Reverses the request bytes: {1, 2, 3} comes back as {3, 2, 1}, and an empty
                // request comes back empty.
                byte[] r = new byte[bs.length];
                for (int i = 0; i < bs.length; i++)
                    r[i] = bs[bs.length - 1 - i];
                return r;
            }
        });
        server.start();
        System.out.println("rpc ready");
        // Returns on the first disconnect, or after 60 seconds if the peer never leaves.
        left.await(60, TimeUnit.SECONDS);
        server.close();
    }
}
