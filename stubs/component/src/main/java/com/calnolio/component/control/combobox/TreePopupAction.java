// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;

/** Makes a toolbar component of a tree combo box popup, acting on the popup's tree view. */
public interface TreePopupAction<T> {
    Component createPopupAction(TreeView<T> treeView);
}
