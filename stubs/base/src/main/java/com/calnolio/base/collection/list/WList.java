// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Update;
import com.calnolio.base.internal.Listeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

/** Mutable observable list; every change fires one ListChangeEvent. */
public class WList<T> implements RList<T> {
    private final List<T> items = new ArrayList<>();
    private final Listeners<ListChangeEvent<T>> listeners = new Listeners<>();

    protected WList() {
    }

    public static <T> WList<T> of() { return new WList<>(); }

    public static <T> WList<T> ofAll(Iterable<? extends T> items) {
        WList<T> list = new WList<>();
        list.injectAll(items);
        return list;
    }

    /** Appends. */
    @SuppressWarnings("unchecked")
    public WList<T> inject(T... items) {
        insert(size(), Arrays.asList(items));
        return this;
    }

    /** Inserts before index; index == size() appends. */
    public void injectAt(int index, T item) { insert(index, Collections.singletonList(item)); }

    public WList<T> injectAll(Iterable<? extends T> items) {
        insert(size(), IList.ofAll(items));
        return this;
    }

    public T extractAtReturningElement(int index) {
        T element = items.get(index);
        change(l -> l.remove(index));
        return element;
    }

    public void extractAllAt(IIntList indices) {
        TreeSet<Integer> sorted = new TreeSet<>();
        for (int i = 0; i < indices.size(); i++) sorted.add(indices.get(i));
        change(l -> sorted.descendingSet().forEach(i -> l.remove((int) i)));
    }

    public void clear() { change(List::clear); }

    /** Moves the block of length rows at from so that it starts at to. */
    public void move(int from, int to, int length) {
        if (from < 0 || length < 0 || from + length > size() || to < 0 || to + length > size())
            throw new IndexOutOfBoundsException("move " + from + "+" + length + " to " + to + " in " + size());
        change(l -> {
            List<T> block = new ArrayList<>(l.subList(from, from + length));
            l.subList(from, from + length).clear();
            l.addAll(to, block);
        });
    }

    public void sort(Comparator<? super T> comparator) { change(l -> l.sort(comparator)); }

    /** Applies update to the element held in the list (that very object) and notifies the observers with that Update. */
    public void update(T element, Update<T> update) {
        int index = indexOfFirstMatch(e -> e == element);
        if (index < 0) throw new IllegalArgumentException("not in list: " + element);
        T held = items.get(index);
        update.apply(held);
        IList<T> now = IList.ofAll(items);
        listeners.fire(new ListChangeEvent<>(now, now, held, update));
    }

    @Override public int size() { return items.size(); }

    @Override public T get(int index) { return items.get(index); }

    @Override public Iterator<T> iterator() { return new ArrayList<>(items).iterator(); }

    @Override public WList<T> onListChanged(Consumer<? super ListChangeEvent<T>> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WList<T> offListChanged(Consumer<? super ListChangeEvent<T>> listener) {
        listeners.remove(listener);
        return this;
    }

    /** Whether item may be inserted (WListSet refuses duplicates). */
    protected boolean admits(T item, List<T> current) { return true; }

    private void insert(int index, Iterable<? extends T> add) {
        if (index < 0 || index > size()) throw new IndexOutOfBoundsException(index);
        change(l -> {
            int i = index;
            for (T t : add) if (admits(t, l)) l.add(i++, t);
        });
    }

    private void change(Consumer<List<T>> edit) {
        IList<T> old = IList.ofAll(items);
        edit.accept(items);
        if (!old.equals(IList.ofAll(items))) listeners.fire(new ListChangeEvent<>(old, IList.ofAll(items), null, null));
    }

    @Override public String toString() { return items.toString(); }
}
