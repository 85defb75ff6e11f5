// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.function.Consumer;

/** Readable, observable map, iterable over its entries. */
public interface RMap<K, V> extends ObjectIterable<RMap.Entry<K, V>> {
    record Entry<K, V>(K key, V value) {
        public static <K, V> Entry<K, V> of(K key, V value) { return new Entry<>(key, value); }
    }

    boolean containsKey(Object key);

    V get(Object key);

    int size();

    RMap<K, V> onMapChanged(Consumer<? super MapChangeEvent<K, V>> listener);

    RMap<K, V> offMapChanged(Consumer<? super MapChangeEvent<K, V>> listener);

    default V getOrDefault(Object key, V fallback) { return containsKey(key) ? get(key) : fallback; }

    @Override
    default boolean isEmpty() { return size() == 0; }
}
