// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record SolidStroke(Color color, Quantum width) implements Stroke {
    public static SolidStroke of(Color color) { return new SolidStroke(color, Quantum.PX_1); }
    public static SolidStroke of(Color color, Quantum width) { return new SolidStroke(color, width); }
}
