// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.map;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Immutable map (insertion order kept). */
public final class IMap<K, V> implements RMap<K, V> {
    private final Map<K, V> map;

    IMap(Map<K, V> map) { this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map)); }

    public static <K, V> IMap<K, V> of() { return new IMap<>(Map.of()); }

    @Override public boolean containsKey(Object key) { return map.containsKey(key); }

    @Override public V get(Object key) { return map.get(key); }

    @Override public int size() { return map.size(); }

    @Override public Iterator<Entry<K, V>> iterator() {
        return map.entrySet().stream().map(e -> Entry.of(e.getKey(), e.getValue())).iterator();
    }

    @Override public IMap<K, V> onMapChanged(Consumer<? super MapChangeEvent<K, V>> listener) { return this; }

    @Override public IMap<K, V> offMapChanged(Consumer<? super MapChangeEvent<K, V>> listener) { return this; }

    @Override public boolean equals(Object o) { return o instanceof IMap<?, ?> m && map.equals(m.map); }

    @Override public int hashCode() { return map.hashCode(); }

    @Override public String toString() { return map.toString(); }
}
