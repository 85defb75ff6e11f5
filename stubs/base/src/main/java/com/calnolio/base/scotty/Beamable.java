// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

/** A value Scotty can write and read back; its type is registered by a ScottysAgent. */
public interface Beamable {
    /** By default the BeamId of the BeamInfo made for this class (or its nearest superclass). */
    default BeamId beamId() { return BeamInfo.forClass(getClass()).beamId(); }
}
