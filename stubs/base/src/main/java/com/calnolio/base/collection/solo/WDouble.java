// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.internal.Listeners;

import java.util.function.Consumer;

/** Mutable observable double. */
public class WDouble implements RDouble {
    private double value;
    private final Listeners<DoubleChangeEvent> listeners = new Listeners<>();

    protected WDouble(double initial) { value = initial; }

    public static WDouble of(double initial) { return new WDouble(initial); }

    @Override public double get() { return value; }

    /** Fires only when the value changes (by Double.compare). */
    public void set(double value) {
        double old = this.value;
        if (Double.compare(old, value) == 0) return;
        this.value = value;
        listeners.fire(new DoubleChangeEvent(old, value));
    }

    @Override public WDouble onChanged(Consumer<? super DoubleChangeEvent> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WDouble offChanged(Consumer<? super DoubleChangeEvent> listener) {
        listeners.remove(listener);
        return this;
    }

    @Override public String toString() { return "WDouble[" + value + "]"; }
}
