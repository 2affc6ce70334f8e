/*
 * Download worker for a bandwidth test. It fetches the shared URL and adds each chunk's size to
 * BandwidthTestThread's byte total until the stream ends or the test is aborted, then reports that
 * it has finished.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.BandwidthMeterKit;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedDownloadThread extends Thread {

    private int bufferSize;

    protected SpeedDownloadThread(int bufSize) {
        bufferSize = bufSize;
    }

    private void reportError(int errorCode) {
        BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR,
                errorCode, null);
    }

    public void run() {

        HttpURLConnection connection = null;

        try {
            URL url = new URL(BandwidthTestThread.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(BandwidthTestThread.httpTimeout);
            connection.setReadTimeout(BandwidthTestThread.socketTimeout);
            connection.setRequestProperty("Accept", "*/*");
            connection
                    .setRequestProperty("User-Agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
            // Only 200 and 206 are accepted, and any other code is reported as an error. A failure
            // while connecting returns without any report.
            int code = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK != code
                    && HttpURLConnection.HTTP_PARTIAL != code) {
                reportError(BandwidthMeterKit.ARG2_ERROR_WORKER_THREAD_BAD_RESPONSE_CODE);
                return;
            }
        } catch (Exception e) {
            return;
        }

        try {
            int len = 0;
            byte[] buffer = new byte[bufferSize];
            InputStream inStream = connection.getInputStream();

            len = inStream.read(buffer);
            while (-1 != len) {

                BandwidthTestThread.addBytes(len);

                // The abort flag is checked after each chunk is counted, so a stopped test ends
                // this download after at most one more read.
                if (BandwidthTestThread.checkAborted(null)) {
                    break;
                }

                try {
                    len = inStream.read(buffer);
                } catch (Exception e) {

                    // A read that throws sets len to 0 and the loop keeps reading. A retry is
                    // counted only when the previous read also failed or returned 0: a single
                    // failure after a 4096-byte read is not counted, but a second failure in a row
                    // is.
                    if (0 == len) {
                        BandwidthTestThread.countConnectRetry();
                    }

                    len = 0;
                }
            }
            inStream.close();

            // An aborted run skips onThreadDone, so only downloads that reached the end of the
            // stream count as finished.
            if (BandwidthTestThread.checkAborted(null)) {
                return;
            }

            BandwidthTestThread.onThreadDone();
        } catch (Exception e) {

            reportError(BandwidthMeterKit.ARG2_ERROR_WORKER_THREAD_EXCEPTION);
            return;
        }

        return;
    }
}
