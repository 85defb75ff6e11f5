// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common.bindings;

import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.BeamableNodeUpdate;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.collection.tree.WTree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Live views of a tree. A view is a tree of its own holding the source's payloads; it follows every change of
 * the source (and of the filter) with the smallest changes of its own, so its observers see them as they come.
 */
public final class TreeBinding {
    private TreeBinding() {
    }

    /** The source tree without the nodes that fail the filter and have no descendant passing it (the root stays). */
    public static <T> Binding<RTree<T>> modifyTree(Binding<RTree<T>> source, TreeFilterModification<T> modification) {
        return view(source, modification, null);
    }

    /** The source tree with branch's payload as the first child of the root. */
    public static <T> Binding<RTree<T>> addBranch(Binding<RTree<T>> source, WLeaf<T> branch) {
        return view(source, null, branch.payload());
    }

    private static <T> Binding<RTree<T>> view(Binding<RTree<T>> source, TreeFilterModification<T> mod, T leading) {
        ObservePromise<RTree<T>> result = new ObservePromise<>();
        source.asPromise().thenDontWait(tree -> {
            View<T> view = new View<>(tree, mod, leading);
            result.ok(view.target);
        }).catchThenDontWait(result::fail);
        return result;
    }

    private static final class View<T> {
        private final RTree<T> source;
        private final TreeFilterModification<T> mod;
        private final T leading;
        final WTree<T> target;

        View(RTree<T> source, TreeFilterModification<T> mod, T leading) {
            this.source = source;
            this.mod = mod;
            this.leading = leading;
            target = WTree.of(source.payloadRoot());
            sync();
            source.onTreeChanged(this::follow);
            if (mod != null) {
                mod.listeners.add(this::sync);
            }
        }

        /** Passes payload updates on (applied again: the payloads are shared), then syncs. */
        @SuppressWarnings("unchecked")
        private void follow(TreeChangeEvent e) {
            T payload = (T) e.node().payload();
            if (e.kind() == TreeChangeEvent.Kind.UPDATED && target.contains(payload)) {
                target.update(payload, ((BeamableNodeUpdate<T>) e.update()).payloadUpdate);
            } else if (e.kind() == TreeChangeEvent.Kind.REPLACED && target.contains(payload)) {
                target.replace(payload, payload);
            }
            sync();
        }

        private void sync() {
            sync(source.root());
        }

        /** Makes the children of node's payload in the view those of node that are kept, in order. */
        private void sync(RNode<T> node) {
            T parent = node.payload();
            List<T> wanted = new ArrayList<>();
            List<RNode<T>> kept = new ArrayList<>();
            if (leading != null && node == source.root()) {
                wanted.add(leading);
            }
            for (RNode<T> child : node.children()) {
                if (kept(child)) {
                    wanted.add(child.payload());
                    kept.add(child);
                }
            }
            for (RNode<T> child : target.node(parent).children()) {
                if (!wanted.contains(child.payload())) {
                    target.remove(child.payload());
                }
            }
            for (int i = 0; i < wanted.size(); i++) {
                T p = wanted.get(i);
                if (!target.contains(p)) {
                    target.add(parent, p);
                }
                RNode<T> n = target.node(p), at = target.node(parent);
                if (n.parent() != at || IList.ofAll(at.children()).indexOf(n) != i) {
                    target.move(p, parent, i);
                }
            }
            kept.forEach(this::sync);
        }

        private boolean kept(RNode<T> node) {
            Predicate<T> filter = mod == null ? null : mod.filter;
            return filter == null || node.followedByDescendants().anyMatch(n -> filter.test(n.payload()));
        }
    }
}
