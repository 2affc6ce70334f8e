/*
 * Names the serial device and maps each WakeState to levels on the xt_uart_a and xt_uart_b pins.
 */
package com.ralvivan;

enum SerialPort2 {
	ttyHSL1("/dev/ttyHSL1");
	private final String devicePath;

	public final String getPath() {
		return this.devicePath;
	}
	
	private SerialPort2(String devicePath) {
		this.devicePath = devicePath;
	}

	public enum WakeState {
		/**
		 * Each pair is (a, b): ttysWk0 sets both low, ttysWk1 a only, ttysWk2 b only, and ttysWk3
		 * both high.
		 */
		ttysWk0(0, 0),
		ttysWk1(1, 0),
		ttysWk2(0, 1),
		ttysWk3(1, 1);

		private final int uartAOn;
		private final int uartBOn;

		private WakeState(int uarta, int uartb) {
			if (uarta != 0 && uarta != 1)
				throw new IllegalArgumentException();
			if (uartb != 0 && uartb != 1)
				throw new IllegalArgumentException();
			this.uartAOn = uarta;
			this.uartBOn = uartb;
		}

		public boolean isUartAOn() {

			return uartAOn == 1;
		}

		public boolean isUartBOn() {
			return uartBOn == 1;
		}

	}

	public void applyWakeState(WakeState place) {
		if (place == null)
			throw new IllegalArgumentException();

			// The two pins are written one after the other, a first.
			PowerPin3.xt_uart_a.set(place.isUartAOn());
			PowerPin3.xt_uart_b.set(place.isUartBOn());

	}

}
