// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;
import java.util.function.DoubleFunction;

/** Readable observable double. */
public interface RDouble {
    double get();

    RDouble onChanged(Consumer<? super DoubleChangeEvent> listener);

    RDouble offChanged(Consumer<? super DoubleChangeEvent> listener);

    /** Live. */
    default <R> RObject<R> mapToObject(DoubleFunction<? extends R> fn) {
        WObject<R> result = WObject.of(fn.apply(get()));
        onChanged(e -> result.set(fn.apply(e.newValue())));
        return result;
    }
}
