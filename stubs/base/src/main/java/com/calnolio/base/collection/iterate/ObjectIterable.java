// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.iterate;

import com.calnolio.base.collection.list.IList;

import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** Iterable with stream-like members; map/filter/flatMap give immutable snapshots. */
public interface ObjectIterable<T> extends Iterable<T> {

    static <T> ObjectIterable<T> of(T item) { return IList.of(item); }

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    default ObjectIterable<T> filter(Predicate<? super T> predicate) {
        return stream().filter(predicate).collect(IList.<T>collector());
    }

    default <R> ObjectIterable<R> map(Function<? super T, ? extends R> fn) {
        return stream().map(fn).collect(IList.<R>collector());
    }

    default <R> ObjectIterable<R> flatMap(Function<? super T, ? extends Iterable<? extends R>> fn) {
        return stream().flatMap(t -> StreamSupport.stream(fn.apply(t).spliterator(), false)).collect(IList.<R>collector());
    }

    default <R, A> R collect(Collector<? super T, A, R> collector) { return stream().collect(collector); }

    default boolean anyMatch(Predicate<? super T> predicate) {
        for (T t : this) if (predicate.test(t)) return true;
        return false;
    }

    default boolean allMatch(Predicate<? super T> predicate) { return !anyMatch(predicate.negate()); }

    default boolean noneMatch(Predicate<? super T> predicate) { return !anyMatch(predicate); }

    default T firstMatchOrNull(Predicate<? super T> predicate) {
        for (T t : this) if (predicate.test(t)) return t;
        return null;
    }

    default T firstMatch(Predicate<? super T> predicate) {
        for (T t : this) if (predicate.test(t)) return t;
        throw new NoSuchElementException("no element matches");
    }

    default T first() { return iterator().next(); }

    default T firstOrNull() { return isEmpty() ? null : first(); }

    default long count() { return stream().count(); }

    default boolean isEmpty() { return !iterator().hasNext(); }

    default boolean isPresent() { return !isEmpty(); }
}
