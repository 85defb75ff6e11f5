// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.binding;

import com.calnolio.actor.async.Promise;

/** A value that may come later. */
public interface Binding<T> {
    /** The current value. */
    T value();

    /** Completes once the value is there. */
    Promise<T> asPromise();
}
