/*
 * Builds the data type section shared by the account and item panels: combo boxes for data type,
 * debit/credit type and period type. Each combo starts from the current property, and every
 * selection is written into change.configuration() and flags change.changed(). The whole box is
 * editable only for statistical ledgers. A reload listener reapplies both the enabled state and
 * the three values from the reloaded property.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ListComboBoxBuilder;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.projectors.EnumProjectors;

@EnhancedBySuperJava
public final class DataTypePanelBuilder {
  private DataTypePanelBuilder() {
    throw new AssertionError();
  }

  /**
   * Accepts any change whose property is a CategoryProperties and whose configuration is a
   * CategoryCreationProperties builder, so the account and item panels can share this builder.
   */
  public static Component of(
      PropertyChangeMethods<? extends CategoryProperties,
          ? extends CategoryCreationProperties.Builder<?>> change) {

    final VBox vBox = VBox.of();
    vBox.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1));

    // Only statistical ledgers allow editing these settings.
    vBox.enabledPolicy.set(change.property().ledgerType() == Ledger.LedgerType.STATISTICAL_LEDGER
        ? EnabledPolicy.INHERITED
        : EnabledPolicy.DISABLED);

    // Only these three data types are offered; the starting value comes straight from the
    // property.
    final ComboBox<Category.DataType> dataType
        = ListComboBoxBuilder.of(
        IList.of(
            Category.DataType.CURRENCY_AMOUNT,
            Category.DataType.DECIMAL_NUMBER,
            Category.DataType.PERCENTAGE))
        .value(change.property().getDataType())
        .projector(EnumProjectors.DATA_TYPE_PROJECTOR)
        .build();

    dataType.setLabel(UILocale.translate_en("Data type:"));
    dataType.value.onChanged(each -> {
      // newValueOrNull writes null into the configuration when the selection is cleared; the two
      // combos below follow the same pattern.
      change.configuration().dataType(each.newValueOrNull());
      change.changed().set(true);
    });
    vBox.children().inject(dataType);

    final ComboBox<Category.DebitCreditType> debitCreditType
        = ListComboBoxBuilder.of(
        IList.of(Category.DebitCreditType.DEBIT, Category.DebitCreditType.CREDIT))
        .value(change.property().getDebitCreditType())
        .projector(EnumProjectors.DEBIT_CREDIT_TYPE_PROJECTOR)
        .build();

    debitCreditType.setLabel(UILocale.translate_en("Debit/Credit:"));
    debitCreditType.value.onChanged(each -> {
      change.configuration().debitCreditType(each.newValueOrNull());
      change.changed().set(true);
    });
    vBox.children().inject(debitCreditType);

    final ComboBox<PeriodType> periodType =
        ListComboBoxBuilder.of(IList.of(
            PeriodType.TRANSACTION_FIGURE,
            PeriodType.BALANCE_WITHOUT_CARRY_FORWARD,
            PeriodType.BALANCE_WITH_CARRY_FORWARD))
            .value(change.property().getPeriodType())
            .projector(EnumProjectors.PERIOD_TYPE_PROJECTOR)
            .build();

    periodType.setLabel(UILocale.translate_en("Period type:"));
    periodType.value.onChanged(each -> {
      change.configuration().periodType(each.newValueOrNull());
      change.changed().set(true);
    });
    vBox.children().inject(periodType);

    change.onReload(property -> {
      // The ledger type is read again from the reloaded property, because the enabled state above
      // was fixed from the old property at build time.
      vBox.enabledPolicy.set(property.ledgerType() == Ledger.LedgerType.STATISTICAL_LEDGER
          ? EnabledPolicy.INHERITED
          : EnabledPolicy.DISABLED);

      dataType.value.set(property.getDataType());
      debitCreditType.value.set(property.getDebitCreditType());
      periodType.value.set(property.getPeriodType());
    });
    return vBox;
  }
}
