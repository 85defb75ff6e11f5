// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Text;
import com.calnolio.document.element.component.Component;

/** A dialog window; visible while it is in some surface's {@code dialogs}. Sizes are not computed. */
public class Dialog {
    public final WObject<Text> title;
    public final WBoolean undecorated = WBoolean.ofFalse();
    /** The dialog's own surface, whose content is the dialog content. */
    public final Surface surface;
    private final WBoolean visible = WBoolean.ofFalse();
    private Surface host;

    public Dialog(String title, Component content) {
        this.title = WObject.of(Text.of(title == null ? "" : title));
        surface = new Surface(content, visible);
    }

    public RBoolean visible() { return visible; }

    /** Sizes the dialog to its content (nothing to compute here). */
    public void pack() {
    }

    public void pack(boolean followContent) {
    }

    /** Closes the dialog: removes it from the surface showing it. */
    public void hide() {
        if (host != null) {
            host.dialogs.absent(this);
        }
    }

    void opened(Surface on) {
        if (host != null && host != on) {
            host.dialogs.absent(this);
        }
        host = on;
        visible.set(true);
    }

    void closed() {
        host = null;
        visible.set(false);
        surface.close();
    }
}
