// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible nodes of a tree as rows (a ListView of nodes, projected by the node projector): the root if
 * rootVisible, and the children of every shown, expanded node (the root's children always when it is hidden). It
 * follows the tree; an updated or replaced node is projected anew. Rows of expanded nodes have STATE_EXPANDED and
 * know their node through {@code visibleNode}.
 */
public final class TreeView<T> extends Component {
    /** What a row shows in a tree view. */
    public static final class VisibleNode {
        public final TreeView<?> treeView;
        public final RNode<?> node;

        VisibleNode(TreeView<?> treeView, RNode<?> node) {
            this.treeView = treeView;
            this.node = node;
        }
    }

    public final RTree<T> tree;
    public final WBoolean rootVisible = WBoolean.ofTrue();
    /** Whether focusing a node expands its ancestors (off during bulk changes). */
    public final WBoolean autoMakeVisible = WBoolean.ofTrue();
    private final WSet<RNode<T>> expanded = WSet.of();
    private final WList<RNode<T>> shown = WList.of();
    private final ListView<RNode<T>> rows;

    private TreeView(RTree<T> tree, Projector<RNode<T>, ListViewElement> projector) {
        this.tree = tree;
        rows = ListView.of(shown, node -> {
            Projection<ListViewElement> p = projector.project(node);
            p.component.visibleNode = new VisibleNode(this, node);
            return p;
        });
        adopt(rows);
        rootVisible.onChanged(e -> refresh());
        expanded.onSetChanged(e -> refresh());
        tree.onTreeChanged(this::treeChanged);
        refresh();
    }

    public static <T> TreeView<T> of(RTree<T> tree, Projector<RNode<T>, ListViewElement> projector) { return new TreeView<>(tree, projector); }

    public void expand(RNode<T> node) { expanded.present(node); }

    /** Collapses the node and every node below it. */
    public void collapse(RNode<T> node) { expanded.absentAll(node.followedByDescendants()); }

    public RSet<RNode<T>> expandedNodes() { return expanded; }

    /** Focuses the node's row; with autoMakeVisible its ancestors are expanded first. */
    public void requestFocus(RNode<T> node) {
        if (autoMakeVisible.isTrue()) expanded.presentAll(node.ancestors());
        int i = shown.indexOf(node);
        if (i >= 0) rows.listViewElements().get(i).requestFocus();
    }

    /** The rows, one per visible node, top down. */
    public RList<ListViewElement> listViewElements() { return rows.listViewElements(); }

    @SuppressWarnings("unchecked")
    private void treeChanged(TreeChangeEvent e) {
        RNode<T> node = (RNode<T>) e.node();
        if (e.kind() == TreeChangeEvent.Kind.REMOVED) {
            expanded.absentAll(node.followedByDescendants());
        } else if ((e.kind() == TreeChangeEvent.Kind.UPDATED || e.kind() == TreeChangeEvent.Kind.REPLACED) && shown.contains(node)) {
            shown.update(node, n -> {});
        }
        refresh();
    }

    private void refresh() {
        List<RNode<T>> visible = new ArrayList<>();
        if (rootVisible.isTrue()) add(visible, tree.root()); else tree.root().children().forEach(c -> add(visible, c));
        ListView.sync(shown, visible);
        RList<ListViewElement> elements = rows.listViewElements();
        for (int i = 0; i < elements.size(); i++) {
            if (expanded.contains(shown.get(i))) elements.get(i).states.present(States.STATE_EXPANDED);
            else elements.get(i).states.absent(States.STATE_EXPANDED);
        }
    }

    private void add(List<RNode<T>> visible, RNode<T> node) {
        visible.add(node);
        if (expanded.contains(node)) node.children().forEach(c -> add(visible, c));
    }
}
