/*
 * Decides whether an element offers a "New" submenu and lists the create actions for it; the
 * builder calls getActions only after canCreate accepts the element.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.dimensionsupport.CreateElementAction;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
abstract class NewActionProvider<T extends NamedRef> {
    abstract boolean canCreate(@NotNull T element);

    @NotNull
    abstract IList<CreateElementAction> getActions(@NotNull T element);
}
