package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Adapts the ModemCallback interface onto a PhyServer by forwarding each call to it. setHandler
 * must run before any other method, because service stays null until then. The handler passed to
 * the constructor is not used.
 */
public class DslServiceImpl implements ModemCallback {

    public DslServiceImpl(Handler myHandler) {
    }

    private PhyServer service;

    @Override
    public void connect() {
        service.setMode(2);
        service.startThread();
    }

    @Override
    public Boolean execute(Bundle bundle) {
        return service.handleCommand(bundle);
    }

    @Override
    public void disconnect() {
        service.destroy();
    }

    @Override
    public ArrayList<Bundle> query(DslConstants.DataKind kind) {
        return service.getBundles(kind);
    }

    /**
     * Only the first call obtains the server; any later handler is ignored.
     */
    @Override
    public void setHandler(Handler lisener) {
        if (service != null) {
            return;
        }
        service = PhyServer.getInstance(lisener);
    }
}
