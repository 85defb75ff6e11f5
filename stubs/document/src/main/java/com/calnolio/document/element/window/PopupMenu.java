// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.window;

import com.calnolio.document.element.component.Component;

/** A popup menu: open while it is the {@code popupMenu} of its owner's surface. */
public class PopupMenu extends Popup {
    private Surface shownOn;

    public PopupMenu(Component owner, Component content) { super(owner, content); }

    /** Opens as the popup menu of the owner's surface, closing the one open there. */
    @Override
    public void show(ShowPolicy policy) {
        shownOn = owner.surface();
        shownOn.popupMenu.set(this);
    }

    /** Closes it where it was opened, even when the owner has left that surface since. */
    @Override
    public void hide() {
        if (shownOn != null && shownOn.popupMenu.getOrNull() == this) {
            shownOn.popupMenu.clear();
        } else {
            super.hide();
        }
    }
}
