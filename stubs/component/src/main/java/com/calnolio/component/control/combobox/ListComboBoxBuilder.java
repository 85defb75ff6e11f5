// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.IList;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;

/** Builds a combo box whose popup lists the items. */
public final class ListComboBoxBuilder<E> {
    private final IList<E> items;
    private E value;
    private Projector<E, ListViewElement> projector;

    private ListComboBoxBuilder(IList<E> items) { this.items = items; }

    public static <E> ListComboBoxBuilder<E> of(IList<E> items) { return new ListComboBoxBuilder<>(items); }

    public ListComboBoxBuilder<E> value(E initial) {
        value = initial;
        return this;
    }

    public ListComboBoxBuilder<E> projector(Projector<E, ListViewElement> projector) {
        this.projector = projector;
        return this;
    }

    public ComboBox<E> build() {
        ComboBox<E> comboBox = new ComboBox<>(projector, () -> items);
        comboBox.value.set(value);
        return comboBox;
    }
}
