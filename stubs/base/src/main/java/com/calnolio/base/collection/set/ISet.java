// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.set;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Immutable set (insertion order kept). */
public final class ISet<T> implements RSet<T> {
    private final Set<T> items;

    ISet(Collection<? extends T> items) { this.items = Collections.unmodifiableSet(new LinkedHashSet<>(items)); }

    @SafeVarargs
    public static <T> ISet<T> of(T... items) { return new ISet<>(Arrays.asList(items)); }

    @Override public boolean contains(Object element) { return items.contains(element); }

    @Override public int size() { return items.size(); }

    @Override public Iterator<T> iterator() { return items.iterator(); }

    @Override public boolean equals(Object o) { return o instanceof ISet<?> s && items.equals(s.items); }

    @Override public int hashCode() { return items.hashCode(); }

    @Override public String toString() { return items.toString(); }
}
