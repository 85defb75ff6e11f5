// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record EmptyBorder(Insets insets) implements Border {
    public static Border of(Insets insets) { return new EmptyBorder(insets); }
}
