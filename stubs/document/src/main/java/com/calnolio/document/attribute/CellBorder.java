// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** One stroke per side (top, right, bottom, left); null means no line on that side. */
public record CellBorder(Stroke top, Stroke right, Stroke bottom, Stroke left) implements Border {
    public static Border of(Stroke top, Stroke right, Stroke bottom, Stroke left) {
        return new CellBorder(top, right, bottom, left);
    }
}
