// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** Readable observable int. */
public interface RInt {
    int get();

    RInt onChanged(Consumer<? super IntChangeEvent> listener);

    /** Live: this > other. */
    default RBoolean isGreaterThan(RInt other) {
        WBoolean result = WBoolean.of(get() > other.get());
        Consumer<IntChangeEvent> update = e -> result.set(get() > other.get());
        onChanged(update);
        other.onChanged(update);
        return result;
    }
}
