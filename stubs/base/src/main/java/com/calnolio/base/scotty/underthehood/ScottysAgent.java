// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

/** Service (found with ServiceLoader) that defines the beamable types of one package. */
public interface ScottysAgent {
    /** The ids load handles: (moduleId << 32) | typeId. */
    long[] getManagedBeamIds();

    /** The definition of that type, or null if this agent does not manage the id. */
    BeamableDef<?> load(long beamId);

    /** {moduleId, typeId}. */
    static int[] splitBeamId(long beamId) { return new int[] {(int) (beamId >>> 32), (int) beamId}; }

    /** Starts a type definition; an enum's is complete as it is. */
    static <T> BeamableDef<T> register(BeamInfo<T> info, String simpleName) { return new BeamableDef<>(info, simpleName); }
}
