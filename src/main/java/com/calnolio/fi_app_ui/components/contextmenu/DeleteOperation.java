/*
 * Runs a subclass-supplied delete for an element while holding a busy flag, and shows any failure
 * in an error dialog titled "Delete".
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.UILocale;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
abstract class DeleteOperation<T extends NamedRef> {
    /**
     * The default lets every element be deleted; the builder uses this result to enable the Delete
     * button.
     */
    boolean canDelete(@NotNull T element) {
        return true;
    }

    final void delete(
            UIContext uiContext,
            @NotNull Surface surface,
            @NotNull T element,
            @NotNull WBoolean busy) {
        // busy is raised before the request and lowered in always, so it resets after success or
        // failure.
        busy.set(true);
        deleteElement(surface, element)
                .catchThenDontWait(f -> uiContext.dimensionSupportFacade()
                        .dialogsFacade()
                        .showErrorDialog(
                                surface,
                                UILocale.translate_en("Delete"),
                                UILocale.translate_en(f.message()),
                                null))
                .comment(DeleteOperation.class, "delete", "DeleteOperation.java", 52)
                .always(() -> busy.set(false));
    }

    abstract Promise<Void> deleteElement(@NotNull Surface surface, @NotNull T element);

}
