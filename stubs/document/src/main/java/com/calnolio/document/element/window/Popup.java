// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.document.element.component.Component;

/** A popup window next to its owner (placement is not computed). */
public class Popup {
    public enum ShowPolicy { UNDER_OWNER, RIGHT_OF_OWNER }

    public final Component owner;
    /** The popup's own surface, whose content is the popup content. */
    public final Surface surface;
    private final WBoolean visible = WBoolean.ofFalse();

    public Popup(Component owner, Component content) {
        this.owner = owner;
        surface = new Surface(content, visible);
    }

    public RBoolean visible() { return visible; }

    public void show(ShowPolicy policy) {
        setShowing(true);
        if (owner.hasSurface()) owner.surface().popups.present(this);
    }

    public void hide() {
        setShowing(false);
        if (owner.hasSurface()) owner.surface().popups.absent(this);
    }

    void setShowing(boolean showing) {
        visible.set(showing);
        if (!showing) {
            surface.close();
        }
    }
}
