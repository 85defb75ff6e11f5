// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;

import java.util.function.Supplier;

/** Makes a toolbar component of a tree-tabs popup; the suppliers give the active tab's tree and view (or null) when read. */
@FunctionalInterface
public interface TreeTabPopupAction<T> {
    Component createPopupAction(Supplier<RTree<T>> treeSupplier, Supplier<TreeView<T>> treeViewSupplier);
}
