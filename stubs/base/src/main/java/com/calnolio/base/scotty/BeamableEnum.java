// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

/** A beamable enum: written and read by its constant's name. */
public interface BeamableEnum extends Beamable {
}
