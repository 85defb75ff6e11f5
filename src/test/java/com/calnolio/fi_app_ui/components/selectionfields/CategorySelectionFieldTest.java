/*
 * Checks the category selection field against an in-memory FiServer fixture. The fixture has a
 * general ledger with Balance > Assets > Cash, Bank and Loan, a subledger holding Debtors, and two
 * groups. Each check builds a field with builder(), attaches its container to a Surface and opens
 * the popup with an empty search. It then walks the popup browser: child 0 is the toolbar HBox and
 * child 1 is a TabPane with one tab per ledger workspace. The fields are instance fields, so JUnit
 * gives every check a fresh server and tree.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_app_ui.ModelLocaleFormatter;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.components.validators.ValidatorFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.browser;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.combo;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.menuOf;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.names;
import static com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionFieldTest.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CategorySelectionFieldTest {
    /**
     * ctx supplies the component factory and the model formatter that the field's titles follow.
     */
    private final TestContext ctx = new TestContext();
    private final FiServer server = new FiServer();
    private final LedgerRef main = server.ledger(new LedgerRef(1), "Main ledger", Ledger.LedgerType.GENERAL_LEDGER, null);
    private final ItemRef balance = server.add(main, new ItemRef(2), "Balance");
    private final ItemRef assets = server.add(balance, new ItemRef(3), "Assets");
    private final AccountRef cash = server.add(assets, new AccountRef(4), "Cash");
    private final AccountRef bank = server.add(assets, new AccountRef(5), "Bank");
    private final AccountRef loan = server.add(assets, new AccountRef(6), "Loan");
    /**
     * The subledger is created with main as its last argument, where main itself passes null.
     */
    private final LedgerRef sub = server.ledger(new LedgerRef(7), "Sub ledger", Ledger.LedgerType.SUBLEDGER, main);
    private final AccountRef debtors = server.add(sub, new AccountRef(8), "Debtors");
    private final GroupRef group = server.root(new GroupRef(10), new GroupRef(10), "Group");
    private final ConsolidationScopeRef scope = server.add(group, new ConsolidationScopeRef(11), "Scope A");
    private final GroupRef other = server.root(new GroupRef(20), new GroupRef(20), "Other group");

    /**
     * The one server object is passed for every service argument, so all lookups, permissions and
     * bookings come from this fixture.
     */
    private CategorySelectionFieldBuilder builder() {
        return SelectionFieldBuilder.categorySelectionField(ctx, server, server, server, server, server, ctx.factory);
    }

    /**
     * Reads each tab title's current text, so formatter changes only show up here once they have
     * been applied to the titles.
     */
    private static List<String> titles(TabPane tabs) {
        return tabs.pages.stream().map(p -> p.title.get().text()).toList();
    }

    /**
     * Casts the selected tab's content, so the popup must be open and a tab selected before this
     * is called.
     */
    @SuppressWarnings("unchecked")
    private static TreeView<NamedRef> view(TabPane tabs) {
        return (TreeView<NamedRef>) tabs.selected.get().component;
    }

    @Test
    void oneTabPerWorkspacePicksAnAccountAndFollowsTheModelFormatter() {
        final WOptional<NamedRef> model = WOptional.of();
        final CategorySelectionField field = builder().model(model).validator(ValidatorFactory.getAccountValidator()).groupRef(group, server).build();
        Surface.of(field.getContainer());
        final ComboBox<NamedRef> combo = combo(field);
        // An empty search opens the popup, which browser(combo) then finds on the surface.
        combo.search("");
        final TabPane tabs = (TabPane) browser(combo).children().get(1);
        assertEquals(List.of("Main ledger", "Sub ledger"), titles(tabs));

        // "deb" finds only Debtors, which sits in the subledger, so the search covers every
        // workspace tab and not just the selected one.
        final NamedRef found = combo.search("deb").get(0);
        assertEquals(List.of("Debtors"), names(combo.search("deb")));
        // The account validator accepts Debtors, so choose returns true and writes it into the
        // model.
        assertTrue(combo.choose(found));
        assertEquals(found, model.get());
        // The leading underscore matches names that start with the text, as the partner searches
        // show; Assets is an item, so the account validator refuses it and the model keeps
        // Debtors.
        assertFalse(combo.choose(combo.search("_assets").get(0)));
        assertEquals(found, model.get());

        // Swapping the formatter does not rename the tabs at once; they change only after the next
        // Cinema pulse.
        ctx.formatter.set((ModelLocaleFormatter) n -> n.name().toUpperCase());
        assertEquals(List.of("Main ledger", "Sub ledger"), titles(tabs));
        Cinema.current().runPulse();
        assertEquals(List.of("MAIN LEDGER", "SUB LEDGER"), titles(tabs));

        // No groupRef is given and only main ledgers are retrieved, so only the Main ledger tab
        // remains.
        final CategorySelectionField mainOnly = builder()
                .workspaceRetrievalOptions(WorkspaceRetrievalOptions.of().includeMainLedgers().build()).build();
        Surface.of(mainOnly.getContainer());
        combo(mainOnly).search("");
        assertEquals(List.of("MAIN LEDGER"), titles((TabPane) browser(combo(mainOnly)).children().get(1)));
        // Toolbar child 1 is the toggle that hides accounts not booked, and it stays hidden on
        // this field.
        assertFalse(((HBox) browser(combo(mainOnly)).children().get(0)).children().get(1).visible.isTrue());
    }

    @Test
    void toolbarHidesWorkspacesExpandsItemsTogglesTheRootAndHidesNotBookedAccounts() {
        // Cash is booked in a scope of the field's group. Loan is booked only in a scope of the
        // other group, and Bank is never booked.
        server.book(cash, scope);
        server.book(loan, server.add(other, new ConsolidationScopeRef(21), "Scope X"));
        final CategorySelectionField field = builder().groupRef(group, server).build();
        Surface.of(field.getContainer());
        combo(field).search("");
        final VBox browser = browser(combo(field));
        final HBox toolbar = (HBox) browser.children().get(0);
        final TabPane tabs = (TabPane) browser.children().get(1);

        // Toolbar child 0 opens the workspace menu, where item 1 toggles the subledger tab off and
        // then back on.
        final Menu workspaces = menuOf(toolbar.children().get(0));
        workspaces.children().get(1).fire();
        assertEquals(List.of("Main ledger"), titles(tabs));
        workspaces.children().get(1).fire();
        assertEquals(List.of("Main ledger", "Sub ledger"), titles(tabs));

        final TreeView<NamedRef> view = view(tabs);
        // Item 0 of the toolbar child 2 menu expands the items but not the accounts. Expanding
        // Assets by hand then shows its three accounts.
        menuOf(toolbar.children().get(2)).children().get(0).fire();
        assertEquals(List.of("Main ledger", "Balance", "Assets"), rows(view));
        view.expand(view.tree.node(combo(field).search("_assets").get(0)));
        assertEquals(List.of("Main ledger", "Balance", "Assets", "Cash", "Bank", "Loan"), rows(view));

        // Toolbar child 3 toggles the ledger root row. Without it the items become the top rows.
        toolbar.children().get(3).fire();
        assertEquals(List.of("Balance", "Assets", "Cash", "Bank", "Loan"), rows(view));
        toolbar.children().get(3).fire();
        assertEquals("Main ledger", rows(view).get(0));

        assertTrue(toolbar.children().get(1).visible.isTrue());
        // Only Cash has a booking in this group's scopes, so Bank and Loan drop out. The search
        // also skips Debtors while the filter is on.
        toolbar.children().get(1).fire();
        assertEquals(List.of("Main ledger", "Balance", "Assets", "Cash"), rows(view));
        assertEquals(List.of(), names(combo(field).search("debtors")));
        toolbar.children().get(1).fire();
        assertEquals(List.of("Main ledger", "Balance", "Assets", "Cash", "Bank", "Loan"), rows(view));

        // With the VIEW_NOT_BOOKED_ACCOUNTS permission denied, a newly built field keeps the
        // toggle hidden.
        server.deny(FiServer.VIEW_NOT_BOOKED_ACCOUNTS);
        final CategorySelectionField denied = builder().groupRef(group, server).build();
        Surface.of(denied.getContainer());
        combo(denied).search("");
        assertFalse(((HBox) browser(combo(denied)).children().get(0)).children().get(1).visible.isTrue());
    }
}
