// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** Constant value: never changes, so listeners are never called. */
public final class IObject<T> implements RObject<T> {
    private final T value;

    private IObject(T value) { this.value = value; }

    public static <T> IObject<T> of(T value) { return new IObject<>(value); }

    @Override public T get() { return value; }

    @Override public IObject<T> onChanged(Consumer<? super ObjectChangeEvent<T>> listener) { return this; }

    @Override public IObject<T> offChanged(Consumer<? super ObjectChangeEvent<T>> listener) { return this; }

    @Override public String toString() { return "IObject[" + value + "]"; }
}
