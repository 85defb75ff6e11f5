// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeView;

import java.util.ArrayList;
import java.util.List;

/** Builds a combo box of values V whose popup browses a tree of T (payloads are taken as values). */
public final class TreeComboBoxBuilder<V, T> {
    private final RTree<T> tree;
    private final Projector<V, ListViewElement> valueProjector;
    private final Projector<RNode<T>, ListViewElement> nodeProjector;
    private final List<TreePopupAction<T>> actions = new ArrayList<>();
    private ComboBoxValidator<V> validator = ComboBoxValidator.none();
    private SearchHandler<V> search;
    private AdditionalSelectionConsumer<V> additionalSelection;
    private boolean syncValueWithModel = true;

    private TreeComboBoxBuilder(RTree<T> tree, Projector<V, ListViewElement> valueProjector, Projector<RNode<T>, ListViewElement> nodeProjector) {
        this.tree = tree;
        this.valueProjector = valueProjector;
        this.nodeProjector = nodeProjector;
    }

    public static <V, T> TreeComboBoxBuilder<V, T> of(RTree<T> tree, Projector<V, ListViewElement> valueProjector,
                                                      Projector<RNode<T>, ListViewElement> nodeProjector) {
        return new TreeComboBoxBuilder<>(tree, valueProjector, nodeProjector);
    }

    public TreeComboBoxBuilder<V, T> validator(ComboBoxValidator<V> validator) {
        this.validator = validator;
        return this;
    }

    public TreeComboBoxBuilder<V, T> syncValueWithModel(boolean sync) {
        syncValueWithModel = sync;
        return this;
    }

    public TreeComboBoxBuilder<V, T> search(SearchHandler<V> search) {
        this.search = search;
        return this;
    }

    public TreeComboBoxBuilder<V, T> addAction(TreePopupAction<T> action) {
        actions.add(action);
        return this;
    }

    public TreeComboBoxBuilder<V, T> enableMultiSelection(AdditionalSelectionConsumer<V> consumer) {
        additionalSelection = consumer;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ComboBox<V> build() {
        ComboBox<V> comboBox = new ComboBox<>(valueProjector, () -> tree.nodes().map(n -> (V) n.payload()));
        comboBox.validator = validator;
        if (search != null) comboBox.search = search;
        comboBox.additionalSelection = additionalSelection;
        comboBox.syncValueWithModel = syncValueWithModel;
        comboBox.browser = () -> {
            TreeView<T> view = TreeView.of(tree, comboBox.picking(nodeProjector));
            HBox toolbar = HBox.of();
            actions.forEach(a -> toolbar.children().inject(a.createPopupAction(view)));
            return VBox.of(toolbar, view);
        };
        return comboBox;
    }
}
