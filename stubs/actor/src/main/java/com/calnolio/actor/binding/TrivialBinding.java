// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.binding;

import com.calnolio.actor.async.Promise;

/** A binding to a fixed value. */
public final class TrivialBinding<T> implements Binding<T> {
    private final T value;

    private TrivialBinding(T value) {
        this.value = value;
    }

    public static <T> TrivialBinding<T> of(T value) {
        return new TrivialBinding<>(value);
    }

    @Override
    public T value() {
        return value;
    }

    @Override
    public Promise<T> asPromise() {
        return Promise.of(value);
    }
}
