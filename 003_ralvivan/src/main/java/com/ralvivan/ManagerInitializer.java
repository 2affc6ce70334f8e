/*
 * Binds a given OnuManager to the implementer; binding may throw any Exception.
 */
package com.ralvivan;

public interface ManagerInitializer {
	public void bindManager(OnuManager mnger) throws Exception;
}
