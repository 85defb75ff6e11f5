// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.window;

import com.calnolio.component.control.menu.Menu;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.window.PopupMenu;

/** The root of a popup menu: holds the menu and owns the popup window, opened with window.show(..). */
public final class PopupMenuRootPane extends Container {
    public final PopupMenu window;

    private PopupMenuRootPane(Component owner, Menu menu) {
        children().inject(menu);
        window = new PopupMenu(owner, this);
    }

    public static PopupMenuRootPane of(Component owner, Menu menu) { return new PopupMenuRootPane(owner, menu); }
}
