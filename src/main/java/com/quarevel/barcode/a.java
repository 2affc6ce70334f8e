/*
 * Declares two no-argument methods that each return a boolean.
 */
package com.quarevel.barcode;

public interface a {
    boolean a();

    boolean b();
}
