// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async.observe;

import com.calnolio.actor.async.PendingPromise;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.binding.Binding;

/** A promise of a value that is also a binding to it (null until the promise has completed). */
public class ObservePromise<T> extends PendingPromise<T> implements Binding<T> {
    @Override
    public T value() {
        return value;
    }

    @Override
    public Promise<T> asPromise() {
        return this;
    }
}
