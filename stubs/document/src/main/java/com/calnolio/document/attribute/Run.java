// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** A piece of text with an optional style (null = unstyled). */
public record Run(String text, RunStyle style) {
    public static Run of(String text) { return new Run(text, null); }
    public static Run of(String text, RunStyle style) { return new Run(text, style); }
}
