// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.internal.Listeners;

import java.util.function.Consumer;

/** Mutable observable boolean. */
public class WBoolean implements RBoolean {
    private boolean value;
    private final Listeners<BooleanChangeEvent> listeners = new Listeners<>();
    private Runnable unbind;

    protected WBoolean(boolean initial) { value = initial; }

    public static WBoolean of(boolean initial) { return new WBoolean(initial); }

    public static WBoolean ofTrue() { return new WBoolean(true); }

    public static WBoolean ofFalse() { return new WBoolean(false); }

    @Override public boolean isTrue() { return value; }

    /** Fires only when the value changes. */
    public void set(boolean value) {
        if (this.value == value) return;
        this.value = value;
        listeners.fire(new BooleanChangeEvent(value));
    }

    /** One-way binding: takes the source's value now and on every change (replaces an earlier binding). */
    public void bindTo(RBoolean source) {
        if (unbind != null) unbind.run();
        Consumer<BooleanChangeEvent> follow = e -> set(e.newValue());
        source.onChanged(follow);
        unbind = () -> source.offChanged(follow);
        set(source.isTrue());
    }

    @Override public WBoolean onChanged(Consumer<? super BooleanChangeEvent> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WBoolean offChanged(Consumer<? super BooleanChangeEvent> listener) {
        listeners.remove(listener);
        return this;
    }

    @Override public String toString() { return "WBoolean[" + value + "]"; }
}
