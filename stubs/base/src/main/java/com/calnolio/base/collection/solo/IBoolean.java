// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** Constant boolean: never changes, so listeners are never called. */
public final class IBoolean implements RBoolean {
    public static final IBoolean TRUE = new IBoolean(true);
    public static final IBoolean FALSE = new IBoolean(false);

    private final boolean value;

    private IBoolean(boolean value) { this.value = value; }

    @Override public boolean isTrue() { return value; }

    @Override public IBoolean onChanged(Consumer<? super BooleanChangeEvent> listener) { return this; }

    @Override public IBoolean offChanged(Consumer<? super BooleanChangeEvent> listener) { return this; }

    @Override public String toString() { return "IBoolean[" + value + "]"; }
}
