// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record PolygonStyle(Color fill) {
    public static PolygonStyle of(Color fill) { return new PolygonStyle(fill); }
}
