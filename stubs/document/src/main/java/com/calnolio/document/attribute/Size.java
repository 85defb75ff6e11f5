// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record Size(int width, int height) {
    public static Size of(int width, int height) { return new Size(width, height); }
}
