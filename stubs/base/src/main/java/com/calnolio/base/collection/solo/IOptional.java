// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** Constant optional: never changes, so listeners are never called. */
public final class IOptional<T> implements ROptional<T> {
    private final T value;

    private IOptional(T value) { this.value = value; }

    /** Empty when value is null. */
    public static <T> IOptional<T> of(T value) { return new IOptional<>(value); }

    @Override public T getOrNull() { return value; }

    @Override public IOptional<T> onChanged(Consumer<? super OptionalChangeEvent<T>> listener) { return this; }

    @Override public IOptional<T> offChanged(Consumer<? super OptionalChangeEvent<T>> listener) { return this; }

    @Override public String toString() { return "IOptional[" + (value == null ? "" : value) + "]"; }
}
