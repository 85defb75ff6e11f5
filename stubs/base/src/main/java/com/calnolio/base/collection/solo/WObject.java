// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.internal.Listeners;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/** Mutable observable value; equal by the value held. */
public class WObject<T> implements RObject<T> {
    private T value;
    private final Listeners<ObjectChangeEvent<T>> listeners = new Listeners<>();
    private Runnable unbind;

    protected WObject(T initial) { value = initial; }

    public static <T> WObject<T> of(T initial) { return new WObject<>(initial); }

    @Override public T get() { return value; }

    /** Fires only when the value changes (by equals). */
    public void set(T value) {
        T old = this.value;
        if (Objects.equals(old, value)) return;
        this.value = value;
        listeners.fire(new ObjectChangeEvent<>(old, value));
    }

    /** Replaces the value by change's result. */
    public void set(UnaryOperator<T> change) { set(change.apply(value)); }

    /** One-way binding: takes the source's value now and on every change (replaces an earlier binding). */
    public <S extends T> void bindTo(RObject<S> source) {
        if (unbind != null) unbind.run();
        Consumer<ObjectChangeEvent<S>> follow = e -> set(e.newValue());
        source.onChanged(follow);
        unbind = () -> source.offChanged(follow);
        set(source.get());
    }

    @Override public WObject<T> onChanged(Consumer<? super ObjectChangeEvent<T>> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WObject<T> offChanged(Consumer<? super ObjectChangeEvent<T>> listener) {
        listeners.remove(listener);
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof WObject<?> w && Objects.equals(value, w.value); }

    @Override public int hashCode() { return Objects.hashCode(value); }

    @Override public String toString() { return "WObject[" + value + "]"; }
}
