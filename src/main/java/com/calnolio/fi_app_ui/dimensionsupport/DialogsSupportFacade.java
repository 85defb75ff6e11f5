package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public interface DialogsSupportFacade {
    /**
     * title and message are the texts shown; the promise yields the user's answer.
     */
    Promise<Boolean> showYesNoDialog(Surface surface, String title, String message);

    /**
     * details is optional and may be null.
     */
    Promise<Void> showErrorDialog(Surface surface, String title, String message, @Nullable String details);

    Promise<Void> showInformationDialog(Surface surface, String title, String message);

}
