/*
 * Supplies the sortable child lists of an element, opens the ordering dialog and writes new child
 * orders. Each of these holds a busy flag that is cleared once its promise settles.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
abstract class SortOperation<T extends NamedRef> {
    /**
     * Holds one inner list per group of children; the builder enables sorting when any list has
     * more than one entry.
     */
    abstract Promise<IList<IList<? extends NamedRef>>> getChildrenListsToSort(@NotNull T target);

    /**
     * toApply holds one index list per sortable list; failures are reported through the standard
     * failure handling.
     */
    final void applyOrder(
            @NotNull Surface surface,
            @NotNull T target,
            @NotNull IList<IIntList> toApply,
            @NotNull WBoolean busy) {
        busy.set(true);
        orderChildren(target, toApply)
                .catchThenDontWait(f -> InternalDialogs.handleStandardFailures(surface, f))
                .comment(SortOperation.class, "orderChildren", "SortOperation.java", 57)
                .always(() -> busy.set(false));

    }

    abstract Promise<Void> orderChildren(@NotNull T target, @NotNull IList<IIntList> toApply);

    abstract Promise<Void> showDialog(@NotNull T target, Surface surface);

    /**
     * busy stays set while the dialog's promise is pending.
     */
    void sort(@NotNull T selectedElement, Surface surface, WBoolean busy) {
        busy.set(true);
        showDialog(selectedElement, surface)
                .catchThenDontWait(f -> InternalDialogs.handleStandardFailures(surface, f))
                .comment(SortOperation.class, "showSort", "SortOperation.java", 84)
                .always(() -> busy.set(false));
    }
}
