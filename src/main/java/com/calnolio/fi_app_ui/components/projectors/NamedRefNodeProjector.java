package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.BeamableNodeUpdate;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.contextmenu.ContextMenuBuilder;
import com.calnolio.fi_app_ui.components.contextmenu.NoContextMenuPopupBuilder;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts NamedRefProjector to tree nodes. It hides nodes that fail the filter or lie outside the
 * viewed subtrees, and it binds Space to expanding or collapsing a node.
 */
@EnhancedBySuperJava
public final class NamedRefNodeProjector<T extends NamedRef> implements Projector<RNode<T>, ListViewElement> {
    private final NamedRefProjector<T> projector;
    private IList<RNode<T>> viewedNodes;
    private Predicate<T> filter;

    public NamedRefNodeProjector(@Nullable final Predicate<T> filter, final boolean withTags) {
        this.projector = new NamedRefProjector<>(new NoContextMenuPopupBuilder(), withTags);
        this.filter = filter;
    }

    public NamedRefNodeProjector(@NotNull final Predicate<T> filter, final ContextMenuBuilder<T> contextMenuBuilder, final boolean withTags) {
        this.projector = new NamedRefProjector<>(contextMenuBuilder, withTags);
        this.filter = filter;
    }

    /**
     * Projects the node into a {@link ListViewElement}. It must be
     * used for trees only, not lists.
     *
     * @param node the node to project
     * @return the projection of the node as a UI element
     */
    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull final RNode<T> node) {
        final Projection<ListViewElement> projection;
        // A rejected node still gets an element, empty and invisible, so every node keeps a
        // projection.
        if (!filterValid(node) || notInViewedNodes(node)) {
            projection = Projection.of(ListViewElement.of());
            // we hide the current node in this case
            projection.component.visible.set(false);
        } else {
            final T ref = node.payload();
            projection = projector.project(ref);
        }
        // The Space binding is added to hidden elements too, since both branches reach this point.
        ListViewElement listViewElement = projection.component;
        // Add toggle keyboard expansion control
        listViewElement.extras.set(e -> e.withInputMethods(CalnoLioClassicStyleSheet.ACTION_TRIGGER_EXPANSION_STATE, KeyStroke.down(Key.KEY_SPACE)));
        listViewElement.actions.inject(CalnoLioClassicStyleSheet.ACTION_TRIGGER_EXPANSION_STATE, i -> {
            this.toggleExpansion(node, listViewElement);
            // Consuming the input stops Space from being handled further once it has toggled
            // expansion.
            i.consume();
        });
        return projection;
    }

    /**
     * removes all viewed Nodes, for example in case list is cleared before set to
     * a new model.
     */
    public void clearViewNodes() {
        // A null list means no restriction, the same as an empty one, so every node passes the
        // viewed check.
        this.viewedNodes = null;
    }

    /**
     * Convenience method for viewing a single node.
     * If current filter is set to filter out nodes everything is filtered out.
     */
    public void viewNode(final RNode<T> node) {
        this.viewedNodes = IList.of(node);
    }

    /**
     * Set a list of {@link RNode viewed nodes}.
     * When projected, nodes that are neither one of them nor contained in one of their subtrees are hidden.
     *
     * @param viewedNodes nodes to show
     */
    public void viewNodes(final IList<RNode<T>> viewedNodes) {
        this.viewedNodes = viewedNodes;
    }

    /**
     * updates the filter. The projection of a node will be hidden if this filter returns false
     * for the node and all of its descendants. See {@link RNode#descendants()}.
     */
    public void setFilter(final Predicate<T> filter) {
        this.filter = filter;
    }

    @NotNull
    public Function<Update<RNode<T>>, Update<Projection<ListViewElement>>> updateMapper() {
        // Only payload changes carried by a BeamableNodeUpdate reach a row that shows its node. The
        // empty element of a hidden node and any other node update are left unchanged.
        return nodeUpdate -> nodeUpdate instanceof BeamableNodeUpdate
                ? given -> {
                    if (given.component.children().isPresent())
                        projector.updateMapper().apply(((BeamableNodeUpdate) nodeUpdate).payloadUpdate).apply(given);
                }
                : given -> {
        };
    }

    /**
     * Checks if the given node or one of its descendants is allowed for projection
     *
     * @param node the node to filter
     * @return true if the node or any descendant is valid
     */
    public boolean filterValid(@NotNull final RNode<T> node) {
        // A node passes if it or any descendant passes, so the parent of a matching leaf stays
        // visible to keep the path to it.
        final boolean invalidSelf = !filter.test(node.payload());
        if (!invalidSelf) {
            return true;
        } else {
            return node.descendants().anyMatch(child -> filter.test(child.payload()));
        }
    }

    /**
     * Checks if a given node is not contained in viewedNodes.
     *
     * @param node the node to check
     * @return true if node is not contained in viewNodes (i.e., NOT(EXISTS n IN viewNodes: roid(n) == roid(node)))
     */
    private boolean notInViewedNodes(@NotNull final RNode<T> node) {
        // Matching is by oid, not by object identity, so a different RNode instance with the same
        // oid counts as viewed.
        final long roid = node.payload().oid();
        if (viewedNodes == null || viewedNodes.isEmpty()) {
            return false;
        }
        for (RNode<T> viewNode : viewedNodes) {
            if (viewNode.payload().oid() == roid) {
                return false;
            }
            // A node also counts as viewed when it lies anywhere below a viewed node, not only as
            // a direct child.
            if (viewNode.descendants().anyMatch(descendant -> descendant.payload().oid() == roid)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds or unfolds the node's corresponding {@link TreeView}.
     *
     * @param node the node that can be expanded or collapsed.
     */
    private void toggleExpansion(@NotNull final RNode<T> node, final ListViewElement projectedListViewElement) {
        // Leaves have nothing to expand, so Space does nothing on them. The element must sit in a
        // tree view, where visibleNode is set.
        if (node.children().isPresent()) {
            assert projectedListViewElement.visibleNode != null : "node projector should only be used for tree views";
            TreeView treeView = projectedListViewElement.visibleNode.treeView;
            if (treeView.expandedNodes().contains(node)) {
                treeView.collapse(node);
            } else {
                treeView.expand(node);
            }
        }
    }
}
