/*
 * Forwards each ModemServer call to the ModemService obtained from ModemService.getInstance in
 * init. init must run first, since service starts null and the constructor ignores its Handler.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class ServiceProxy implements ModemServer {

	private ModemService service;

	public ServiceProxy(Handler myHandler) {
	}
	

	@Override
	public void connect() {
		service.setMode(2);
		service.start();
	}

	@Override
	public Boolean processBundle(Bundle pingPackage) {
		return service.handleBundle(pingPackage);
	}
	
	@Override
	public void destroy() {
		service.release();
	}


	@Override
	public ArrayList<Bundle> fetchBundles(DslInfo.DslInfoKind kind) {
		return service.getBundles(kind);
	}

	@Override
	public void init(Handler lisener) {
		// A repeated init keeps the first instance and ignores the new listener.
		if (service != null) {
			return;
		}
		service = ModemService.getInstance(lisener);
	}



}
