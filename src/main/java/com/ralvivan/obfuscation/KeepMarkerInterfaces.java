/*
 * Groups empty marker interfaces; a class opts in only by implementing one, and the private
 * constructor means the holder is never instantiated.
 */
package com.ralvivan.obfuscation;

/**
 * Marker interfaces: a class that implements one is kept by the obfuscator (its name, and the
 * fields native code reads by name).
 */
public final class KeepMarkerInterfaces {
    private KeepMarkerInterfaces() {
    }

    /**
     * Keeps just the implementing class and its members.
     */
    public interface KeepJustThisClass {
    }
}
