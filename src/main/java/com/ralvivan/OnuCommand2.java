/*
 * Declares the basic operations of an ONU command set: a ping, login, logout and reboot, plus
 * queries for version, status, registration, uptime, WAN, LAN, VoIP, OTDR, clients and
 * authentication. Each returns a boolean and may fail with an IOException or a TimeoutException.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public interface OnuCommand2 {

	boolean ping() throws IOException, TimeoutException;

	boolean login() throws IOException, TimeoutException;

	boolean logout() throws IOException, TimeoutException;

	boolean reboot() throws IOException, TimeoutException;

	boolean queryVersion() throws IOException, TimeoutException;

	boolean queryStatus() throws IOException, TimeoutException;

	boolean queryRegistration() throws IOException, TimeoutException;

	boolean queryUptime() throws IOException, TimeoutException;

	boolean queryWan() throws IOException, TimeoutException;

	boolean queryLan() throws IOException, TimeoutException;

	boolean queryVoip() throws IOException, TimeoutException;

	boolean queryOtdr() throws IOException, TimeoutException;

	boolean queryClients() throws IOException, TimeoutException;

	boolean queryAuth() throws IOException, TimeoutException;

}
