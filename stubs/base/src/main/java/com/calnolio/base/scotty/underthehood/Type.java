// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

/** Serialization type of a field: a primitive, a string or a beamable type; nullable or not. */
public record Type(String name, boolean nullable) {
}
