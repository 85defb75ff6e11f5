// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record Point(double x, double y) {
    public static Point of(double x, double y) { return new Point(x, y); }
}
