// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.cinema.clipboard;

/** Holds one object. */
public final class Clipboard {
    private Object content;

    public synchronized void save(Object value) { content = value; }

    /** The saved object if it is a {@code type}, else null. */
    public synchronized <T> T load(Class<T> type) { return type.isInstance(content) ? type.cast(content) : null; }

    public synchronized void clear() { content = null; }
}
