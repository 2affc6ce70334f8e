/*
 * Starts a peer in a second JVM through SecondProcess and waits until it prints "rpc ready". It
 * then opens an LcRpc.RpcServer under the peer's name and uses it as the calling side. The first
 * test checks that method 7 reverses its bytes and that method 8 fails as a RemoteException. The
 * second test checks that the peer closing on its own reaches onClose. The local handler answers
 * nothing, because only the peer handles calls here.
 */
package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A call over LcRpc (the IPC that part of the device layer uses) to a peer in another process
 * ({@link RpcPeerProcess}): its reply comes back, and an exception thrown there arrives as a
 * RemoteException.
 */
@RunWith(RobolectricTestRunner.class)
public class LcRpcTest {

    @Test
    public void aCallIsAnsweredByThePeerProcess() throws Exception {
        try (SecondProcess peer = new SecondProcess(RpcPeerProcess.class)) {
            // Until the line appears nothing listens under the name, so calling earlier would find
            // no peer.
            assertNotNull("peer did not start", peer.awaitLine("rpc ready", 120));
            LcRpc.RpcServer client = LcRpc.RpcServer.create("rpcdemo", new LcRpc.RpcServer.ServerHandler() {
                @Override
                public byte[] handle(int method, byte[] data) {
                    return null;
                }

                @Override
                public void onClose() {
                }
            });
            // start() comes before any call or close notice.
            client.start();
            try {
                // The last argument, 5000, is the call's time limit; "abc" coming back as "cba"
                // shows the peer's method 7 ran.
                byte[] reply = client.call(7, "abc".getBytes(StandardCharsets.UTF_8), 5000);
                assertArrayEquals("cba".getBytes(StandardCharsets.UTF_8), reply);
                try {
                    // Method 8 must not return: fail() is reached only if no RemoteException comes
                    // back.
                    client.call(8, new byte[] {1}, 5000);
                    fail();
                } catch (RemoteException expected) {
                    // the peer's handler threw
                }
            } finally {
                // Closed in finally, so the connection goes even when an assert fails and the peer
                // can then exit with the try-with-resources.
                client.close();
            }
        }
    }

    @Test
    public void theCallerIsToldWhenThePeerCloses() throws Exception {
        try (SecondProcess peer = new SecondProcess(RpcClosingPeerProcess.class)) {
            assertNotNull("peer did not start", peer.awaitLine("rpc ready", 120));
            CountDownLatch closed = new CountDownLatch(1);
            LcRpc.RpcServer client = LcRpc.RpcServer.create("rpcclosing", new LcRpc.RpcServer.ServerHandler() {
                @Override
                public byte[] handle(int method, byte[] data) {
                    return null;
                }

                @Override
                public void onClose() {
                    // The latch lets the test thread wait for this callback, which arrives on
                    // another thread.
                    closed.countDown();
                }
            });
            client.start();
            try {
                // Ten seconds for the peer's close to be noticed; the peer process is not stopped
                // before then.
                assertTrue("no word of the peer's close", closed.await(10, TimeUnit.SECONDS));
            } finally {
                client.close();
            }
        }
    }
}
