/*
 * Builds the transfer section of an account's detail panel. It returns an empty padded box at once
 * and fills it only after the account's ledger has been looked up. The transfer-account field only
 * offers entries from that ledger's general ledger, and the transaction-type field follows the
 * account chosen there. Both fields seed the configuration builder from the current properties,
 * write the user's choices back, and set the changed flag. A reload listener resets both
 * configuration values and the shown selections. No failure handler is attached to the lookup, so
 * the box stays empty if it fails.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.selectionfields.CategorySelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.selectionfields.TransactionTypeSelectionField;
import com.calnolio.fi_app_ui.components.validators.ValidatorFactory;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TransferPanelBuilder {

    /**
     * Static factory holder; the constructor throws so it is never instantiated.
     */
    private TransferPanelBuilder () {
        throw new AssertionError();
    }

    public static Component of(final CategorySupportFacade.CategoryContext context, final AccountPropertyChange change, @NotNull final ComponentFactory componentFactory) {

        final VBox result = VBox.of();
        result.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1));

        // The fields are created inside this callback, so callers get the box before it has
        // children.
        context.ledgerApi.lookupLedger(change.property().ledgerRef()).thenDontWait(ledger -> {

            // The retrieval options limit the selectable categories to those included through the
            // ledger's general ledger ref.
            final CategorySelectionField field = SelectionFieldBuilder.categorySelectionField(
                    context.uiContext, context.categoryApi, context.ledgerApi, context.transactionTypeApi, context.lockApi, context.namedRefApi, componentFactory)
                    .workspaceRetrievalOptions(WorkspaceRetrievalOptions.of().includeLedger(ledger.generalLedgerRef()).build())
                    .labelText_en("Transfer account")
                    .validator(ValidatorFactory.getAccountValidator())
                    .build();

            final AccountRef originalTransferAccount = change.property().getTransferAccountRef();
            // The configuration gets the current ref even when it is null, so a commit without a
            // new selection submits the saved transfer account.
            change.configuration().transferAccountRef(originalTransferAccount);
            if (originalTransferAccount != null) {
                field.value().set(change.namedRefs.get(originalTransferAccount));
            }

            // An event without a new value leaves the configuration unchanged; any present value
            // marks the session changed, even if it equals the saved account.
            field.value().onChanged(e -> {
                if (e.isNewValuePresent()) {
                    change.configuration().transferAccountRef(e.newValue().getRef());
                    change.changed().set(true);
                }
            });

            // Passing the account field's model ties the offered transaction types to the
            // currently selected transfer account.
            final TransactionTypeSelectionField ttField = SelectionFieldBuilder.transactionTypeSelectionFieldBuilder(
                    context.transactionTypeApi, context.categoryApi, componentFactory)
                    .labelText_en("Transaction type")
                    .selectedCategory(field.model)
                    .build();

            final TransactionTypeRef originalTransactionType = change.property().getTransferTransactionTypeRef();
            // Seeded like the account ref, so an untouched field submits the saved transaction
            // type.
            change.configuration().transferTransactionTypeRef(originalTransactionType);
            if (originalTransactionType != null) {
                ttField.value().set(change.namedRefs.get(originalTransactionType));
            }

            // A reload resets both configuration values. Each field is updated only when a name for
            // the reloaded ref is known.
            change.onReload(p -> {
                final AccountRef reloadedAccount = p.getTransferAccountRef();
                change.configuration().transferAccountRef(reloadedAccount);
                if (reloadedAccount != null && change.namedRefs.containsKey(reloadedAccount)) {
                    field.value().set(change.namedRefs.get(reloadedAccount));
                }
                final TransactionTypeRef reloadedTransactionType = p.getTransferTransactionTypeRef();
                change.configuration().transferTransactionTypeRef(reloadedTransactionType);
                if (reloadedTransactionType != null && change.namedRefs.containsKey(reloadedTransactionType)) {
                    ttField.value().set(change.namedRefs.get(reloadedTransactionType));
                }
            });

            // Unlike the account field, a change counts only when it differs from the saved type:
            // reselecting the saved type updates the builder but leaves changed as it was.
            ttField.value().onChanged(e -> {
                if (e.isNewValuePresent()) {
                    final TransactionTypeRef ttr = e.newValue().getRef();
                    change.configuration().transferTransactionTypeRef(ttr);
                    if (!ttr.equals(change.property().getTransferTransactionTypeRef())) {
                        change.changed().set(true);
                    }
                }
            });

            // Both containers are added in one call at the end of the callback, after their values
            // and listeners are set up.
            result.children().inject(field.getContainer(), ttField.getContainer());

        }).comment(TransferPanelBuilder.class, "of",  "TransferPanelBuilder.java", 52);

        return result;

    }


}
