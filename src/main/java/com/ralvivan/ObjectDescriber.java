/*
 * Accumulates the text in one StringBuilder. toString appends the closing brace to a copy without
 * changing the builder, so fields can still be added after it is called.
 */
package com.ralvivan;

/**
 * Builds the toString() text of a value class: its name followed by the named fields in the order
 * they were given, for example {@code AntennaParam{getPower=27.5, getPersistedTime=200}}.
 */
public final class ObjectDescriber {
    private final StringBuilder text;
    private boolean first = true;

    public ObjectDescriber(String name) {
        // String.valueOf turns a null name into the text "null" instead of failing.
        text = new StringBuilder(String.valueOf(name)).append('{');
    }

    public ObjectDescriber field(String name, Object value) {
        if (!first)
            text.append(", ");
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + '}';
    }
}
