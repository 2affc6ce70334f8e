/*
 * Defines what a modem client offers: a Handler hook, connecting, Bundle lists per data kind,
 * running Bundle commands and disconnecting.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public interface ModemCallback {

	public void setHandler(Handler h);
	public void connect();

	public ArrayList<Bundle> query(DslConstants.DataKind kind);
	
	public Boolean execute(Bundle ModemCmd);

	public void disconnect();

}
