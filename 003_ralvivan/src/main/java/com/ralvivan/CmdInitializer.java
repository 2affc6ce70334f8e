/*
 * Fills an OnuManager with commands; ManagerFactory calls it right after creating one.
 */
package com.ralvivan;

public interface CmdInitializer {
	public void initManager(OnuManager mnger);
}
