// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/** Readable observable optional (empty = null); derived solos are live. */
public interface ROptional<T> {
    T getOrNull();

    ROptional<T> onChanged(Consumer<? super OptionalChangeEvent<T>> listener);

    ROptional<T> offChanged(Consumer<? super OptionalChangeEvent<T>> listener);

    default boolean isPresent() { return getOrNull() != null; }

    default boolean isNull() { return getOrNull() == null; }

    default T get() {
        T value = getOrNull();
        if (value == null) throw new NoSuchElementException("empty optional");
        return value;
    }

    default T getOrDefault(T fallback) { return isPresent() ? getOrNull() : fallback; }

    default Optional<T> getAsOptional() { return Optional.ofNullable(getOrNull()); }

    default RBoolean isPresentAsSolo() { return mapToBoolean(v -> true, false); }

    default RBoolean mapToBoolean(Predicate<? super T> predicate, boolean ifEmpty) {
        WBoolean result = WBoolean.of(isPresent() ? predicate.test(getOrNull()) : ifEmpty);
        onChanged(e -> result.set(e.isNewValuePresent() ? predicate.test(e.newValue()) : ifEmpty));
        return result;
    }

    default <R> ROptional<R> mapToOptional(Function<? super T, ? extends R> fn) {
        WOptional<R> result = WOptional.of(isPresent() ? fn.apply(getOrNull()) : null);
        onChanged(e -> result.set(e.isNewValuePresent() ? fn.apply(e.newValue()) : null));
        return result;
    }

    /** Follows the solo fn gives for the value (ifEmpty while empty), switching when the value changes. */
    default <R> RObject<R> mapToRObject(Function<? super T, ? extends RObject<R>> fn, RObject<R> ifEmpty) {
        WObject<R> result = WObject.of(null);
        Consumer<ObjectChangeEvent<R>> inner = e -> result.set(e.newValue());
        @SuppressWarnings("unchecked") RObject<R>[] followed = new RObject[1];
        Runnable follow = () -> {
            if (followed[0] != null) followed[0].offChanged(inner);
            followed[0] = isPresent() ? fn.apply(getOrNull()) : ifEmpty;
            followed[0].onChanged(inner);
            result.set(followed[0].get());
        };
        follow.run();
        onChanged(e -> follow.run());
        return result;
    }
}
