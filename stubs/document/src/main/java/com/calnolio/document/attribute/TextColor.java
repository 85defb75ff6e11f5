// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record TextColor(Color color) {
    public static TextColor of(Color color) { return new TextColor(color); }
}
