/*
 * Abstract pair of accessors: getType gives a type tag of type T, and getValueObject gives the
 * value itself, untyped.
 */
package com.ralvivan.support.util.common;

/**
 * A value that names its own type: RfidFrame reports its FrameType through getType and hands
 * that type out again as getValueObject.
 */
public abstract class TypedValue<T> {

	public abstract T getType();

	public abstract Object getValueObject();
}
