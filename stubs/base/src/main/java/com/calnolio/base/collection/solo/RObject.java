// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/** Readable observable value. Listeners get changes only, never the current value; derived solos are live. */
public interface RObject<T> {
    T get();

    RObject<T> onChanged(Consumer<? super ObjectChangeEvent<T>> listener);

    RObject<T> offChanged(Consumer<? super ObjectChangeEvent<T>> listener);

    default <R> RObject<R> mapToObject(Function<? super T, ? extends R> fn) {
        WObject<R> result = WObject.of(fn.apply(get()));
        onChanged(e -> result.set(fn.apply(e.newValue())));
        return result;
    }

    default RBoolean mapToBoolean(Predicate<? super T> predicate) {
        WBoolean result = WBoolean.of(predicate.test(get()));
        onChanged(e -> result.set(predicate.test(e.newValue())));
        return result;
    }

    default RInt mapToInt(ToIntFunction<? super T> fn) {
        WInt result = WInt.of(fn.applyAsInt(get()));
        onChanged(e -> result.set(fn.applyAsInt(e.newValue())));
        return result;
    }

    /** Empty while the value is null. */
    default ROptional<T> mapToOptional() {
        WOptional<T> result = WOptional.of(get());
        onChanged(e -> result.set(e.newValue()));
        return result;
    }
}
