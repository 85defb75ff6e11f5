/*
 * Builds an item's detail view: a VBox holding only the Data type section. The VBox is passed with
 * the change to CategoryPropertyPanelBuilder, whose component is returned. Unlike the account
 * panel, there is no Transfer section.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ItemDetailPanel {
  private ItemDetailPanel() {
    throw new AssertionError();
  }

  public static Component of(@NotNull ComponentFactory componentFactory,
                             ItemPropertyChange change) {

    final VBox vBox = VBox.of();

    vBox.children().inject(componentFactory.createSection(
        "Data type",
        DataTypePanelBuilder.of(change)));

    return CategoryPropertyPanelBuilder.of(componentFactory, change, vBox);
  }
}
