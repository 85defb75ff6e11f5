// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.map;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builder of an IMap. */
public final class IMapBuilder<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();

    public static <K, V> IMapBuilder<K, V> of() { return new IMapBuilder<>(); }

    public IMapBuilder<K, V> inject(K key, V value) {
        map.put(key, value);
        return this;
    }

    public IMap<K, V> build() { return new IMap<>(map); }
}
