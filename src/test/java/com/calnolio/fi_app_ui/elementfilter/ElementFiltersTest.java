/*
 * Checks the NamedRef predicates that select elements by ref kind. Adjustment level filters split
 * levels from groups and split on the boolean flag given to each level or group ref. Other filters
 * cover consolidation scopes, transaction currencies and query transaction types, and two name
 * filters take only refs that carry a name. A helper feeds each filter refs it must take and refs
 * it must refuse.
 */
package com.calnolio.fi_app_ui.elementfilter;

import com.calnolio.base.collection.list.IList;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.currency.TransactionCurrency;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ElementFiltersTest {

    @Test
    void filtersTheServersAdjustmentLevels() {
        final FiServer server = new FiServer();
        final FolderRef root = server.root(AdjustmentLevelElementApi.class, new FolderRef(1), "Levels");
        // The second constructor argument is the flag the consolidated and non-consolidated
        // filters separate on. Actual has it false and Elimination true.
        final AdjustmentLevelRef actual = server.add(root, new AdjustmentLevelRef(2, false), "Actual");
        final AdjustmentLevelRef elimination = server.add(root, new AdjustmentLevelRef(3, true), "Elimination");
        server.add(root, new AdjustmentLevelGroupRef(4, true), "All");
        final List<String> kept = new ArrayList<>();
        // Resolves the refs to named refs and keeps those the consolidated level filter takes. The
        // folder, the unflagged level and the group all drop out, leaving only Elimination.
        server.namedRefList(IList.of(root, actual, elimination, new AdjustmentLevelGroupRef(4, true)))
                .thenDontWait(refs -> refs.stream().filter(ConsolidatedAdjustmentLevelFilter.INSTANCE)
                        .forEach(n -> kept.add(n.name())));
        assertEquals(List.of("Elimination"), kept);
    }

    /**
     * Every ref gets the same name "n", so the filters tested here can differ only by ref.
     */
    private static NamedRef named(Ref ref) {
        return NamedRef.of(ref, "n", "", 0);
    }

    /**
     * The failure message names the filter's class and the ref, so one failing pair in a long list
     * can be identified.
     */
    private static void check(Predicate<NamedRef> filter, List<Ref> takes, List<Ref> refuses) {
        final String name = filter.getClass().getSimpleName();
        takes.forEach(r -> assertTrue(filter.test(named(r)), name + " refused " + r));
        refuses.forEach(r -> assertFalse(filter.test(named(r)), name + " took " + r));
    }

    @Test
    void eachFilterTakesItsKindAndRefusesOthers() {
        final Ref level = new AdjustmentLevelRef(1, false), consLevel = new AdjustmentLevelRef(2, true);
        final Ref group = new AdjustmentLevelGroupRef(3, false), consGroup = new AdjustmentLevelGroupRef(4, true);
        final Ref folder = new FolderRef(5), unit = new ConsolidationUnitRef(6);
        // An ArrayList is used because List.of refuses null elements, and the refusal list must
        // include a null ref.
        final List<Ref> withNull = new ArrayList<>(List.of(unit));
        withNull.add(null);
        // The plain level filter takes levels whether or not they are flagged, and refuses groups
        // and folders.
        check(AdjustmentLevelFilter.INSTANCE, List.of(level, consLevel), List.of(group, consGroup, folder));
        check(ConsolidatedAdjustmentLevelFilter.INSTANCE, List.of(consLevel), List.of(level, consGroup));
        check(ConsolidatedAdjustmentLevelGroupFilter.INSTANCE, List.of(consGroup), List.of(group, consLevel));
        check(NonConsolidatedAdjustmentLevelFilter.INSTANCE, List.of(level), List.of(consLevel, group));
        check(NonConsolidatedAdjustmentLevelGroupElementFilter.INSTANCE, List.of(group), List.of(consGroup, level));
        // The non-consolidated element filter takes both an unflagged level and an unflagged
        // group, and refuses their flagged forms.
        check(NonConsolidatedAdjustmentLevelElementFilter.INSTANCE, List.of(level, group), List.of(consLevel, consGroup));
        // A folder passes the scope filter and the default-currency filter below alike, while an
        // adjustment level is refused.
        check(ConsolidationScopesFilter.INSTANCE, List.of(new ConsolidationScopeRef(7), folder), List.of(level));
        // Only the query default currency's ref is refused. An ordinary currency ref passes.
        check(DefaultTransactionCurrencyFilter.INSTANCE, List.of(new TransactionCurrencyRef(8), folder),
                List.of(TransactionCurrency.QUERY_DEFAULT.ref()));
        // The default transaction type passes as an ordinary one. The four query types and the
        // group with id -13 are refused.
        check(QueryTransactionTypeFilter.INSTANCE, List.of(new TransactionTypeRef(9), TransactionTypeApi.transactionTypeDefault()),
                List.of(TransactionTypeApi.queryDefault(), TransactionTypeApi.queryStart(), TransactionTypeApi.queryVZ(),
                        TransactionTypeApi.querySaldo(), new TransactionTypeGroupRef(-13)));
        // DefaultTransactionCurrencyFilter is not in this list.
        for (Predicate<NamedRef> filter : List.of(AdjustmentLevelFilter.INSTANCE, ConsolidatedAdjustmentLevelFilter.INSTANCE,
                ConsolidatedAdjustmentLevelGroupFilter.INSTANCE, NonConsolidatedAdjustmentLevelFilter.INSTANCE,
                NonConsolidatedAdjustmentLevelGroupElementFilter.INSTANCE, NonConsolidatedAdjustmentLevelElementFilter.INSTANCE,
                ConsolidationScopesFilter.INSTANCE, QueryTransactionTypeFilter.INSTANCE)) {
            // With nothing to take, this only checks that each listed filter refuses a
            // consolidation unit and a null ref.
            check(filter, List.of(), withNull);
        }
    }

    @Test
    void namedFiltersTakeOnlyNamedRefsAndStartOrEndBalanceIsStartOrSaldo() {
        for (EmptyNameFilter<NamedRef> filter : List.of(EmptyNameFilter.NAMED, EmptyNameFilter.NAMED_UNIQUE)) {
            assertTrue(filter.test(named(new FolderRef(1))));
            // A NamedRef built from a ref alone, without a name, fails both name filters.
            assertFalse(filter.test(NamedRef.of(new FolderRef(1))));
        }
        assertTrue(QueryTransactionTypeFilter.isStartOrEndBalance(named(TransactionTypeApi.queryStart())));
        // Among the refs tried, only the start and saldo query types count as start or end
        // balance. The VZ query type and the -13 group do not.
        assertTrue(QueryTransactionTypeFilter.isStartOrEndBalance(named(TransactionTypeApi.querySaldo())));
        assertFalse(QueryTransactionTypeFilter.isStartOrEndBalance(named(TransactionTypeApi.queryVZ())));
        assertFalse(QueryTransactionTypeFilter.isStartOrEndBalance(named(new TransactionTypeGroupRef(-13))));
    }
}
