// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.map;

import com.calnolio.base.internal.Listeners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/** Mutable observable map (insertion order kept); equal by content. */
public class WMap<K, V> implements RMap<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();
    private final Listeners<MapChangeEvent<K, V>> listeners = new Listeners<>();

    protected WMap() {
    }

    public static <K, V> WMap<K, V> of() { return new WMap<>(); }

    /** Puts the value under key. */
    public WMap<K, V> inject(K key, V value) { return force(key, value); }

    /** Puts or replaces the value under key. */
    public WMap<K, V> force(K key, V value) {
        boolean had = map.containsKey(key);
        V old = map.put(key, value);
        if (!had || !Objects.equals(old, value)) listeners.fire(new MapChangeEvent<>(key, old, value));
        return this;
    }

    private V extract(K key) {
        boolean had = map.containsKey(key);
        V old = map.remove(key);
        if (had) listeners.fire(new MapChangeEvent<>(key, old, null));
        return old;
    }

    public void clear() { new ArrayList<>(map.keySet()).forEach(this::extract); }

    @Override public boolean containsKey(Object key) { return map.containsKey(key); }

    @Override public V get(Object key) { return map.get(key); }

    @Override public int size() { return map.size(); }

    @Override public Iterator<Entry<K, V>> iterator() {
        List<Entry<K, V>> entries = new ArrayList<>();
        map.forEach((k, v) -> entries.add(Entry.of(k, v)));
        return entries.iterator();
    }

    @Override public WMap<K, V> onMapChanged(Consumer<? super MapChangeEvent<K, V>> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WMap<K, V> offMapChanged(Consumer<? super MapChangeEvent<K, V>> listener) {
        listeners.remove(listener);
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof WMap<?, ?> m && map.equals(m.map); }

    @Override public int hashCode() { return map.hashCode(); }

    @Override public String toString() { return map.toString(); }
}
