// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record LineBorder(Stroke stroke) implements Border {
    public static LineBorder of(Stroke stroke) { return new LineBorder(stroke); }
}
