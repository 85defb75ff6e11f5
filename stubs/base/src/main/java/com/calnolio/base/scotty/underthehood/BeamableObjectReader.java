// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Scotty;

import java.io.IOException;

/** Handed to a reading constructor: position(first field) gives the reader of the fields in registered order. */
public final class BeamableObjectReader {
    private final ValueReader in;
    private final BeamableDef<?> def;

    BeamableObjectReader(ValueReader in, BeamableDef<?> def) {
        this.in = in;
        this.def = def;
    }

    /** The field reader; firstFieldName must be the first registered field of the type or of a superclass. */
    public ValueReader position(String firstFieldName) throws IOException {
        for (BeamableDef<?> d = def; d != null; d = d.superClass == null ? null : Scotty.lookup(d.superClass.value)) {
            if (!d.fields.isEmpty() && d.fields.get(0).equals(firstFieldName)) return in;
        }
        throw new IOException(def.name + " has no field list starting with " + firstFieldName);
    }

    /** Checks the instance just read. */
    public void validate(Object instance, BeamInfo<?> info) {
        if (!info.javaClass.isInstance(instance)) throw new IllegalStateException(instance + " is no " + info.javaClass.getName());
    }
}
