// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Mutable builder of an IList; stays usable after build(). */
public final class IListBuilder<T> implements ObjectIterable<T> {
    private final List<T> items;

    private IListBuilder(int capacity) { items = new ArrayList<>(capacity); }

    public static <T> IListBuilder<T> of() { return new IListBuilder<>(10); }

    public static <T> IListBuilder<T> ofInitialCapacity(int capacity) { return new IListBuilder<>(capacity); }

    public IListBuilder<T> inject(T item) {
        items.add(item);
        return this;
    }

    public T get(int index) { return items.get(index); }

    public int size() { return items.size(); }

    public IList<T> build() { return IList.ofAll(items); }

    @Override public Iterator<T> iterator() { return new ArrayList<>(items).iterator(); }
}
