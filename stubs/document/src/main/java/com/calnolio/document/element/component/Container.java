// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.component;

import com.calnolio.base.collection.listset.WListSet;

/** A component whose parts are an ordered list of children. */
public abstract class Container extends Component {
    private final WListSet<Component> children = WListSet.of();

    protected Container() {
        children.onListChanged(e -> {
            e.oldElements().forEach(c -> {
                if (!children.contains(c)) {
                    release(c);
                }
            });
            children.forEach(this::adopt);
            // children first, in their order, then any other parts
            kids.removeAll(e.newElements().stream().toList());
            kids.addAll(0, e.newElements().stream().toList());
        });
    }

    public WListSet<Component> children() { return children; }
}
