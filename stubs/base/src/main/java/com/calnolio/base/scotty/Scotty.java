// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The beam registry and serializer. Types are defined by ScottysAgents found with ServiceLoader (base's own
 * types are built in); a definition is loaded on first use of its beam id and kept.
 */
public final class Scotty {
    private static final Map<Long, BeamableDef<?>> DEFS = new ConcurrentHashMap<>();
    private static List<ScottysAgent> agents;

    static {
        for (BeamableDef<?> def : List.of(
                ScottysAgent.register(FacelessBeamableValue.BEAM_INFO, "FacelessBeamableValue"),
                ScottysAgent.register(PersistentBeamableObject.BEAM_INFO, "PersistentBeamableObject"),
                ScottysAgent.register(Text.BEAM_INFO, "Text").field(0, "value", Types.STRING)
                        .read(r -> Text.of(r.position("value").readString()))
                        .write((self, out) -> out.writeString(((Text) self).value)),
                ScottysAgent.register(IList.BEAM_INFO, "IList").field(0, "elements", Types.BEAMABLES)
                        .read(r -> {
                            ValueReader in = r.position("elements");
                            List<Object> elements = new ArrayList<>();
                            for (int n = in.readInt(); n > 0; n--) elements.add(in.readBeamable(Object.class));
                            return IList.ofAll(elements);
                        })
                        .write((self, out) -> {
                            IList<?> list = (IList<?>) self;
                            out.writeInt(list.size());
                            for (Object element : list) out.writeBeamable(beamable(element));
                        }),
                ScottysAgent.register(WOptional.BEAM_INFO, "WOptional").field(0, "value", Types.nullable(Types.BEAMABLE))
                        .read(r -> WOptional.of(r.position("value").readBeamable(Object.class)))
                        .write((self, out) -> out.writeBeamable(beamable(((WOptional<?>) self).getOrNull()))))) {
            DEFS.put(def.info().beamId().value, def);
        }
    }

    private Scotty() {
    }

    /** The definition of the type with that beam id, or null if no agent manages it. */
    public static BeamableDef<?> lookup(long beamId) {
        BeamableDef<?> def = DEFS.get(beamId);
        if (def != null) return def;
        for (ScottysAgent agent : agents()) {
            for (long id : agent.getManagedBeamIds()) {
                if (id == beamId && (def = agent.load(beamId)) != null) {
                    DEFS.put(beamId, def);
                    return def;
                }
            }
        }
        return null;
    }

    /** An equal, independent copy of value, written through its registered writer and read back through its reader. */
    @SuppressWarnings("unchecked")
    public static <T extends Beamable> T replicate(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ValueWriter(bytes).writeBeamable(value);
            return (T) new ValueReader(new ByteArrayInputStream(bytes.toByteArray())).readBeamable(Beamable.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static synchronized List<ScottysAgent> agents() {
        if (agents == null) {
            // loaded from this module, which declares "uses ScottysAgent"
            List<ScottysAgent> found = new ArrayList<>();
            ServiceLoader.load(ScottysAgent.class).forEach(found::add);
            agents = found;
        }
        return agents;
    }

    private static Beamable beamable(Object element) throws IOException {
        if (element == null || element instanceof Beamable) return (Beamable) element;
        throw new IOException("not beamable: " + element);
    }
}
