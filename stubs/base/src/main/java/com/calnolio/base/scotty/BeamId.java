// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Id of a beamable type, one instance per id (compare with ==). value is (moduleId << 32) | typeId. */
public final class BeamId {
    private static final Map<Long, BeamId> ALL = new ConcurrentHashMap<>();

    public final long value;

    private BeamId(long value) { this.value = value; }

    static BeamId of(int moduleId, int typeId) {
        return ALL.computeIfAbsent(((long) moduleId << 32) | (typeId & 0xFFFFFFFFL), BeamId::new);
    }

    @Override public String toString() { return (value >>> 32) + ":" + (int) value; }
}
