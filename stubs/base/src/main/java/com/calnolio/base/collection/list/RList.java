// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.WInt;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Readable, observable list. */
public interface RList<T> extends ObjectIterable<T> {
    int size();

    T get(int index);

    RList<T> onListChanged(Consumer<? super ListChangeEvent<T>> listener);

    RList<T> offListChanged(Consumer<? super ListChangeEvent<T>> listener);

    @Override
    default boolean isEmpty() { return size() == 0; }

    default boolean contains(Object element) { return indexOf(element) >= 0; }

    default int indexOf(Object element) { return indexOfFirstMatch(e -> Objects.equals(e, element)); }

    default int indexOfFirstMatch(Predicate<? super T> predicate) {
        for (int i = 0; i < size(); i++) if (predicate.test(get(i))) return i;
        return -1;
    }

    default T last() { return get(size() - 1); }

    /** Live size. */
    default RInt sizeAsSolo() {
        WInt size = WInt.of(size());
        onListChanged(e -> size.set(size()));
        return size;
    }
}
