// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** One row of a ListView or TreeView; its children are the cells. */
public final class ListViewElement extends Container {
    public static final BeamInfo<ListViewElement> BEAM_INFO = BeamInfo.of(ListViewElement.class, 4, 9);

    /** Whether the cells line up in columns (with a TabularHBox header). */
    public final boolean tabular;
    public final WOptional<Component> flexible = WOptional.of();
    /** Set while the row shows a node of a TreeView, else null. */
    public TreeView.VisibleNode visibleNode;

    private ListViewElement(boolean tabular, Component... cells) {
        this.tabular = tabular;
        children().inject(cells);
    }

    public static ListViewElement of(Component... cells) { return new ListViewElement(false, cells); }

    public static ListViewElement of(boolean tabular, Component... cells) { return new ListViewElement(tabular, cells); }
}
