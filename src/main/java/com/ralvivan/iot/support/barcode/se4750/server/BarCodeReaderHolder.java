/*
 * Keeps one process-wide decoder session behind a lazily created singleton, with every instance
 * method forwarding straight to a single static BarCodeReader. The reader is shared state: open
 * must succeed before any other instance method is used, and release ends the session. Only
 * getReaderCount and getReaderInfo work without an open reader. Callbacks, parameters and preview
 * or decode control all go to whichever reader the latest open produced.
 */
package com.ralvivan.iot.support.barcode.se4750.server;

import android.content.Context;
import android.view.Surface;

import com.zebra.adc.decoder.BarCodeReader;

import java.io.IOException;

public class BarCodeReaderHolder {
    /**
     * Static, so every holder object shares it; it is null before the first open, after a failed
     * open and after release.
     */
    private static BarCodeReader reader;
    private static BarCodeReaderHolder instance;

    /**
     * Creates the holder on first call and then always returns that same object.
     */
    public static BarCodeReaderHolder getInstance() {
        if (instance == null) {
            instance = new BarCodeReaderHolder();
        }
        return instance;
    }

    /**
     * Any reader already held is released before a new one is opened, so at most one stays open.
     * If the library returns null, the field is left null and false is returned, so the other
     * instance methods then fail with a NullPointerException.
     */
    public boolean open(int cameraId, Context context) {
        if (reader != null) {
            reader.release();
        }
        reader = BarCodeReader.open(cameraId, context);
        if (reader == null) return false;
        return true;
    }

    /**
     * Static library query that needs no open reader, like getReaderInfo below.
     */
    public int getReaderCount() {
        return BarCodeReader.getNumberOfReaders();
    }

    /**
     * Fills the caller's readerInfo object rather than returning a new one.
     */
    public void getReaderInfo(int readerId, BarCodeReader.ReaderInfo readerInfo) {
        BarCodeReader.getReaderInfo(readerId, readerInfo);
    }

    public void lock() {
        reader.lock();
    }

    public void unlock() {
        reader.unlock();
    }

    public void reconnect() throws IOException {
        reader.reconnect();
    }

    public int getNumProperty(int propNum) {
        return reader.getNumProperty(propNum);
    }

    public String getStrProperty(int propNum) {
        return reader.getStrProperty(propNum);
    }

    public int getNumParameter(int paramNum) {
        return reader.getNumParameter(paramNum);
    }

    public String getStrParameter(int paramNum) {
        return reader.getStrParameter(paramNum);
    }

    /**
     * Returns the library's status code unchanged; setStrParameter does the same for string
     * values.
     */
    public int setNumParameter(int parameterNum, int parameterValue) {
        return reader.setParameter(parameterNum, parameterValue);
    }

    public int setStrParameter(int parameterNum, String parameterValue) {
        return reader.setParameter(parameterNum, parameterValue);
    }

    public void setDefaultParameters() {
        reader.setDefaultParameters();
    }

    public void addCallbackBuffer(byte[] callbackBuffer) {
        reader.addCallbackBuffer(callbackBuffer);
    }


    /**
     * Passes the three arguments in the same order to FWUpdate and returns its result as is.
     */
    public int firmwareUpdate(String FilePath, boolean forceDownload,
                              boolean IgnoreSignature) {
        return reader.FWUpdate(FilePath, forceDownload, IgnoreSignature);
    }

    public void startVideoCapture(BarCodeReader.VideoCallback cb) {
        reader.startVideoCapture(cb);
    }

    public void startViewFinder(BarCodeReader.VideoCallback cb) {
        reader.startViewFinder(cb);
    }

    public void startPreview() {
        reader.startPreview();
    }

    public void stopPreview() {
        reader.stopPreview();
    }

    public void startDecode() {
        reader.startDecode();
    }

    /**
     * Returns the library's status for the requested hands-free mode without interpreting it.
     */
    public int startHandsFreeDecode(int mode) {
        return reader.startHandsFreeDecode(mode);
    }

    public void stopDecode() {
        reader.stopDecode();
    }

    public boolean isPreviewEnabled() {
        return reader.previewEnabled();
    }

    public void startSmoothZoom(int value) {
        reader.startSmoothZoom(value);
    }

    public void stopSmoothZoom() {
        reader.stopSmoothZoom();
    }

    public void setDisplayOrientation(int degrees) {
        reader.setDisplayOrientation(degrees);
    }

    public int getDecodeCount() {
        return reader.getDecodeCount();
    }

    public void enableAllCodeTypes() {

        reader.enableAllCodeTypes();
    }

    public void disableAllCodeTypes() {

        reader.disableAllCodeTypes();
    }

    public byte[] getLastDecodedImage() {
        return reader.getLastDecImage();
    }

    /**
     * Calling this twice in a row fails on the second call, because the first leaves the field
     * null.
     */
    public void release() {
        reader.release();
        // Clearing the field lets the next open skip its release step.
        reader = null;
    }

    public void setPreviewSurface(Surface surface) throws IOException {
        reader.setPreviewDisplaySurface(surface);
    }


    public void autoFocus(BarCodeReader.AutoFocusCallback cb) {
        reader.autoFocus(cb);
    }

    public void cancelAutoFocus() {
        reader.cancelAutoFocus();
    }

    public void setAutoFocusDelay(int initialDelay, int secondaryDelay) {
        reader.setAutoFocusDelay(initialDelay, secondaryDelay);
    }

    public void setDecodeCallback(BarCodeReader.DecodeCallback cb) {
        reader.setDecodeCallback(cb);
    }

    public void takePicture(BarCodeReader.PictureCallback cb) {
        reader.takePicture(cb);
    }

    public void setOneShotPreviewCallback(BarCodeReader.PreviewCallback cb) {
        reader.setOneShotPreviewCallback(cb);
    }

    public final void setPreviewCallbackWithBuffer(
            BarCodeReader.PreviewCallback cb) {
        reader.setPreviewCallbackWithBuffer(cb);
    }

    public void setZoomChangeListener(BarCodeReader.OnZoomChangeListener listener) {
        reader.setZoomChangeListener(listener);
    }

    public void setErrorCallback(BarCodeReader.ErrorCallback cb) {
        reader.setErrorCallback(cb);
    }

    /**
     * Applies a whole Parameters object, separate from the numbered setNumParameter and
     * setStrParameter calls above.
     */
    public void setParameters(BarCodeReader.Parameters params) {
        reader.setParameters(params);
    }

    public BarCodeReader.Parameters getParameters() {
        return reader.getParameters();
    }

}
