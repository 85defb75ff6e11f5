// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async;

import java.util.Objects;

/** A promise its maker completes with ok or fail; only the first completion counts. */
public class PendingPromise<T> extends Promise<T> {
    public void ok(T value) {
        complete(value, null);
    }

    public void fail(Failure failure) {
        complete(null, Objects.requireNonNull(failure));
    }

    @Override
    public PendingPromise<T> comment(Class<?> cls, String method, String file, int line) {
        return this;
    }
}
