/*
 * Empty public class with no fields, methods or behavior.
 */
package com.ralvivan;

public class EmptyDevice {

}
