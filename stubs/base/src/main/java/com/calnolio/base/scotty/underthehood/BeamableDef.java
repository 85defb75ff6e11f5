// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Definition of a beamable type: its superclass, its fields in write/read order (transient ones are
 * neither written nor read), and the functions that read and write its own fields.
 */
public final class BeamableDef<T> {
    final BeamInfo<T> info;
    final String name;
    BeamId superClass;
    final List<String> fields = new ArrayList<>();
    final Set<String> transientFields = new HashSet<>();
    Reader<? extends T> reader;
    Writer writer;

    BeamableDef(BeamInfo<T> info, String name) {
        this.info = info;
        this.name = name;
    }

    public BeamableDef<T> superClass(BeamId superType) {
        superClass = superType;
        return this;
    }

    /** flags are not used by this stand-in. */
    public BeamableDef<T> field(int flags, String name, Type type) {
        fields.add(name);
        return this;
    }

    public BeamableDef<T> transientField(String name) {
        transientFields.add(name);
        return this;
    }

    public BeamableDef<T> read(Reader<? extends T> reader) {
        this.reader = reader;
        return this;
    }

    public BeamableDef<T> write(Writer writer) {
        this.writer = writer;
        return this;
    }

    public BeamInfo<T> info() { return info; }

    public String name() { return name; }

    @Override public String toString() { return "BeamableDef[" + name + " " + info.beamId() + " " + fields + "]"; }

    /** Builds an instance from its fields, usually a reading constructor X::new. */
    @FunctionalInterface
    public interface Reader<T> {
        T read(BeamableObjectReader reader) throws IOException;
    }

    /** Writes the fields of self in the registered order. */
    @FunctionalInterface
    public interface Writer {
        void write(Object self, ValueWriter out) throws IOException;
    }
}
