// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common.bindings;

import com.calnolio.base.collection.tree.RTree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A filter for TreeBinding.modifyTree; the trees made with it follow setFilterCondition. */
public final class TreeFilterModification<T> {
    Predicate<T> filter;
    final List<Runnable> listeners = new ArrayList<>();

    /** tree is the tree the filter is for; modifyTree filters its source binding's tree. */
    public TreeFilterModification(RTree<T> tree, Predicate<T> filter) {
        this.filter = filter;
    }

    public void setFilterCondition(Predicate<T> filter) {
        this.filter = filter;
        listeners.forEach(Runnable::run);
    }
}
