/*
 * Holds one decode's text and its code ID byte as plain public fields.
 */
package com.ralvivan.iot.support.barcode.n6603.transport.client;

/**
 * One decode as the n6603 server reports it (the fields of its wait-for-decode reply).
 */
public class DecodeResult {
    public String barcodeData;
    public byte codeId;
}
