// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record RectangleStyle(Color fill) {
    public static RectangleStyle of(Color fill) { return new RectangleStyle(fill); }
}
