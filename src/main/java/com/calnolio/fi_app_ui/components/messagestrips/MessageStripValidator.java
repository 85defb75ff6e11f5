/*
 * Checks one element in the context of the whole list it sits in, returning a message strip to
 * show, or null when acceptable.
 */
package com.calnolio.fi_app_ui.components.messagestrips;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.message.MessageStrip;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
@EnhancedBySuperJava
public interface MessageStripValidator<T> {

    @Nullable
    MessageStrip validate(RList<T> list, T element);
}
