// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public record Insets(Quantum top, Quantum right, Quantum bottom, Quantum left) {
    public static final Insets ZERO = of(Quantum.ZERO);
    public static final Insets PX_1 = of(Quantum.PX_1);
    public static final Insets PX_2 = of(Quantum.PX_2);
    public static final Insets GAP_1 = of(Quantum.GAP_1);

    public static Insets of(Quantum all) { return new Insets(all, all, all, all); }
    public static Insets of(Quantum vertical, Quantum horizontal) { return new Insets(vertical, horizontal, vertical, horizontal); }
    public static Insets of(Quantum top, Quantum right, Quantum bottom, Quantum left) { return new Insets(top, right, bottom, left); }
    public static Insets top(Quantum q) { return new Insets(q, Quantum.ZERO, Quantum.ZERO, Quantum.ZERO); }
    public static Insets bottom(Quantum q) { return new Insets(Quantum.ZERO, Quantum.ZERO, q, Quantum.ZERO); }
    public static Insets left(Quantum q) { return new Insets(Quantum.ZERO, Quantum.ZERO, Quantum.ZERO, q); }
}
