// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.element.window;

import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.document.element.component.Component;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A window area showing {@code content}. A dialog is shown by injecting it into {@code dialogs} and closed by
 * removing it (Dialog.hide does); {@code popupMenu} holds the open popup menu and is emptied when it closes.
 * Dialogs and popups have surfaces of their own; closing one closes what is open on its surface.
 */
public final class Surface {
    public final Component content;
    public final WSet<Dialog> dialogs = WSet.of();
    public final WOptional<PopupMenu> popupMenu = WOptional.of();
    /** Host view: the other popups (such as tooltips) open at components shown here. */
    public final WSet<Popup> popups = WSet.of();
    private final Set<Dialog> shown = new LinkedHashSet<>();
    private PopupMenu open;

    Surface(Component content, RBoolean showing) {
        this.content = content;
        content.attachTo(this, showing);
        dialogs.onSetChanged(e -> syncDialogs());
        popupMenu.onChanged(e -> syncPopupMenu());
    }

    /** Host means: a top-level surface, always showing, with the given content. */
    public static Surface of(Component content) { return new Surface(content, WBoolean.ofTrue()); }

    void close() {
        popupMenu.clear();
        dialogs.clear();
    }

    private void syncDialogs() {
        for (Dialog d : new ArrayList<>(shown)) {
            if (!dialogs.contains(d)) {
                shown.remove(d);
                d.closed();
            }
        }
        for (Dialog d : dialogs) {
            if (shown.add(d)) {
                d.opened(this);
            }
        }
    }

    private void syncPopupMenu() {
        PopupMenu old = open;
        open = popupMenu.getOrNull();
        if (old != open) {
            if (old != null) {
                old.setShowing(false);
            }
            if (open != null) {
                open.setShowing(true);
            }
        }
    }
}
