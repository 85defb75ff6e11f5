// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

/** Pressing {@code key} alone. */
public record KeyStroke(Key key) {
    public static KeyStroke down(Key key) { return new KeyStroke(key); }
}
