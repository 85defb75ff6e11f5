// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.internal.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Mutable tree; every change fires one TreeChangeEvent. Payloads must be unique. */
public class WTree<T> implements RTree<T> {
    private final Map<T, Node> index = new HashMap<>();
    private final Node root;
    private final Listeners<TreeChangeEvent> listeners = new Listeners<>();

    protected WTree(T rootPayload) {
        root = new Node(rootPayload, null);
        index.put(rootPayload, root);
    }

    public static <T> WTree<T> of(T rootPayload) { return new WTree<>(rootPayload); }

    /** Appends child as the last child of parent. */
    public WTree<T> add(T parent, T child) {
        Node p = find(parent);
        if (index.containsKey(child)) throw new IllegalArgumentException("already in the tree: " + child);
        Node n = new Node(child, p);
        p.children.add(n);
        index.put(child, n);
        return fire(TreeChangeEvent.Kind.ADDED, n, null);
    }

    /** Removes the node of payload with all its descendants. */
    public WTree<T> remove(T payload) {
        Node n = find(payload);
        if (n == root) throw new IllegalArgumentException("the root cannot be removed");
        n.parent.children.remove(n);
        n.followedByDescendants().forEach(d -> index.remove(d.payload()));
        return fire(TreeChangeEvent.Kind.REMOVED, n, null);
    }

    /** Moves the node of payload (with its descendants) to newParent, at position index of its children. */
    public WTree<T> move(T payload, T newParent, int index) {
        Node n = find(payload), p = find(newParent);
        if (n == root || n.followedByDescendants().anyMatch(d -> d == p))
            throw new IllegalArgumentException("cannot move " + payload + " below itself");
        n.parent.children.remove(n);
        p.children.add(index, n);
        n.parent = p;
        return fire(TreeChangeEvent.Kind.MOVED, n, null);
    }

    /** Puts newPayload in place of oldPayload (e.g. a renamed element). */
    public WTree<T> replace(T oldPayload, T newPayload) {
        Node n = find(oldPayload);
        if (!oldPayload.equals(newPayload) && index.containsKey(newPayload)) throw new IllegalArgumentException("already in the tree: " + newPayload);
        index.remove(oldPayload);
        n.payload = newPayload;
        index.put(newPayload, n);
        return fire(TreeChangeEvent.Kind.REPLACED, n, null);
    }

    /** Applies payloadUpdate to the payload in place; the event carries it as a BeamableNodeUpdate. */
    public WTree<T> update(T payload, Update<T> payloadUpdate) {
        Node n = find(payload);
        payloadUpdate.apply(n.payload);
        return fire(TreeChangeEvent.Kind.UPDATED, n, new BeamableNodeUpdate<>(payloadUpdate));
    }

    @Override public RNode<T> root() { return root; }

    @Override public boolean contains(Object payload) { return index.containsKey(payload); }

    @Override public RNode<T> node(T payload) { return find(payload); }

    @Override public WTree<T> onTreeChanged(Consumer<? super TreeChangeEvent> listener) {
        listeners.add(listener);
        return this;
    }

    @Override public WTree<T> offTreeChanged(Consumer<? super TreeChangeEvent> listener) {
        listeners.remove(listener);
        return this;
    }

    private Node find(T payload) {
        Node n = index.get(payload);
        if (n == null) throw new IllegalArgumentException("not in the tree: " + payload);
        return n;
    }

    private WTree<T> fire(TreeChangeEvent.Kind kind, Node node, Update<?> update) {
        listeners.fire(new TreeChangeEvent(this, kind, node, update));
        return this;
    }

    @Override public String toString() { return "WTree[" + root + "]"; }

    private final class Node implements RNode<T> {
        private T payload;
        private Node parent;
        private final List<Node> children = new ArrayList<>();

        Node(T payload, Node parent) {
            this.payload = payload;
            this.parent = parent;
        }

        @Override public T payload() { return payload; }

        @Override public ObjectIterable<RNode<T>> children() { return IList.ofAll(children); }

        @Override public RNode<T> parent() { return parent; }

        @Override public String toString() { return children.isEmpty() ? String.valueOf(payload) : payload + children.toString(); }
    }
}
