// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.internal.Listeners;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Objects;
import java.util.function.Consumer;

/** Mutable observable optional; set(null) empties it; equal by content (empty equals empty). */
@SuppressWarnings("rawtypes")
public class WOptional<T> implements ROptional<T>, Beamable {
    public static final BeamInfo<WOptional> BEAM_INFO = BeamInfo.of(WOptional.class, 1, 5);

    private T value;
    private final Listeners<OptionalChangeEvent<T>> listeners = new Listeners<>();
    private Runnable unbind;

    protected WOptional(T initial) { value = initial; }

    public static <T> WOptional<T> of() { return new WOptional<>(null); }

    /** Empty when value is null. */
    public static <T> WOptional<T> of(T value) { return new WOptional<>(value); }

    @Override public T getOrNull() { return value; }

    /** Fires only when the value changes (by equals). */
    public void set(T value) {
        T old = this.value;
        if (Objects.equals(old, value)) return;
        this.value = value;
        listeners.fire(new OptionalChangeEvent<>(old, value));
    }

    public void clear() { set(null); }

    /** One-way binding: takes the source's value now and on every change (replaces an earlier binding). */
    public <S extends T> void bindTo(ROptional<S> source) {
        if (unbind != null) unbind.run();
        Consumer<OptionalChangeEvent<S>> follow = e -> set(e.newValueOrNull());
        source.onChanged(follow);
        unbind = () -> source.offChanged(follow);
        set(source.getOrNull());
    }

    /** Two-way: this takes other's value now, then each follows the other's changes. */
    public void syncWith(WOptional<T> other) {
        set(other.getOrNull());
        other.onChanged(e -> set(e.newValueOrNull()));
        onChanged(e -> other.set(e.newValueOrNull()));
    }

    @Override public WOptional<T> onChanged(Consumer<? super OptionalChangeEvent<T>> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WOptional<T> offChanged(Consumer<? super OptionalChangeEvent<T>> listener) {
        listeners.remove(listener);
        return this;
    }

    @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

    @Override public boolean equals(Object o) { return o instanceof WOptional<?> w && Objects.equals(value, w.value); }

    @Override public int hashCode() { return Objects.hashCode(value); }

    @Override public String toString() { return "WOptional[" + (value == null ? "" : value) + "]"; }
}
