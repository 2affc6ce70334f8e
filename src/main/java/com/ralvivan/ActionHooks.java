/*
 * Both hooks are empty, so calling either does nothing unless a subclass overrides it.
 */
package com.ralvivan;

public class ActionHooks {

	public void onStart() {
	}
	
	public void onStop() {
	}
}
