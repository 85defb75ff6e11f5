// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.document.attribute.RichText;

/** One tab of a tree-tabs combo box; the tab's title follows {@code title}. */
public final class TreeTab<T> {
    public final WObject<RichText> title;
    public final RTree<T> tree;

    private TreeTab(RichText title, RTree<T> tree) {
        this.title = WObject.of(title);
        this.tree = tree;
    }

    public static <T> TreeTab<T> of(RichText title, RTree<T> tree) { return new TreeTab<>(title, tree); }
}
