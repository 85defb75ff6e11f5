// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

/** Readable set. */
public interface RSet<T> extends ObjectIterable<T> {
    boolean contains(Object element);

    int size();

    @Override
    default boolean isEmpty() { return size() == 0; }
}
