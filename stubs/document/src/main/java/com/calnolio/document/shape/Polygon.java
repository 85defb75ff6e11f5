// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.shape;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.css.Stateful;

/** Closed outline through {@code points}, filled by state. */
public record Polygon(IList<Point> points, Stateful<PolygonStyle> style) {
    public static Polygon of(IList<Point> points, Stateful<PolygonStyle> style) { return new Polygon(points, style); }
}
