/*
 * Checks the transaction type field that follows a selected account. The fixture has three
 * categories, and each holds one transaction type; Common holds the default type. Three accounts
 * in Main ledger are linked to Sales or Purchase through account(). Setting the category optional
 * decides which part of the tree the popup shows. It also decides whether the model is kept or
 * reset to a default. Failures in that lookup either open a dialog or, before the field is shown,
 * leave the full tree.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.TestContext;

import java.util.List;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.browser;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.combo;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.menuOf;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.named;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.row;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TransactionTypeSelectionFieldTest {
    private final TestContext ctx = new TestContext();
    private final FiServer server = new FiServer();
    private final TransactionTypeGroupRef types = server.root(TransactionTypeApi.class, new TransactionTypeGroupRef(100), "Transaction types");
    private final TransactionTypeCategoryRef sales = server.add(types, new TransactionTypeCategoryRef(101), "Sales");
    private final TransactionTypeRef invoice = server.add(sales, new TransactionTypeRef(102), "Invoice");
    private final TransactionTypeCategoryRef purchase = server.add(types, new TransactionTypeCategoryRef(103), "Purchase");
    private final TransactionTypeRef order = server.add(purchase, new TransactionTypeRef(104), "Order");
    private final TransactionTypeCategoryRef common = server.add(types, new TransactionTypeCategoryRef(105), "Common");
    /**
     * The Default entry uses the API's default transaction type ref rather than a plain number.
     */
    private final TransactionTypeRef standard = server.add(common, TransactionTypeApi.transactionTypeDefault(), "Default");
    private final LedgerRef ledger = server.ledger(new LedgerRef(1), "Main ledger", Ledger.LedgerType.GENERAL_LEDGER, null);
    private final NamedRef revenue = account(2, "Revenue", sales);
    private final NamedRef rebates = account(3, "Rebates", sales);
    private final NamedRef costs = account(4, "Costs", purchase);
    private final WOptional<NamedRef> category = WOptional.of();
    private final WOptional<NamedRef> model = WOptional.of();

    private NamedRef account(long oid, String name, TransactionTypeCategoryRef typeCategory) {
        // Adds the account, then looks it up, locks it and updates its properties to link it to
        // typeCategory. The later checks depend on that link.
        final AccountRef account = server.add(ledger, new AccountRef(oid), name);
        server.lookupAccount(account).thenDontWait(a -> server.acquireLock(account).thenDontWait(lock -> server.updateAccount(
                AccountProperties.Builder.of(a.getProperties()).transactionTypeCategoryRef(typeCategory).build(), lock)));
        return NamedRef.of(account);
    }

    /** Opens the popup and shows every level anew. */
    private static List<String> shown(ComboBox<NamedRef> combo) {
        // An empty search opens the popup. Collapsing all before expanding all makes every level
        // visible whatever state was left from before.
        combo.search("");
        final VBox browser = browser(combo);
        menuOf(((HBox) browser.children().get(0)).children().get(0)).children().get(1).fire();
        menuOf(((HBox) browser.children().get(0)).children().get(0)).children().get(0).fire();
        return rows((TreeView<?>) browser.children().get(1));
    }

    @Test
    void showsTheRootsOfTheCategoryAndResetsToTheDefaultWhenTheCategoryChanges() {
        // The leading node uses the query start ref, and it stays selectable through category
        // changes.
        final NamedRef all = NamedRef.of(TransactionTypeApi.queryStart(), "All types", "", 21);
        final TransactionTypeSelectionField field = SelectionFieldBuilder.transactionTypeSelectionFieldBuilder(server, server, ctx.factory)
                .selectedCategory(category).model(model).withLeadingNode(all).build();
        Surface.of(field.getContainer());
        // Revenue belongs to Sales. The model starts empty, so it gets the Default type.
        category.set(revenue);
        assertEquals("Default", model.get().name());
        // Only the Sales branch is shown, plus Default without its Common category, after the
        // leading node.
        assertEquals(List.of("All types", "Sales", "Invoice", "Default"), shown(combo(field)));
        row((TreeView<?>) browser(combo(field)).children().get(1), "Invoice").fire();
        assertEquals(named(field, invoice), model.get());
        // Rebates is also in Sales, so the chosen Invoice is kept.
        category.set(rebates);
        assertEquals(named(field, invoice), model.get());
        // Invoice is not under Purchase, so the model resets to Default.
        category.set(costs);
        assertEquals(named(field, standard), model.get());
        assertEquals(List.of("All types", "Purchase", "Order", "Default"), shown(combo(field)));
        row((TreeView<?>) browser(combo(field)).children().get(1), "All types").fire();
        category.set(revenue);
        // The leading node survives a category change, where Invoice did not.
        assertEquals(all, model.get());
        category.clear();
        // With no category, every category is shown, but the root "Transaction types" is not.
        assertEquals(List.of("All types", "Sales", "Invoice", "Purchase", "Order", "Common", "Default"), shown(combo(field)));
    }

    @Test
    void defaultsFiltersAndFailures() {
        // Query uses the query default ref, which the posting validator refuses.
        final TransactionTypeRef query = server.add(common, TransactionTypeApi.queryDefault(), "Query");
        server.add(purchase, new TransactionTypeRef(106), "Return");
        // Invoice becomes the value given on a category change. Order is hidden from the tree.
        final TransactionTypeSelectionField field = SelectionFieldBuilder.transactionTypeForPostingSelectionFieldBuilder(server, server, ctx.factory)
                .selectedCategory(category).model(model).defaultValueForChanges(() -> invoice).hideTransactionTypes(order).build();
        final Surface surface = Surface.of(field.getContainer());
        category.set(revenue);
        // Invoice lies in Revenue's Sales category, so the supplied default is used.
        assertEquals(named(field, invoice), model.get());
        category.set(costs);
        // Invoice is not in Purchase, so the model falls back to Default instead.
        assertEquals(named(field, standard), model.get());
        // Order is hidden, and neither Common nor Query is shown.
        assertEquals(List.of("Purchase", "Return", "Default"), shown(combo(field)));
        assertFalse(combo(field).choose(named(field, query)));
        // The extra true argument builds a field that accepts the Query type.
        final TransactionTypeSelectionField customer = SelectionFieldBuilder.transactionTypeForPostingSelectionFieldBuilder(server, server, true, ctx.factory).build();
        Surface.of(customer.getContainer());
        assertTrue(combo(customer).choose(named(field, query)));

        // After purchase is denied, switching to Costs shows no dialog, and the tree widens to
        // every category except hidden or query types.
        server.deny(purchase);
        category.set(revenue);
        category.set(costs);
        assertTrue(surface.dialogs.isEmpty());
        assertEquals(List.of("Sales", "Invoice", "Purchase", "Return", "Common", "Default"), shown(combo(field)));
        // An account without a type category opens exactly one dialog.
        category.set(NamedRef.of(server.add(ledger, new AccountRef(5), "Loose")));
        assertEquals(1, surface.dialogs.size());
    }

    @Test
    void aFailureBeforeTheFieldIsShownStillClearsTheViewNodes() {
        final TransactionTypeSelectionField field = SelectionFieldBuilder.transactionTypeSelectionFieldBuilder(server, server, ctx.factory)
                .selectedCategory(category).build();
        // The failing category is set before the field is on a surface. Once it is shown, it lists
        // the full tree with its root and no dialog.
        category.set(revenue);
        category.set(NamedRef.of(server.add(ledger, new AccountRef(5), "Loose")));
        final Surface surface = Surface.of(field.getContainer());
        assertEquals(List.of("Transaction types", "Sales", "Invoice", "Purchase", "Order", "Common", "Default"), shown(combo(field)));
        assertTrue(surface.dialogs.isEmpty());
    }
}
