// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** Top, center and bottom regions; children() holds the filled ones in that order. */
public final class BorderPane extends Container {
    public final WOptional<Component> top = WOptional.of();
    public final WOptional<Component> center = WOptional.of();
    public final WOptional<Component> bottom = WOptional.of();

    private BorderPane() {
        IList<WOptional<Component>> regions = IList.of(top, center, bottom);
        regions.forEach(region -> region.onChanged(e -> {
            if (e.oldValueOrNull() != null) children().extractAtReturningElement(children().indexOf(e.oldValueOrNull()));
            if (e.newValueOrNull() != null) {
                int before = 0;
                for (int i = 0; regions.get(i) != region; i++) if (regions.get(i).isPresent()) before++;
                children().injectAt(before, e.newValueOrNull());
            }
        }));
    }

    public static BorderPane of() { return new BorderPane(); }
}
