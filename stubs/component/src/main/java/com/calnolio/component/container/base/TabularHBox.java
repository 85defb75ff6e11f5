// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** A row whose cells line up with the columns of tabular list rows (a list header). */
public final class TabularHBox extends Container {
    private TabularHBox(Component... cells) { children().inject(cells); }

    public static TabularHBox of(Component... cells) { return new TabularHBox(cells); }
}
