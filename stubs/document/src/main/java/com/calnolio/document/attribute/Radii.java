// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** Corner radius of a background. */
public record Radii(Quantum radius) {
    public static final Radii ZERO = new Radii(Quantum.ZERO);
}
