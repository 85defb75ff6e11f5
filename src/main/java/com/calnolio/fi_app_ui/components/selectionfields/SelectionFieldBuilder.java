/*
 * Offers static entry points that each return a preconfigured builder for one kind of selection
 * field, leaving the caller to add label, model and other settings before calling build(). Most of
 * them hand a tree promise from the matching API to NamedRefSelectionFieldBuilder and preset a
 * node projector using EmptyNameFilter.NAMED, adding a domain validator where one is needed.
 * Category and transaction type fields go to their own builder types instead. One helper creates a
 * callback that splices multi-selection results into a list of selected values; the class holds no
 * state and cannot be instantiated.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.accounting_unit.ReportingEntityApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.CurrencyApi;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.organization.OrganizationElementsApi;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;
import com.calnolio.fi_app_ui.components.validators.ValidatorFactory;
import com.calnolio.fi_app_ui.elementfilter.EmptyNameFilter;
import com.calnolio.fi_app_ui.elementfilter.QueryTransactionTypeFilter;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class SelectionFieldBuilder {

    /**
     * Private so the class serves only as a holder of static factories.
     */
    private SelectionFieldBuilder(){
    }

    /**
     * Partner tree with an EmptyNameFilter.NAMED node projector and the partner item validator,
     * which limits which nodes can be selected.
     */
    public static NamedRefSelectionFieldBuilder partnerItemSelectionField(@NotNull final PartnerApi partnerApi,
                                                                          @NotNull final ComponentFactory componentFactory) {
        // A new projector per call, so fields created from separate calls do not share one.
        final NamedRefNodeProjector<NamedRef> nodeProjector = new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true);

        return new NamedRefSelectionFieldBuilder(partnerApi.partnerTree(), componentFactory)
                .nodeProjector(nodeProjector)
                .validator(ValidatorFactory.getPartnerItemValidator());
    }

    /**
     * Passes every collaborator straight through; the category builder does its own configuration.
     */
    public static CategorySelectionFieldBuilder categorySelectionField(@NotNull final UIContext uiContext,
                                                                       @NotNull final CategoryApi categoryApi,
                                                                       @NotNull final LedgerApi ledgerApi,
                                                                       @NotNull final TransactionTypeApi transactionTypeApi,
                                                                       @NotNull final LockApi lockApi,
                                                                       @NotNull final NamedRefApi namedRefApi,
                                                                       @NotNull final ComponentFactory componentFactory) {
        return new CategorySelectionFieldBuilder(uiContext, categoryApi, ledgerApi, transactionTypeApi, lockApi, namedRefApi, componentFactory);
    }

    /**
     * No validator is set, so the builder's ComboBoxValidator.none() default stays in place.
     */
    public static NamedRefSelectionFieldBuilder adjustmentLevelElementSelectionField(@NotNull final AdjustmentLevelElementApi adjustmentLevelElementApi,
                                                                                     @NotNull final ComponentFactory componentFactory) {

        final NamedRefNodeProjector<NamedRef> nodeProjector = new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true);

        return new NamedRefSelectionFieldBuilder(adjustmentLevelElementApi.adjustmentLevelElementTree(), componentFactory)
                .nodeProjector(nodeProjector);
    }

    /**
     * groupElementSetRef may be null; it is wrapped by NamedRef.of before the dimension tree is
     * requested.
     */
    public static NamedRefSelectionFieldBuilder consolidationDimensionSelectionField(@NotNull final FiCoActorApi coActorApi,
                                                                                     @Nullable final Ref groupElementSetRef,
                                                                                     @NotNull final ComponentFactory componentFactory) {
        // A node must pass EmptyNameFilter.NAMED and must not hold a LedgerRef: an entry that
        // passes the name filter but whose ref is a LedgerRef fails this predicate, while one with
        // any other ref type passes.
        final Predicate<NamedRef> nodePredicate = EmptyNameFilter.NAMED.and(nr -> !(nr.getRef() instanceof LedgerRef));

        return new NamedRefSelectionFieldBuilder(coActorApi.consolidationDimensionTree(NamedRef.of(groupElementSetRef)), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(nodePredicate, true))
                .validator(ValidatorFactory.getConsolidationDimensionElementValidator());
    }

    /**
     * As with adjustment levels, no validator is set here, so the builder default applies.
     */
    public static NamedRefSelectionFieldBuilder organizationElementSelectionField(@NotNull final OrganizationElementsApi orgElementApi,
                                                                                  @NotNull final ComponentFactory componentFactory) {
        return new NamedRefSelectionFieldBuilder(orgElementApi.organizationElementTree(), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true));
    }

    /**
     * groupRef may be null; NamedRef.of wraps it before the scope tree is requested.
     */
    public static NamedRefSelectionFieldBuilder consolidationScopeSelectionField(@NotNull final FiCoActorApi coActorApi,
                                                                                 @Nullable final GroupRef groupRef,
                                                                                 @NotNull final ComponentFactory componentFactory) {
        return new NamedRefSelectionFieldBuilder(coActorApi.consolidationScopeTree(NamedRef.of(groupRef)), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true))
                .validator(ValidatorFactory.getConsolidationScopeValidator());
    }

    public static NamedRefSelectionFieldBuilder reportingEntitySelectionField(@NotNull final ReportingEntityApi reportingEntityApi,
                                                                              @NotNull final ComponentFactory componentFactory) {
        // Reporting entity tree with an EmptyNameFilter.NAMED node projector and the reporting
        // entity validator.
        return new NamedRefSelectionFieldBuilder(reportingEntityApi.reportingEntityTree(), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true))
                .validator(ValidatorFactory.getReportingEntityValidator());
    }

    /**
     * Presets the posting validator, a projector filter combining EmptyNameFilter.NAMED_UNIQUE
     * with QueryTransactionTypeFilter, and the default transaction type's oid as a visible view
     * root.
     */
    public static TransactionTypeSelectionFieldBuilder transactionTypeForPostingSelectionFieldBuilder(@NotNull final TransactionTypeApi transactionTypeApi,
                                                                                                      @NotNull final CategoryApi categoryApi,
                                                                                                      @NotNull final ComponentFactory componentFactory) {
        return new TransactionTypeSelectionFieldBuilder(transactionTypeApi, categoryApi, componentFactory)
                .validator(ValidatorFactory.getTransactionTypeValidatorForPosting())
                .projectorFilter(EmptyNameFilter.NAMED_UNIQUE.and(QueryTransactionTypeFilter.INSTANCE))
                .addVisibleViewRoot(TransactionTypeApi.transactionTypeDefault().oid);
    }

    public static TransactionTypeSelectionFieldBuilder transactionTypeForPostingSelectionFieldBuilder(@NotNull final TransactionTypeApi transactionTypeApi,
                                                                                                      @NotNull final CategoryApi categoryApi,
                                                                                                      final boolean customerTransactionTypes,
                                                                                                      @NotNull final ComponentFactory componentFactory) {
        // With false this yields the same configuration as the three-argument variant; with true
        // only the validator differs, using the general transaction type validator instead of the
        // posting one.
        if (!customerTransactionTypes) {
            return new TransactionTypeSelectionFieldBuilder(transactionTypeApi, categoryApi, componentFactory)
                    .validator(ValidatorFactory.getTransactionTypeValidatorForPosting())
                    .projectorFilter(EmptyNameFilter.NAMED_UNIQUE.and(QueryTransactionTypeFilter.INSTANCE))
                    .addVisibleViewRoot(TransactionTypeApi.transactionTypeDefault().oid);
        } else {
            return new TransactionTypeSelectionFieldBuilder(transactionTypeApi, categoryApi, componentFactory)
                    .validator(ValidatorFactory.getTransactionTypeValidator())
                    .projectorFilter(EmptyNameFilter.NAMED_UNIQUE.and(QueryTransactionTypeFilter.INSTANCE))
                    .addVisibleViewRoot(TransactionTypeApi.transactionTypeDefault().oid);
        }
    }

    /**
     * Only the default root is made visible; no validator or projector filter is preset, so
     * TransactionTypeSelectionFieldBuilder's own defaults for those apply.
     */
    public static TransactionTypeSelectionFieldBuilder transactionTypeSelectionFieldBuilder(@NotNull final TransactionTypeApi transactionTypeApi,
                                                                                            @NotNull final CategoryApi categoryApi,
                                                                                            @NotNull final ComponentFactory componentFactory) {
        return new TransactionTypeSelectionFieldBuilder(transactionTypeApi, categoryApi, componentFactory)
                .addVisibleViewRoot(TransactionTypeApi.transactionTypeDefault().oid);
    }

    public static NamedRefSelectionFieldBuilder dataLevelSelectionFieldBuilder(@NotNull final DataLevelApi dataLevelApi,
                                                                               @NotNull final ComponentFactory componentFactory) {
        // Data level tree with an EmptyNameFilter.NAMED node projector and the data level
        // validator.
        return new NamedRefSelectionFieldBuilder(dataLevelApi.dataLevelTree(), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true))
                .validator(ValidatorFactory.getDataLevelValidator());
    }

    /**
     * Inserts extra selections right after the entry equal to value, keeping their order.
     * Example: list [A, B], value A, additional {X, Y} gives [A, X, Y, B]. If nothing
     * is present or no entry matches, the list is unchanged. Existing duplicates of the new
     * elements are not removed.
     */
    public static <E> AdditionalSelectionConsumer<E> createAdditionalSelectionConsumer(@NotNull final WList<WOptional<E>> selectedValues) {
        // Captures selectedValues; each invocation searches that list and changes it in place.
        return (value, additional) -> {
            if (additional.isPresent()) {
                // The scan starts at index 0 and stops at the first hit, so only the first entry
                // equal to value receives the insertions.
                for (int i = 0; i < selectedValues.size(); i++) {
                    WOptional<E> selected = selectedValues.get(i);
                    // Empty slots are skipped; the match uses the stored element's equals with
                    // value as argument.
                    if (selected.isPresent() && selected.get().equals(value)) {
                        // The insertion point starts just after the match and advances once per
                        // element: with the match at 0, X is injected at 1 and Y at 2, which keeps
                        // their order.
                        int indexOfReferencedElement = i + 1;
                        for (E newElement : additional) {
                            selectedValues.injectAt(indexOfReferencedElement++, WOptional.of(newElement));
                        }
                        // Returning right away keeps the outer loop from going on to visit the
                        // entries it just inserted.
                        return;
                    }
                }
            }
        };
    }

    public static NamedRefSelectionFieldBuilder transactionCurrencySelectionField(@NotNull final CurrencyApi currencyApi,
                                                                                  @NotNull final ComponentFactory componentFactory) {
        // Transaction currency tree with an EmptyNameFilter.NAMED node projector; no validator is
        // set, so the builder default stays in place.
        return new NamedRefSelectionFieldBuilder(currencyApi.transactionCurrencyTree(), componentFactory)
                .nodeProjector(new NamedRefNodeProjector<>(EmptyNameFilter.NAMED, true));
    }
}
