/*
 * Provides onOpen and onClose callbacks with empty bodies, so calling either on this class does
 * nothing.
 */
package com.ralvivan;

public class EmptyListener {
    public void onOpen(){

    }
    public void onClose(){

    }
}
