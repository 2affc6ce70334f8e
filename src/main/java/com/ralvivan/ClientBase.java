package com.ralvivan;

/**
 * Base of the local channel clients (LocalChannels.LcClient).
 */
public abstract class ClientBase {
}
