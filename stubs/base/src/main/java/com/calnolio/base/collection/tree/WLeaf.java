// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;

/** A detached leaf node (no parent, no children). */
public final class WLeaf<T> implements RNode<T> {
    private final T payload;

    private WLeaf(T payload) { this.payload = payload; }

    public static <T> WLeaf<T> of(T payload) { return new WLeaf<>(payload); }

    @Override public T payload() { return payload; }

    @Override public ObjectIterable<RNode<T>> children() { return IList.of(); }

    @Override public RNode<T> parent() { return null; }

    @Override public String toString() { return "WLeaf[" + payload + "]"; }
}
