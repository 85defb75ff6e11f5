// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.Objects;
import java.util.function.Consumer;

/** Readable, observable tree; payloads are unique and nodes are found by payload equality. */
public interface RTree<T> {
    RNode<T> root();

    RTree<T> onTreeChanged(Consumer<? super TreeChangeEvent> listener);

    RTree<T> offTreeChanged(Consumer<? super TreeChangeEvent> listener);

    default T payloadRoot() { return root().payload(); }

    /** All nodes, root first. */
    default ObjectIterable<RNode<T>> nodes() { return root().followedByDescendants(); }

    default boolean contains(Object payload) { return nodes().anyMatch(n -> Objects.equals(n.payload(), payload)); }

    /** The node of payload, which must be in the tree. */
    default RNode<T> node(T payload) {
        RNode<T> node = nodes().firstMatchOrNull(n -> Objects.equals(n.payload(), payload));
        if (node == null) throw new IllegalArgumentException("not in the tree: " + payload);
        return node;
    }
}
