/*
 * Opens an element's properties or rename dialog while holding the shared busy flag, and routes
 * any failure to the standard failure dialogs.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import org.jetbrains.annotations.NotNull;

public abstract class ShowPropertiesOperation {
    final void showProperties(@NotNull Surface surface, WBoolean busy) {
        // Set before the dialog starts and cleared by always() whether the dialog succeeds or
        // fails, so the flag cannot stay set after a failure.
        busy.set(true);
        this.showDialog(surface).catchThenDontWait(failure -> InternalDialogs.handleStandardFailures(surface, failure)).always(() -> busy.set(false));
    }

    protected abstract Promise<Void> showDialog(@NotNull Surface surface);

    protected abstract boolean rename();
}
