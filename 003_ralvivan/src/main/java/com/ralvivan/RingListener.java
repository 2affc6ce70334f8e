/*
 * Ringing callback; PhoneHelper passes 1 at ring start, 0 at end.
 */
package com.ralvivan;

public interface RingListener {
	void onRinging(int state);
	
}
