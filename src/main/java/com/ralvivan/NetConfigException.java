/*
 * Checked exception without a message or fields, thrown by connect on failure.
 */
package com.ralvivan;

/**
 * 网络配置异常
 */
public class NetConfigException extends Exception {

    private static final long serialVersionUID = 2175065251143362408L;

}
