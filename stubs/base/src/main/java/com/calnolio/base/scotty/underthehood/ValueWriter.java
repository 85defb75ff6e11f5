// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.Scotty;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes field values in sequence. A beamable is written as its beam id (0 for null) followed by its
 * constant's name (enum) or by the fields its definition writes, superclass fields first.
 */
public final class ValueWriter {
    private final DataOutputStream out;

    public ValueWriter(OutputStream out) { this.out = new DataOutputStream(out); }

    public ValueWriter writeBeamable(Beamable value) throws IOException {
        if (value == null) {
            out.writeLong(0);
            return this;
        }
        long id = value.beamId().value;
        BeamableDef<?> def = Scotty.lookup(id);
        if (def == null) throw new IOException("no agent manages beam id " + value.beamId() + " of " + value.getClass().getName());
        out.writeLong(id);
        if (def.info.javaClass.isEnum()) out.writeUTF(((Enum<?>) value).name());
        else writeFields(def, value, true);
        return this;
    }

    public ValueWriter writeInt(int value) throws IOException {
        out.writeInt(value);
        return this;
    }

    public ValueWriter writeLong(long value) throws IOException {
        out.writeLong(value);
        return this;
    }

    public ValueWriter writeDouble(double value) throws IOException {
        out.writeDouble(value);
        return this;
    }

    public ValueWriter writeBoolean(boolean value) throws IOException {
        out.writeBoolean(value);
        return this;
    }

    public ValueWriter writeString(String value) throws IOException {
        out.writeUTF(value);
        return this;
    }

    private void writeFields(BeamableDef<?> def, Object value, boolean own) throws IOException {
        BeamableDef<?> superDef = def.superClass == null ? null : Scotty.lookup(def.superClass.value);
        if (superDef != null) writeFields(superDef, value, false);
        if (def.writer != null) def.writer.write(value, this);
        else if (own) throw new IOException(def.name + " has no writer");
    }
}
