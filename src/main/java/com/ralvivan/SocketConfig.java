/*
 * Maps each registered socket to its ConnectedThread in one HashMap. Every method is synchronized
 * on the instance, so registration, lookup and removal never interleave. addSocket admits only
 * connected sockets not already present, the getters return fresh sets, and removeSocket both
 * drops the entry and closes the socket.
 */
package com.ralvivan;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the connected Bluetooth sockets of BluetoothConnModel: each socket with the thread
 * that reads it (the kind a caller passes, 1 for a client socket, is not kept). Removing a socket closes it, which ends its
 * reader. The sets handed out are copies, so callers may remove while they iterate.
 */
public class SocketConfig {
	private final Map<BluetoothSocket, BluetoothConnModel.ConnectedThread> threads = new HashMap<>();

	public static SocketConfig create() {
		return new SocketConfig();
	}

	/**
	 * False when the socket is already registered or not connected.
	 */
	public synchronized boolean addSocket(BluetoothSocket socket, BluetoothConnModel.ConnectedThread thread, int kind) {
		if (socket == null || threads.containsKey(socket) || !socket.isConnected()) {
			return false;
		}
		// The kind argument is ignored: only the socket and its thread are stored.
		threads.put(socket, thread);
		return true;
	}

	public synchronized boolean containsSocket(BluetoothSocket socket) {
		return threads.containsKey(socket);
	}

	public synchronized BluetoothConnModel.ConnectedThread getThread(BluetoothSocket socket) {
		return threads.get(socket);
	}

	public synchronized Set<BluetoothSocket> getSockets() {
		return new HashSet<>(threads.keySet());
	}

	public synchronized Set<BluetoothSocket> getSocketsByAddress(String address) {
		Set<BluetoothSocket> ret = new HashSet<>();
		for (BluetoothSocket socket : threads.keySet()) {
			// Addresses are compared ignoring case, so upper- and lowercase forms of the same
			// address both match.
			if (socket.getRemoteDevice().getAddress().equalsIgnoreCase(address)) {
				ret.add(socket);
			}
		}
		return ret;
	}

	public synchronized void removeSocket(BluetoothSocket socket) {
		threads.remove(socket);
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
