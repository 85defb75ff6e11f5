/*
 * Exercises the account and item detail panels and the category shift panel against an in-memory
 * FiServer. A change object is loaded for a category and the panel built on it is put on a
 * surface. Its edit, commit and abort buttons are then fired while the stored properties and the
 * server lock are checked. Editing takes the category's lock; committing stores the properties and
 * releases the lock; aborting restores the shown values and releases the lock. The helpers unwrap
 * promises synchronously, so they work only while every server call completes before thenDontWait
 * returns.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.actor.async.Promise;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.container.CategoryProperties;
import com.calnolio.fi_api.category.container.CategoryShiftConfiguration;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.OnScreen;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade.CategoryContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DetailPanelTest {
    final FiServer server = new FiServer();
    final TestContext ctx = new TestContext();
    /**
     * One CategoryContext, built from the same server and test context, is shared by every panel
     * and dialog in a test.
     */
    final CategoryContext context = new CategoryContext(ctx, server, server, server, server, server, ctx.factory);
    /**
     * The fixture is ledger GL (1) with item Assets (2), which holds account Cash (3).
     */
    final LedgerRef gl = server.ledger(new LedgerRef(1), "GL", Ledger.LedgerType.GENERAL_LEDGER, null);
    final ItemRef assets = server.add(gl, new ItemRef(2), "Assets");
    final AccountRef cash = server.add(assets, new AccountRef(3), "Cash");

    static <T> T value(Promise<T> promise) {
        List<T> value = new ArrayList<>();
        // The value is collected through the callback; get(0) throws if the promise has not
        // completed by now.
        promise.thenDontWait(value::add);
        return value.get(0);
    }

    AccountPropertyChange load(AccountRef ref) {
        // Loads the account's current properties into a change object that the panels edit and
        // commit.
        return value(AccountPropertyChange.loadProperty(ref, server, server, server));
    }

    AccountProperties stored(AccountRef ref) {
        return value(server.lookupAccount(ref)).getProperties();
    }

    /** Stores settings as the host does: under a lock. */
    void store(CategoryProperties properties) {
        // The lock is acquired first and read synchronously through value, then passed to the
        // update and released afterwards.
        UniqueLock lock = value(server.acquireLock(properties.getRef()));
        // Account properties go to updateAccount. Any other properties are cast to ItemProperties,
        // so other kinds throw ClassCastException.
        if (properties instanceof AccountProperties a) server.updateAccount(a, lock);
        else server.updateItem((ItemProperties) properties, lock);
        server.releaseLock(lock);
    }

    boolean locked(Ref ref) {
        List<Object> lock = new ArrayList<>();
        // Acquiring succeeds only if nobody holds the lock; on success the callback releases it at
        // once and adds an element. An empty list therefore means the lock is held elsewhere, such
        // as by a panel in edit mode.
        server.acquireLock(ref).thenDontWait(l -> lock.add(server.releaseLock(l)));
        return lock.isEmpty();
    }

    /** The account's detail panel with its shift panel below, on a surface. */
    Component shiftPanel(AccountPropertyChange change) {
        // Both panels share one change, so the detail panel's edit and commit buttons (indices 0
        // and 1) also drive the shift panel. In this combined panel, combo box 3 is the
        // debit/credit type and combo box 4 is the contra item.
        Component panel = VBox.of(AccountDetailPanel.of(context, change, ctx.factory), CategoryShiftPanelBuilder.of(context, change, ctx.factory));
        Surface.of(panel);
        return panel;
    }

    static boolean enabled(Component c) {
        return c.states.contains(SystemStates.STATE_ENABLED);
    }

    @Test
    void accountPropertiesAreEditedUnderALock() {
        AccountPropertyChange change = load(cash);
        Component panel = AccountDetailPanel.of(context, change, ctx.factory);
        Surface surface = Surface.of(panel);
        List<Button> buttons = OnScreen.all(panel, Button.class);
        // The first three buttons of an account detail panel are edit, commit and abort, in that
        // order.
        Button edit = buttons.get(0), commit = buttons.get(1), abort = buttons.get(2);
        TextInput name = OnScreen.all(panel, TextInput.class).get(0);
        assertEquals("Cash|General|User-defined account|3|Cash|Data type", OnScreen.text(panel));
        // Before edit is fired, the name input is disabled.
        assertFalse(enabled(name));

        edit.fire();
        // Edit takes the server lock on Cash and enables the name input; commit stays disabled
        // until a value has been changed.
        assertTrue(locked(cash));
        assertTrue(enabled(name));
        assertFalse(enabled(commit));
        name.type("Cash box");
        assertTrue(enabled(commit));
        // Commit stores the new name and releases the lock, leaving the input disabled.
        commit.fire();
        assertEquals("Cash box", stored(cash).getName());
        assertFalse(locked(cash) || enabled(name));

        edit.fire();
        name.type("Junk");
        // Abort puts back the last committed name "Cash box", not the typed "Junk". It releases
        // the lock and leaves edit mode without any dialog.
        abort.fire();
        assertEquals("Cash box", name.text.get().value);
        assertFalse(locked(cash) || change.inEditMode().isTrue());
        assertTrue(surface.dialogs.isEmpty());
    }

    @Test
    void heldLockIsReportedAndClosingTheDialogInterruptsTheEdit() {
        AccountPropertyChange change = load(cash);
        Component panel = AccountDetailPanel.of(context, change, ctx.factory);
        Surface surface = Surface.of(panel);
        Button edit = OnScreen.all(panel, Button.class).get(0);
        // A lock held by someone else makes edit fail with a message dialog. The change stays out
        // of edit mode, and edit stays enabled so it can be fired again.
        UniqueLock other = value(server.acquireLock(cash));
        edit.fire();
        assertEquals("'Cash' is being edited|OK", OnScreen.text(OnScreen.dialog(surface)));
        assertFalse(change.inEditMode().isTrue());
        assertTrue(enabled(edit));
        server.releaseLock(other);

        // The item properties dialog holds the item's lock while it is open, and hiding it
        // releases the lock.
        ctx.facade.showItemProperties(surface, context, assets);
        Dialog dialog = OnScreen.dialog(surface);
        assertEquals("Item properties", dialog.title.get().value);
        assertTrue(locked(assets));
        dialog.hide();
        assertFalse(locked(assets));
    }

    @Test
    void dataTypeIsEditableInStatisticalLedgersOnly() {
        // Statistical ledger Stat (50) is created with GL as its last argument, and item Headcount
        // (51) goes inside it.
        LedgerRef stat = server.ledger(new LedgerRef(50), "Stat", Ledger.LedgerType.STATISTICAL_LEDGER, gl);
        ItemRef heads = server.add(stat, new ItemRef(51), "Headcount");
        ItemPropertyChange change = new ItemPropertyChange(value(server.lookupItem(heads)).getProperties(), server, server, server);
        Component panel = ItemDetailPanel.of(ctx.factory, change);
        Surface.of(panel);
        panel.buttonDown(2);
        // choose returns whether the value could be picked. It succeeds for an item in the
        // statistical ledger, and button 1 then commits it.
        assertTrue(OnScreen.all(panel, ComboBox.class).get(0).choose(Category.DataType.DECIMAL_NUMBER));
        OnScreen.all(panel, Button.class).get(1).fire();
        assertEquals(Category.DataType.DECIMAL_NUMBER, value(server.lookupItem(heads)).getProperties().getDataType());

        panel = AccountDetailPanel.of(context, load(cash), ctx.factory);
        Surface.of(panel);
        OnScreen.all(panel, Button.class).get(0).fire();
        // For Cash in the general ledger, the data type box refuses the value even after edit is
        // fired.
        assertFalse(OnScreen.all(panel, ComboBox.class).get(0).choose(Category.DataType.DECIMAL_NUMBER));
    }

    @Test
    void subledgerAccountShowsAndKeepsItsTransferAccount() {
        // Subledger SL (60) is created with GL as its last argument and holds account Receivable
        // (61). Transaction-type category Sales (31) sits under root folder 30.
        LedgerRef sl = server.ledger(new LedgerRef(60), "SL", Ledger.LedgerType.SUBLEDGER, gl);
        AccountRef receivable = server.add(sl, new AccountRef(61), "Receivable");
        TransactionTypeCategoryRef sales = server.add(server.root(TransactionTypeApi.class, new FolderRef(30), "Types"), new TransactionTypeCategoryRef(31), "Sales");
        // Assets is linked to Sales, and Receivable gets Cash as its transfer account; both are
        // stored through store before the dialog opens.
        store(ItemProperties.Builder.of(value(server.lookupItem(assets)).getProperties()).transactionTypeCategoryRef(sales).build());
        store(AccountProperties.Builder.of(stored(receivable)).transferAccountRef(cash).build());
        Surface surface = Surface.of(VBox.of());
        ctx.facade.showAccountProperties(surface, context, receivable);
        Component panel = OnScreen.dialog(surface).surface.content;
        // A subledger account's panel adds a Transfer field to what Cash's panel shows, and combo
        // box 3 holds the stored transfer account.
        assertEquals("Receivable|General|User-defined account|61|Receivable|Data type|Transfer", OnScreen.text(panel));
        assertEquals("Cash", ((NamedRef) OnScreen.all(panel, ComboBox.class).get(3).value.get()).name());
        OnScreen.all(panel, TextInput.class).get(0).type("Receivables");
        // Committing a rename in the dialog keeps the transfer account that was stored before.
        OnScreen.all(panel, Button.class).get(1).fire();
        assertEquals("Receivables", stored(receivable).getName());
        assertEquals(cash, stored(receivable).getTransferAccountRef());
    }

    @Test
    void debitCreditShiftIsStoredWithTheAccountAndRemovedWhenSwitchedOff() {
        AccountPropertyChange change = load(cash);
        Component panel = shiftPanel(change);
        List<Button> buttons = OnScreen.all(panel, Button.class);
        CheckBox activate = OnScreen.all(panel, CheckBox.class).get(0);
        // Edit, switch the shift on, pick Assets as the contra item in combo box 4 and commit; the
        // stored configuration then names Assets.
        buttons.get(0).fire();
        activate.fire();
        assertTrue(OnScreen.all(panel, ComboBox.class).get(4).choose(NamedRef.of(assets)));
        buttons.get(1).fire();
        assertEquals(assets, stored(cash).getCategoryShiftConfiguration().contraItem);
        buttons.get(0).fire();
        // A second edit changes only the debit/credit type in combo box 3, to CREDIT.
        assertTrue(OnScreen.all(panel, ComboBox.class).get(3).choose(Category.DebitCreditType.CREDIT));
        buttons.get(1).fire();
        assertEquals(Category.DebitCreditType.CREDIT, stored(cash).getCategoryShiftConfiguration().debitCreditType);
        buttons.get(0).fire();
        // Switching the shift off and committing stores no configuration at all, and the check box
        // then shows as unselected.
        activate.fire();
        buttons.get(1).fire();
        assertNull(stored(cash).getCategoryShiftConfiguration());
        assertFalse(activate.selected.isTrue());
    }

    @Test
    void shiftSwitchedOffAndOnAgainKeepsWhatItShowsAndAReloadedShiftIsKept() {
        AccountPropertyChange change = load(cash);
        Component panel = shiftPanel(change);
        List<Button> buttons = OnScreen.all(panel, Button.class);
        CheckBox activate = OnScreen.all(panel, CheckBox.class).get(0);
        TransactionTypeRef sale = new TransactionTypeRef(40);
        // The shift is stored directly on the server after the panel is built, so the next edit
        // picks it up and the check box shows it as selected.
        store(AccountProperties.Builder.of(stored(cash)).categoryShiftConfiguration(CategoryShiftConfiguration.Builder.of(cash)
                .debitCreditType(Category.DebitCreditType.CREDIT).contraItem(assets).targetAccountDebit(cash).targetAccountCredit(cash)
                .debitCategoryDebitTransactionType(sale).debitCategoryCreditTransactionType(sale)
                .creditCategoryDebitTransactionType(sale).creditCategoryCreditTransactionType(sale).build()).build());
        buttons.get(0).fire();
        assertTrue(activate.selected.isTrue());
        // A commit that only renames keeps every shift field, down to the last transaction type.
        OnScreen.all(panel, TextInput.class).get(0).type("Cash box");
        buttons.get(1).fire();
        assertEquals(sale, stored(cash).getCategoryShiftConfiguration().creditCategoryCreditTransactionType);

        // ItemRef 4 is a new item, Liabilities, under GL.
        ItemRef liabilities = server.add(gl, new ItemRef(4), "Liabilities");
        buttons.get(0).fire();
        assertTrue(OnScreen.all(panel, ComboBox.class).get(4).choose(NamedRef.of(liabilities)));
        // Switching the shift off and on again within one edit keeps both the chosen contra item
        // Liabilities and the loaded CREDIT type.
        activate.fire();
        activate.fire();
        buttons.get(1).fire();
        assertEquals(liabilities, stored(cash).getCategoryShiftConfiguration().contraItem);
        assertEquals(Category.DebitCreditType.CREDIT, stored(cash).getCategoryShiftConfiguration().debitCreditType);
    }

    @Test
    void anInterruptDuringARequestAbortsOnceAndAFailedReloadAfterCommitEndsTheWait() {
        AccountPropertyChange change = load(cash);
        Component panel = AccountDetailPanel.of(context, change, ctx.factory);
        Surface surface = Surface.of(panel);
        List<Button> buttons = OnScreen.all(panel, Button.class);
        // A one-element array lets the listener change the flag, so interrupt runs only the first
        // time waiting turns true.
        boolean[] interrupted = {false};
        change.waiting().onChanged(e -> {
            if (e.isTrue() && !interrupted[0]) {
                interrupted[0] = true;
                change.interrupt(panel);
            }
        });
        // The first edit is interrupted while it waits for the lock, so no lock stays held and
        // edit mode is not entered; the second edit runs uninterrupted.
        buttons.get(0).fire();
        assertFalse(locked(cash) || change.inEditMode().isTrue());
        buttons.get(0).fire();
        assertTrue(change.inEditMode().isTrue());

        OnScreen.all(panel, TextInput.class).get(0).type("Cash box");
        // After deny(gl), the commit still stores the name, but the reload that follows fails with
        // a permission dialog, and waiting ends.
        server.deny(gl);
        buttons.get(1).fire();
        assertEquals("Cash box", stored(cash).getName());
        assertEquals("No permission for 'GL'|OK", OnScreen.text(OnScreen.dialog(surface)));
        assertFalse(change.waiting().isTrue());
        // Abort, button 2, releases the lock still held after the failed reload.
        buttons.get(2).fire();
        assertFalse(locked(cash));
    }
}
