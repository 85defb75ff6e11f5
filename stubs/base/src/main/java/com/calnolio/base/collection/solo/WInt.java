// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.internal.Listeners;

import java.util.function.Consumer;

/** Mutable observable int. */
public class WInt implements RInt {
    private int value;
    private final Listeners<IntChangeEvent> listeners = new Listeners<>();

    protected WInt(int initial) { value = initial; }

    public static WInt of(int initial) { return new WInt(initial); }

    @Override public int get() { return value; }

    /** Fires only when the value changes. */
    public void set(int value) {
        int old = this.value;
        if (old == value) return;
        this.value = value;
        listeners.fire(new IntChangeEvent(old, value));
    }

    @Override public WInt onChanged(Consumer<? super IntChangeEvent> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public String toString() { return "WInt[" + value + "]"; }
}
