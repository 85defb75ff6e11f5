// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.internal.Listeners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collector;

/** Mutable observable set (insertion order kept); every change fires one SetChangeEvent. */
public class WSet<T> implements RSet<T> {
    private final Set<T> items = new LinkedHashSet<>();
    private final Listeners<SetChangeEvent<T>> listeners = new Listeners<>();

    protected WSet() {
    }

    public static <T> WSet<T> of() { return new WSet<>(); }

    public static <T> Collector<T, ?, WSet<T>> collector() {
        return Collector.of(WSet::new, WSet::present, (a, b) -> a.presentAll(b));
    }

    /** Adds the item if missing. */
    public WSet<T> present(T item) { return change(s -> s.add(item)); }

    public WSet<T> inject(T item) { return present(item); }

    /** Removes the item if held. */
    public WSet<T> absent(T item) { return change(s -> s.remove(item)); }

    public WSet<T> presentAll(Iterable<? extends T> items) {
        IList<T> add = IList.ofAll(items);
        return change(s -> add.forEach(s::add));
    }

    public WSet<T> absentAll(Iterable<? extends T> items) {
        IList<T> remove = IList.ofAll(items);
        return change(s -> remove.forEach(s::remove));
    }

    public void clear() { change(Set::clear); }

    @Override public boolean contains(Object element) { return items.contains(element); }

    @Override public int size() { return items.size(); }

    @Override public Iterator<T> iterator() { return new ArrayList<>(items).iterator(); }

    /** Live membership flag. */
    public RBoolean containsAsSolo(T item) {
        WBoolean result = WBoolean.of(contains(item));
        onSetChanged(e -> result.set(contains(item)));
        return result;
    }

    public WSet<T> onSetChanged(Consumer<? super SetChangeEvent<T>> listener) {
        listeners.add(listener);
        return this;
    }

    public WSet<T> offSetChanged(Consumer<? super SetChangeEvent<T>> listener) {
        listeners.remove(listener);
        return this;
    }

    private WSet<T> change(Consumer<Set<T>> edit) {
        IList<T> old = IList.ofAll(items);
        edit.accept(items);
        if (old.size() != items.size() || !items.containsAll(old.stream().toList()))
            listeners.fire(new SetChangeEvent<>(old, IList.ofAll(items)));
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof WSet<?> s && items.equals(s.items); }

    @Override public int hashCode() { return items.hashCode(); }

    @Override public String toString() { return items.toString(); }
}
