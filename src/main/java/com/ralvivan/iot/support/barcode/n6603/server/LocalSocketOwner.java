/*
 * Records at most one LocalSocket as the owner in an AtomicReference. tryClaim sets the owner only
 * when none is set, and isOwner and isClaimed read it. release clears it only when called with the
 * current owner. All comparisons are by reference identity, not equals.
 */
package com.ralvivan.iot.support.barcode.n6603.server;

import android.net.LocalSocket;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 全局唯一，用于指定和释放LocalSocket拥有者，同一件时刻仅可有有一个持有对象
 */
public class LocalSocketOwner {
    private final AtomicReference<LocalSocket> owner = new AtomicReference<>();
    private static LocalSocketOwner instance;

    public static LocalSocketOwner getInstance() {
        // The instance is created on the first call and the same one is returned afterwards.
        if (instance == null)
            instance = new LocalSocketOwner();
        return instance;
    }

    /**
     * @return 若占用成功，返回true;若已被占用返回false;
     */
    public boolean tryClaim(LocalSocket s) {

        // compareAndSet from null is the only path that sets an owner; later callers get false
        // until the owner releases.
        if (owner.compareAndSet(null, s)) {
            return true;
        }
        return false;
    }

    public boolean isOwner(LocalSocket s) {
        if (owner.get() == null) {
            return false;
        } else if (owner.get() == s) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isClaimed() {
        if (owner.get() == null) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * @return 若s为持有对象返回true;若非持有对象返回false
     */
    public boolean release(LocalSocket s) {
        // Any socket other than the current owner, or an unclaimed state, leaves the owner
        // untouched and returns false.
        if (owner.get() == null) {
            return false;
        } else if (owner.get() == s) {
            owner.set(null);
            return true;
        } else {
            return false;
        }
    }

}
