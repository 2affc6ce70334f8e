/*
 * An empty public class with no fields, methods or constructors declared.
 */
package com.ralvivan;

public class Reserved {
}
