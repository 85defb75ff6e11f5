// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.set;

import java.util.LinkedHashSet;
import java.util.Set;

/** Builder of an ISet. */
public final class ISetBuilder<T> {
    private final Set<T> items = new LinkedHashSet<>();

    public static <T> ISetBuilder<T> of() { return new ISetBuilder<>(); }

    public ISetBuilder<T> inject(T item) {
        items.add(item);
        return this;
    }

    public ISetBuilder<T> injectAll(Iterable<? extends T> items) {
        items.forEach(this.items::add);
        return this;
    }

    /** R lets an unwitnessed chain (T inferred as Object) be assigned to the element type the caller holds. */
    @SuppressWarnings("unchecked")
    public <R extends T> ISet<R> build() { return new ISet<>((Set<R>) items); }
}
