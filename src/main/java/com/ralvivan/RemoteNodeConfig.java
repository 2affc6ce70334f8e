/*
 * Holds the remote node's package name as a shared constant.
 */
package com.ralvivan;

public class RemoteNodeConfig {

    /**
     * 远程节点包名
     */

    public static final String REMOTE_NODE_PACKAGE = "com.ralvivan.support.iot.barcode.n6603.server.remote.node";

}
