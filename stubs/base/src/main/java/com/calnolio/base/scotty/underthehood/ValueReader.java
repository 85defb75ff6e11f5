// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Scotty;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/** Reads what ValueWriter wrote, in the same sequence. */
public final class ValueReader {
    private final DataInputStream in;

    /** in must support mark/reset (e.g. a ByteArrayInputStream). */
    public ValueReader(InputStream in) {
        if (!in.markSupported()) throw new IllegalArgumentException("mark/reset needed");
        this.in = new DataInputStream(in);
    }

    /** Null if the next value is a null beamable (written by writeBeamable(null)), else fn's result. */
    public <V> V readNullable(ReadFn<V> fn) throws IOException {
        in.mark(Long.BYTES);
        if (in.readLong() == 0) return null;
        in.reset();
        return fn.read(this);
    }

    /** The next beamable (null if null was written), read through its own type's definition. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <B> B readBeamable(Class<B> type) throws IOException {
        long id = in.readLong();
        if (id == 0) return null;
        BeamableDef<?> def = Scotty.lookup(id);
        if (def == null) throw new IOException("no agent manages beam id " + (id >>> 32) + ":" + (int) id);
        Object value;
        if (def.info.javaClass.isEnum()) {
            value = Enum.valueOf((Class) def.info.javaClass, in.readUTF());
        } else {
            if (def.reader == null) throw new IOException(def.name + " has no reader");
            value = def.reader.read(new BeamableObjectReader(this, def));
            afterMaterializing(value);
        }
        if (!type.isInstance(value)) throw new IOException("read " + value.getClass().getName() + ", expected " + type.getName());
        return type.cast(value);
    }

    public int readInt() throws IOException { return in.readInt(); }

    public long readLong() throws IOException { return in.readLong(); }

    public double readDouble() throws IOException { return in.readDouble(); }

    public boolean readBoolean() throws IOException { return in.readBoolean(); }

    public String readString() throws IOException { return in.readUTF(); }

    /** Calls the @AfterMaterializing methods, superclass ones first. */
    private static void afterMaterializing(Object value) throws IOException {
        Deque<Class<?>> classes = new ArrayDeque<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) classes.push(c);
        for (Class<?> c : classes) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(AfterMaterializing.class)) continue;
                if (!m.trySetAccessible())
                    throw new IllegalStateException("cannot call @AfterMaterializing " + m + ": open " + c.getPackageName() + " to com.calnolio.base");
                try {
                    m.invoke(value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IOException("@AfterMaterializing " + m + " failed", e.getCause());
                }
            }
        }
    }

    @FunctionalInterface
    public interface ReadFn<V> {
        V read(ValueReader in) throws IOException;
    }
}
