/*
 * Names the single UART device that every module handle opens. Switching the UART between modules
 * means setting its two sysfs select lines from a Place value.
 */
package com.ralvivan;

enum UartPort {
    ttyHSL1("/dev/ttyHSL1");

    private final String path;

    public final String getPath() {
        return path;
    }

    /**
     * 端口下的东西
     */
    public static enum Place {
        /**
         * The flags are (bottom, inner): Top is (0,0), Bottom is (1,0), Out is (0,1) and Inner is
         * (1,1). For example, Out writes xt_uart_a false and xt_uart_b true.
         */
        Top(0, 0),
        Bottom(1, 0),
        Out(0, 1),
        Inner(1, 1);

        private final int bottomFlag;
        private final int innerFlag;

        private Place(int bottomFlag, int innerFlag) {
            // Each flag must be 0 or 1, so every Place maps to exactly two boolean pin writes.
            if (bottomFlag != 0 && bottomFlag != 1) throw new IllegalArgumentException();
            if (innerFlag != 0 && innerFlag != 1) throw new IllegalArgumentException();

            this.bottomFlag = bottomFlag;
            this.innerFlag = innerFlag;
        }

        public boolean isBottom() {
            return bottomFlag == 1;
        }

        public boolean isInner() {
            return innerFlag == 1;
        }
    }

    /**
     * A null Place is rejected before any pin changes. xt_uart_a is written before xt_uart_b, so
     * for an instant between the two writes the lines can show a mix of the old and new Place.
     */
    public void setPlace(Place place) {
        if (place == null) throw new IllegalArgumentException();
        SysfsPin4.xt_uart_a.set(place.isBottom());
        SysfsPin4.xt_uart_b.set(place.isInner());
    }

    private UartPort(String path) {
        this.path = path;
    }
}
