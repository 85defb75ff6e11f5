// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.IList;

/** Receives the further values picked together with the one the combo box took (multi-selection). */
@FunctionalInterface
public interface AdditionalSelectionConsumer<E> {
    void accept(E value, IList<E> additional);
}
