/*
 * Contract for building a context menu for a clicked tree element, given the tree view and a busy
 * flag, and for reporting an optional cut ref.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.component.control.menu.ContextMenu;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

public interface ContextMenuBuilder<E> {
    @NotNull
    ContextMenu buildContextMenu(@NotNull Component treeView, @NotNull E clickedElement, WBoolean busy);

    ROptional<NamedRef> cutReference();
}
