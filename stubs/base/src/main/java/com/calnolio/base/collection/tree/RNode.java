// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IListBuilder;

/** A tree node holding a payload. Iterations are depth-first, parents before children. */
public interface RNode<T> {
    T payload();

    /** Direct children in order. */
    ObjectIterable<RNode<T>> children();

    /** Null for a root or a detached leaf. */
    RNode<T> parent();

    /** All nodes below this one, on all levels. */
    default ObjectIterable<RNode<T>> descendants() {
        IListBuilder<RNode<T>> all = IListBuilder.of();
        for (RNode<T> child : children()) child.followedByDescendants().forEach(all::inject);
        return all.build();
    }

    /** This node, then all its descendants. */
    default ObjectIterable<RNode<T>> followedByDescendants() {
        IListBuilder<RNode<T>> all = IListBuilder.<RNode<T>>of().inject(this);
        descendants().forEach(all::inject);
        return all.build();
    }

    default ObjectIterable<T> payloadFollowedByDescendants() { return followedByDescendants().map(RNode::payload); }

    /** Parent, grandparent, ... up to the root. */
    default ObjectIterable<RNode<T>> ancestors() {
        IListBuilder<RNode<T>> all = IListBuilder.of();
        for (RNode<T> n = parent(); n != null; n = n.parent()) all.inject(n);
        return all.build();
    }
}
