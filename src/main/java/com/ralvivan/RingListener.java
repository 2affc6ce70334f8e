/*
 * Callback that receives ringing start and end notifications from the line.
 */
package com.ralvivan;

public interface RingListener {
    /**
     * Called with 1 when ringing starts and 0 when it ends.
     */
    public void onRinging(int ringStart);
}
