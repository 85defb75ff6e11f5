// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.window;

import com.calnolio.document.element.component.Component;

/** A popup menu: open while it is the {@code popupMenu} of its owner's surface. */
public class PopupMenu extends Popup {
    public PopupMenu(Component owner, Component content) { super(owner, content); }

    /** Opens as the popup menu of the owner's surface, closing the one open there. */
    @Override
    public void show(ShowPolicy policy) { owner.surface().popupMenu.set(this); }

    @Override
    public void hide() {
        if (owner.hasSurface() && owner.surface().popupMenu.getOrNull() == this) {
            owner.surface().popupMenu.clear();
        } else {
            super.hide();
        }
    }
}
