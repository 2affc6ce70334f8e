/*
 * Holds listeners in a copy-on-write list, so a loop over them while others are added or removed
 * sees a snapshot and never throws ConcurrentModificationException.
 */
package com.ralvivan;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventListenerList implements Serializable, Iterable<EventListener> {
    private static final long serialVersionUID = -1934227607974228213L;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }

    public int listenerCount() {
        return listeners.size();
    }

    @Override
    public Iterator<EventListener> iterator() {
        return listeners.iterator();
    }
}
