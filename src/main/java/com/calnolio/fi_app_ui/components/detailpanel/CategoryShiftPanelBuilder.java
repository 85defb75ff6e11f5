/*
 * Builds the debit/credit shift editor for an account. A checkbox switches the shift on or off and
 * shows or hides a subpanel with the display type, a contra item, four transaction types and a
 * per-partner flag. Every control writes straight into change.shiftBuilder and sets
 * change.changed(), while onReload listeners push a reloaded property back into the controls.
 * Turning the shift on seeds the builder with defaults and then layers on the values the kept
 * fields still show; turning it off clears the builder.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ListComboBoxBuilder;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.Extras;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.EnumProjectors;
import com.calnolio.fi_app_ui.components.selectionfields.CategorySelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.selectionfields.TransactionTypeSelectionField;
import com.calnolio.fi_app_ui.components.validators.ValidatorFactory;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class CategoryShiftPanelBuilder {
  private CategoryShiftPanelBuilder() {
    throw new AssertionError();
  }

  public static Component of(CategorySupportFacade.CategoryContext categoryContext,
                             AccountPropertyChange change,
                             @NotNull ComponentFactory componentFactory) {
    final VBox vBox = VBox.of();
    vBox.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1));

    // A null configuration means the account has no shift yet. It decides the checkbox's initial
    // state and the DEBIT and unchecked defaults below.
    final CategoryShiftConfiguration configuration =
        change.property().getCategoryShiftConfiguration();

    final CheckBox activateShift = CheckBox.of(
        UILocale.translate_en("Activate debit/credit shift"),
        configuration != null);
    vBox.children().inject(activateShift);
    activateShift.selected.onChanged(each -> onShiftToggled(each, change));

    final VBox shiftSubpanel = VBox.of();
    // Binding visibility only hides the fields when the box is unchecked. Their values stay in
    // place for the re-activation listener to reuse.
    shiftSubpanel.visible.bindTo(activateShift.selected);

    final ComboBox<Category.DebitCreditType> debitCreditType
        = ListComboBoxBuilder.of(
        IList.of(Category.DebitCreditType.DEBIT, Category.DebitCreditType.CREDIT))
        .value(configuration == null
            ? Category.DebitCreditType.DEBIT
            : configuration.debitCreditType)
        .projector(EnumProjectors.DEBIT_CREDIT_TYPE_PROJECTOR)
        .build();

    // An absent shift in the reloaded property shows as unchecked with DEBIT.
    change.onReload(property -> {
          final CategoryShiftConfiguration shift = property.getCategoryShiftConfiguration();
          activateShift.selected.set(shift != null);
          debitCreditType.value.set(shift == null
              ? Category.DebitCreditType.DEBIT
              : shift.debitCreditType);
          // The reloaded shift wins over the defaults and field values of a re-activation above.
          change.shiftBuilder.initialize(shift);
        }
    );

    debitCreditType.setLabel(UILocale.translate_en("Account display:"));
    debitCreditType.value.onChanged(each -> {
      // newValueOrNull passes null into the builder when the combo is cleared.
      change.shiftBuilder.debitCreditType(each.newValueOrNull());
      change.changed().set(true);
    });

    // The contra item picker is limited to the account's own ledger through includeLedger and is
    // checked by the item validator.
    CategorySelectionField itemSelection = SelectionFieldBuilder.categorySelectionField(
        categoryContext.uiContext,
        categoryContext.categoryApi,
        categoryContext.ledgerApi,
        categoryContext.transactionTypeApi,
        categoryContext.lockApi,
        categoryContext.namedRefApi,
        componentFactory
    )
        .labelText_en("Debit/credit shift item")
        .validator(ValidatorFactory.getItemValidator())
        .workspaceRetrievalOptions(WorkspaceRetrievalOptions.of()
            .includeLedger(change.property().ledgerRef())
            .build())
        .build();

    // The selected category's ref is cast to ItemRef; clearing the field clears the contra item in
    // the builder.
    itemSelection.value().onChanged(each -> {
      if (each.isNewValuePresent())
        change.shiftBuilder.contraItem((ItemRef) each.newValue().getRef());
      else
        change.shiftBuilder.contraItem(null);
      change.changed().set(true);
    });

    final UnaryOperator<Extras> underlined =
        extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_TEXT_DECORATION, Font.Decoration.UNDERLINE);

    final TextView debitType = TextView.of(
        UILocale.translate_en("Transaction types on debit account:"));
    debitType.extras.set(underlined);

    // Debit and credit postings for each of the debit and credit accounts give four fields. Each
    // field writes its choice through the setter passed here into shiftBuilder.
    final TransactionTypeSelectionField debitTypeDebit =
        createTransactionTypeField(
            "Debit posting",
            categoryContext.transactionTypeApi,
            categoryContext.categoryApi,
            itemSelection, change.shiftBuilder::debitCategoryDebitTransactionType, change.changed(),
            componentFactory);

    final TransactionTypeSelectionField debitTypeCredit =
        createTransactionTypeField(
            "Credit posting",
            categoryContext.transactionTypeApi, categoryContext.categoryApi,
            itemSelection, change.shiftBuilder::debitCategoryCreditTransactionType, change.changed(),
            componentFactory);

    final TextView creditType = TextView.of(
        UILocale.translate_en("Transaction types on credit account:" ));
    creditType.extras.set(underlined);

    final TransactionTypeSelectionField creditTypeDebit =
        createTransactionTypeField(
            "Debit posting",
            categoryContext.transactionTypeApi, categoryContext.categoryApi,
            itemSelection, change.shiftBuilder::creditCategoryDebitTransactionType,
            change.changed(), componentFactory);

    final TransactionTypeSelectionField creditTypeCredit =
        createTransactionTypeField(
            "Credit posting",
            categoryContext.transactionTypeApi, categoryContext.categoryApi,
            itemSelection, change.shiftBuilder::creditCategoryCreditTransactionType, change.changed(),
            componentFactory);

    // Initially checked only when a shift exists and is set per partner.
    final CheckBox byPartner = CheckBox.of(
        "Debit/credit shift per partner",
        configuration != null && configuration.isByPartnerShift);

    byPartner.selected.onChanged(each -> {
      change.shiftBuilder.byPartnerShift(each.isTrue());
      change.changed().set(true);
    });

    // Unchecks the per-partner box when the reloaded property has no shift.
    change.onReload(property -> {
      final CategoryShiftConfiguration shift = property.getCategoryShiftConfiguration();

      byPartner.selected.set(shift != null && shift.isByPartnerShift);
    });

    // A re-activation takes over, on top of the defaults, what the kept fields still show.
    activateShift.selected.onChanged(each -> {
      // Only activation is handled here; deactivation is left to onShiftToggled, which clears the
      // builder.
      if (each.isTrue()) {
        change.shiftBuilder.debitCreditType(debitCreditType.value.get()).byPartnerShift(byPartner.selected.isTrue());
        // The contra item is copied only when one is selected; otherwise the builder's contra item
        // is left as it is.
        if (itemSelection.value().isPresent())
          change.shiftBuilder.contraItem((ItemRef) itemSelection.value().get().getRef());
        // Each reapply copies a transaction type field's current value over the default that
        // onShiftToggled set. Empty fields are skipped, so that default stays.
        reapply(debitTypeDebit, change.shiftBuilder::debitCategoryDebitTransactionType);
        reapply(debitTypeCredit, change.shiftBuilder::debitCategoryCreditTransactionType);
        reapply(creditTypeDebit, change.shiftBuilder::creditCategoryDebitTransactionType);
        reapply(creditTypeCredit, change.shiftBuilder::creditCategoryCreditTransactionType);
      }
    });

    // Layout: display type with the item picker, the debit-account pair, the credit-account pair,
    // then the per-partner box. All of these sit inside the subpanel the checkbox shows or hides.
    shiftSubpanel.children()
        .inject(VBox.of(debitCreditType, itemSelection.getContainer()))

        .inject(debitType)
        .inject(VBox.of(debitTypeDebit.getContainer(), debitTypeCredit.getContainer()))

        .inject(creditType)
        .inject(VBox.of(creditTypeDebit.getContainer(), creditTypeCredit.getContainer()))

        .inject(byPartner);

    vBox.children().inject(shiftSubpanel);

    return vBox;
  }

  // Resets the shift configuration when deactivated, otherwise fills it with defaults.
  private static void onShiftToggled(BooleanChangeEvent each, AccountPropertyChange change) {
    // Deactivation clears the whole builder. Activation seeds all four transaction types with the
    // API default, both target accounts with AccountRef.of(-1L) and the display type with DEBIT.
    // Either way the change is flagged as changed.
    if (each.isFalse())
      change.shiftBuilder.clear();
    else {
      change.shiftBuilder.debitCategoryDebitTransactionType(TransactionTypeApi.transactionTypeDefault());
      change.shiftBuilder.debitCategoryCreditTransactionType(TransactionTypeApi.transactionTypeDefault());
      change.shiftBuilder.creditCategoryDebitTransactionType(TransactionTypeApi.transactionTypeDefault());
      change.shiftBuilder.creditCategoryCreditTransactionType(TransactionTypeApi.transactionTypeDefault());
      change.shiftBuilder.targetAccountDebit(AccountRef.of(-1L));
      change.shiftBuilder.targetAccountCredit(AccountRef.of(-1L));
      change.shiftBuilder.debitCreditType(Category.DebitCreditType.DEBIT);
    }
    change.changed().set(true);
  }

  /**
   * Calls the setter only when the field holds a value, so an empty field never overwrites the
   * builder with null.
   */
  private static void reapply(TransactionTypeSelectionField field, Consumer<TransactionTypeRef> set) {
    if (field.value().isPresent())
      set.accept(field.value().get().getRef());
  }

  private static TransactionTypeSelectionField createTransactionTypeField(
      @UIText(UIText.Language.EN) String label, TransactionTypeApi transactionTypeApi,
      CategoryApi categoryApi,
      CategorySelectionField category, Consumer<TransactionTypeRef> set, WBoolean changed,
      @NotNull ComponentFactory componentFactory) {

    // The item field's model is passed as selectedCategory, so all four fields follow the chosen
    // contra item. Every edit writes the ref, or null when cleared, through set and raises
    // changed.
    final TransactionTypeSelectionField result = SelectionFieldBuilder
        .transactionTypeSelectionFieldBuilder(transactionTypeApi, categoryApi, componentFactory)
        .labelText_en(label)
        .selectedCategory(category.model)
        .build();

    result.value().onChanged(each -> {
      if (each.isNewValuePresent())
        set.accept(each.newValue().getRef());
      else
        set.accept(null);
      changed.set(true);
    });

    return result;
  }
}
