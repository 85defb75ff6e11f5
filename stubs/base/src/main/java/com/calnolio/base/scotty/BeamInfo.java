// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.Type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Beam registration data of a type: its class, BeamId and serialization type. */
public final class BeamInfo<T> {
    private static final Map<Class<?>, BeamInfo<?>> BY_CLASS = new ConcurrentHashMap<>();

    public final Class<T> javaClass;
    public final Type type;
    private final BeamId beamId;

    private BeamInfo(Class<T> javaClass, int moduleId, int typeId) {
        this.javaClass = javaClass;
        this.beamId = BeamId.of(moduleId, typeId);
        this.type = new Type(javaClass.getName(), false);
        BY_CLASS.put(javaClass, this);
    }

    public static <T> BeamInfo<T> of(Class<T> type, int moduleId, int typeId) { return new BeamInfo<>(type, moduleId, typeId); }

    public static <E extends Enum<E>> BeamInfo<E> ofEnum(Class<E> type, int moduleId, int typeId) { return new BeamInfo<>(type, moduleId, typeId); }

    public BeamId beamId() { return beamId; }

    /** Checks a freshly built instance. */
    public void validate(T instance) {
        if (!javaClass.isInstance(instance)) throw new IllegalStateException(instance + " is no " + javaClass.getName());
    }

    /** The info of c or of its nearest superclass that has one. */
    static BeamInfo<?> forClass(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            BeamInfo<?> info = BY_CLASS.get(k);
            if (info != null) return info;
        }
        throw new IllegalStateException("no BeamInfo for " + c.getName());
    }

    @Override public String toString() { return "BeamInfo[" + javaClass.getName() + " " + beamId + "]"; }
}
