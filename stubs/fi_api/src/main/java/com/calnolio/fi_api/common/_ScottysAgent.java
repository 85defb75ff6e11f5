// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;

import java.io.IOException;

/** Beams NamedRef (its ref as kind, oid and consolidatable flag) and PasteType. */
public final class _ScottysAgent implements ScottysAgent {
    private static final long NAMED_REF = NamedRef.BEAM_INFO.beamId().value;
    private static final long PASTE_TYPE = PasteType.BEAM_INFO.beamId().value;

    @Override
    public long[] getManagedBeamIds() {
        return new long[] {NAMED_REF, PASTE_TYPE};
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        if (beamId == PASTE_TYPE) {
            return ScottysAgent.register(PasteType.BEAM_INFO, "PasteType");
        }
        if (beamId != NAMED_REF) {
            return null;
        }
        return ScottysAgent.register(NamedRef.BEAM_INFO, "NamedRef")
                .field(0, "kind", Types.STRING).field(0, "oid", Types.LONG).field(0, "consolidatable", Types.BOOLEAN)
                .field(0, "name", Types.STRING).field(0, "icon", Types.STRING).field(0, "rowFormatID", Types.INT)
                .read(r -> {
                    ValueReader in = r.position("kind");
                    Ref ref = ref(in.readString(), in.readLong(), in.readBoolean());
                    return NamedRef.of(ref, in.readString(), in.readString(), in.readInt());
                })
                .write((self, out) -> {
                    NamedRef n = (NamedRef) self;
                    out.writeString(n.ref == null ? "" : n.ref.getClass().getName()).writeLong(n.oid)
                            .writeBoolean(n.ref instanceof AdjustmentLevelElementRef a && a.isConsolidatable())
                            .writeString(n.name).writeString(n.icon).writeInt(n.rowFormatID);
                });
    }

    private static Ref ref(String kind, long oid, boolean consolidatable) throws IOException {
        if (kind.isEmpty()) {
            return null;
        }
        try {
            Class<?> c = Class.forName(kind);
            return (Ref) (AdjustmentLevelElementRef.class.isAssignableFrom(c)
                    ? c.getConstructor(long.class, boolean.class).newInstance(oid, consolidatable)
                    : c.getConstructor(long.class).newInstance(oid));
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot make a " + kind, e);
        }
    }
}
