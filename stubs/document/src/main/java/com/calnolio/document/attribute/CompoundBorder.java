// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record CompoundBorder(Border outer, Border inner) implements Border {
    public static Border of(Border outer, Border inner) { return new CompoundBorder(outer, inner); }
}
