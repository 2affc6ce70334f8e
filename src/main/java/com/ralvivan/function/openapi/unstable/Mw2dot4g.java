/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralvivan.function.openapi.unstable;

public class Mw2dot4g {
}
