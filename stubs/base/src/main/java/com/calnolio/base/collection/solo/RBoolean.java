// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import java.util.function.Consumer;

/** Readable observable boolean; derived solos are live. */
public interface RBoolean {
    boolean isTrue();

    RBoolean onChanged(Consumer<? super BooleanChangeEvent> listener);

    RBoolean offChanged(Consumer<? super BooleanChangeEvent> listener);

    default boolean isFalse() { return !isTrue(); }

    default RBoolean and(RBoolean other) {
        WBoolean result = WBoolean.of(isTrue() && other.isTrue());
        Consumer<BooleanChangeEvent> update = e -> result.set(isTrue() && other.isTrue());
        onChanged(update);
        other.onChanged(update);
        return result;
    }

    default RBoolean isEqualTo(boolean value) {
        WBoolean result = WBoolean.of(isTrue() == value);
        onChanged(e -> result.set(e.newValue() == value));
        return result;
    }

    default <T> RObject<T> mapToObject(T ifTrue, T ifFalse) {
        WObject<T> result = WObject.of(isTrue() ? ifTrue : ifFalse);
        onChanged(e -> result.set(e.newValue() ? ifTrue : ifFalse));
        return result;
    }
}
