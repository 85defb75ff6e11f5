// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.menu;

import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.event.RequestPopupEvent;

/** A context menu of an owner; show opens it as the popup menu of the owner's surface. */
public final class ContextMenu {
    public final Component owner;
    public final Menu menu;

    private ContextMenu(Component owner, Component... entries) {
        this.owner = owner;
        this.menu = Menu.of(entries);
    }

    public static ContextMenu of(Component owner, Component... entries) { return new ContextMenu(owner, entries); }

    public void show(RequestPopupEvent event) { PopupMenuRootPane.of(owner, menu).window.show(Popup.ShowPolicy.UNDER_OWNER); }
}
