/*
 * Assembles an account's detail view: a Data type section always, plus a Transfer section only for
 * subledger accounts, stacked in a VBox. That VBox is passed with the change to
 * CategoryPropertyPanelBuilder, and its component is returned.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.Section;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AccountDetailPanel {
  private AccountDetailPanel() {
    throw new AssertionError();
  }

  public static Component of(CategorySupportFacade.CategoryContext categoryContext,
                             AccountPropertyChange change,
                             @NotNull ComponentFactory componentFactory) {
    VBox vBox = VBox.of();

    vBox.children().inject(
        componentFactory.createSection(
            "Data type",
            DataTypePanelBuilder.of(change)));

    // The ledger type is checked once, when the panel is built. Nothing here adds or removes the
    // Transfer section if a reload later changes the ledger type.
    if (change.property().ledgerType() == Ledger.LedgerType.SUBLEDGER) {
      Section transferSection = componentFactory.createSection(
          "Transfer",
          TransferPanelBuilder.of(
              categoryContext,
              change, componentFactory));
      vBox.children().inject(transferSection);
    }
    return CategoryPropertyPanelBuilder.of(componentFactory, change, vBox);
  }
}
