// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.listset;

import com.calnolio.base.collection.list.WList;

import java.util.List;

/** Ordered, duplicate-free, mutable observable list: inserting an element already held does nothing. */
public class WListSet<T> extends WList<T> {
    protected WListSet() {
    }

    public static <T> WListSet<T> of() { return new WListSet<>(); }

    @SafeVarargs
    @Override
    public final WListSet<T> inject(T... items) {
        super.inject(items);
        return this;
    }

    @Override
    protected boolean admits(T item, List<T> current) { return !current.contains(item); }
}
