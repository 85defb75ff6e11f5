// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** Line drawn between a container's children; NONE draws none. */
public record Separator(RectangleStyle style, Quantum thickness) {
    public static final Separator NONE = new Separator(null, Quantum.ZERO);

    public static Separator of(RectangleStyle style, Quantum thickness) { return new Separator(style, thickness); }
}
