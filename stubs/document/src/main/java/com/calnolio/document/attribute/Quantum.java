// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** A length: {@code value} pixels, or {@code value} gaps of the theme's spacing when {@code gap}. */
public record Quantum(double value, boolean gap) {
    public static final Quantum ZERO = px(0);
    public static final Quantum PX_1 = px(1);
    public static final Quantum PX_2 = px(2);
    public static final Quantum GAP_HALF = new Quantum(0.5, true);
    public static final Quantum GAP_1 = new Quantum(1, true);
    public static final Quantum GAP_2 = new Quantum(2, true);

    public static Quantum px(double px) { return new Quantum(px, false); }
}
