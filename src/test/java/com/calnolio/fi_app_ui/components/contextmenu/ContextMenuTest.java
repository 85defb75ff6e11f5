/*
 * Drives context menus on tree views as a user would. Each test builds records in an in-memory
 * FiServer, shows a tree with a popup builder, right-clicks rows, fires entries and answers the
 * dialogs they open. It then checks the tree, the clipboard and the dialog texts. show stores the
 * surface that answer and the dialog lookups read, so show must run before any dialog is answered.
 * Menus are compared as entry labels joined by '|'; a label in parentheses is one the test expects
 * not to be offered on that row.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.container.window.Dialogs;
import com.calnolio.component.container.window.Dialogs.Answer;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.IconView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.clipboard.Clipboard;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.ClipboardWrapper;
import com.calnolio.fi_app_ui.OnScreen;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.OnScreen.dialog;
import static com.calnolio.fi_app_ui.OnScreen.entry;
import static com.calnolio.fi_app_ui.OnScreen.menu;
import static com.calnolio.fi_app_ui.OnScreen.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContextMenuTest {
    final FiServer server = new FiServer();
    final TestContext ctx = new TestContext();
    /**
     * The clipboard comes from the current Cinema and is not created by the test, so show clears
     * it before each view is built.
     */
    final Clipboard clipboard = Cinema.current().clipboard();
    /**
     * The fixture is ledger GL (1) with item Assets (2), which holds accounts Cash (3) and Bank
     * (4), and item Equity (5) beside Assets. Children list in insertion order, so Assets reads
     * "Cash,Bank".
     */
    final LedgerRef gl = server.ledger(new LedgerRef(1), "GL", Ledger.LedgerType.GENERAL_LEDGER, null);
    final ItemRef assets = server.add(gl, new ItemRef(2), "Assets");
    final AccountRef cash = server.add(assets, new AccountRef(3), "Cash");
    final AccountRef bank = server.add(assets, new AccountRef(4), "Bank");
    final ItemRef equity = server.add(gl, new ItemRef(5), "Equity");
    /**
     * Set by show and read by answer and the dialog assertions; each new view replaces it.
     */
    Surface surface;

    /** A tree view of tree with builder's menus on its rows, every node expanded, on a surface. */
    TreeView<NamedRef> show(RTree<NamedRef> tree, ContextMenuBuilder<NamedRef> builder) {
        clipboard.clear();
        TreeView<NamedRef> view = TreeView.of(tree, new NamedRefNodeProjector<>(r -> true, builder, true));
        surface = Surface.of(view);
        // Expanding every node gives each node a list row, so rightClick can find rows at any
        // depth.
        tree.nodes().forEach(view::expand);
        return view;
    }

    static ListViewElement rightClick(TreeView<NamedRef> view, Ref ref) {
        // Rows are matched by wrapping ref with NamedRef.of and comparing it with the row's node
        // payload.
        ListViewElement row = view.listViewElements().firstMatch(r -> NamedRef.of(ref).equals(r.visibleNode.node.payload()));
        // Opens the row's context menu, which entry and menu then read through the returned row.
        row.requestPopup();
        return row;
    }

    /** Right-clicks the row of ref and fires the entry (in the New submenu when "New" is given first). */
    static ListViewElement choose(TreeView<NamedRef> view, Ref ref, String... entries) {
        ListViewElement row = rightClick(view, ref);
        // For ("New", "Account") the New entry is fired first, and then Account is fired inside
        // New's submenu; a single label is fired directly. entries needs at least one label, or
        // entries[0] throws.
        entry(row, entries[0]).fire();
        if (entries.length > 1) entry(entry(row, entries[0]), entries[1]).fire();
        return row;
    }

    /** Types name into the dialog last opened and answers it. */
    void answer(String name, Answer answer) {
        // The name goes into the first TextInput of the dialog content. A null name answers
        // without typing, which is what the confirmation and message dialogs need.
        if (name != null) OnScreen.all(dialog(surface).surface.content, TextInput.class).get(0).type(name);
        Dialogs.answer(dialog(surface), answer);
    }

    static String children(TreeView<NamedRef> view, Ref parent) {
        // Reads the names from the view's own tree, comma-joined, so "Cash,Bank" shows both order
        // and content after a menu action.
        return view.tree.node(NamedRef.of(parent)).children().map(n -> n.payload().name()).collect(Collectors.joining(","));
    }

    RTree<NamedRef> accounts() {
        List<RTree<NamedRef>> tree = new ArrayList<>();
        // thenDontWait hands the tree to a callback. get(0) works only because the server's
        // promise has already completed; otherwise the list would be empty and get(0) would throw.
        server.accountTree(gl).thenDontWait(tree::add);
        return tree.get(0);
    }

    @Test
    void categoryMenuCreatesCopiesCutsPastesDeletesAndShowsDialogs() {
        TreeView<NamedRef> view = show(accounts(), new CategoryPopupBuilder<>(ctx, server, server, server, server, server));
        // Paste is not offered because the clipboard is empty, which show ensures.
        assertEquals("New|Cut|Copy|(Paste)|Define order|Delete|Properties", menu(rightClick(view, assets)));
        choose(view, assets, "New", "Account");
        assertEquals("New account", dialog(surface).title.get().value);
        answer("Petty cash", Answer.CREATE);
        // The new account is appended after the existing children.
        assertEquals("Cash,Bank,Petty cash", children(view, assets));
        // The server picks the new account's ref, so the account is found by its name.
        NamedRef petty = view.tree.node(NamedRef.of(assets)).children().map(n -> n.payload()).firstMatch(n -> n.name().equals("Petty cash"));

        choose(view, cash, "Copy");
        assertEquals(ClipboardWrapper.ofCopy(NamedRef.of(cash)), clipboard.load(ClipboardWrapper.class));
        choose(view, bank, "Paste");
        // Pasting the copied Cash onto Bank inserts the copy right after Bank: "Cash,Bank,Petty
        // cash" becomes "Cash,Bank,Cash,Petty cash".
        assertEquals("Cash,Bank,Cash,Petty cash", children(view, assets));
        ListViewElement cut = choose(view, petty.getRef(), "Cut");
        assertEquals(ClipboardWrapper.ofCut(petty), clipboard.load(ClipboardWrapper.class));
        // The second IconView in the cut row is shown while that row is on the clipboard as a cut.
        assertTrue(OnScreen.all(cut, IconView.class).get(1).visible.isTrue());
        choose(view, cash, "Paste");
        // Pasting the cut moves Petty cash to right after the first Cash. It also empties the
        // clipboard and hides the cut mark again.
        assertEquals("Cash,Petty cash,Bank,Cash", children(view, assets));
        assertNull(clipboard.load(Object.class));
        assertFalse(OnScreen.all(cut, IconView.class).get(1).visible.isTrue());

        // Delete asks first. No keeps Bank; a second Delete answered Yes removes it.
        choose(view, bank, "Delete");
        assertEquals("Are you sure you want to delete 'Bank'?|Yes|No|Cancel", OnScreen.text(dialog(surface)));
        answer(null, Answer.NO);
        choose(view, bank, "Delete");
        answer(null, Answer.YES);
        assertEquals("Cash,Petty cash,Cash", children(view, assets));
        // A booking on Cash makes the confirmed delete fail. Exactly one dialog is then open, the
        // refusal, and it is closed before the next action.
        server.book(cash, gl);
        choose(view, cash, "Delete");
        answer(null, Answer.YES);
        assertEquals(1, surface.dialogs.size());
        assertEquals("'Cash' has bookings and cannot be deleted.|Close", OnScreen.text(dialog(surface)));
        answer(null, Answer.CLOSE);

        // Properties opens the account properties dialog, while Define order on Assets only shows
        // a message.
        choose(view, cash, "Properties");
        assertEquals("Account properties", dialog(surface).title.get().value);
        choose(view, assets, "Define order");
        assertEquals("No sorting for you.|OK", OnScreen.text(dialog(surface)));
    }

    @Test
    void refusedCategoryPasteIsReportedOnceAndTheCutStays() {
        // Cutting Assets and pasting it onto its own child Cash is refused with a single message
        // dialog, and the cut stays on the clipboard.
        TreeView<NamedRef> view = show(accounts(), new CategoryPopupBuilder<>(ctx, server, server, server, server, server));
        choose(view, assets, "Cut");
        choose(view, cash, "Paste");
        assertEquals(1, surface.dialogs.size());
        assertEquals("'Assets' cannot move below itself|OK", OnScreen.text(dialog(surface)));
        assertEquals(ClipboardWrapper.ofCut(NamedRef.of(assets)), clipboard.load(ClipboardWrapper.class));
    }

    @Test
    void pasteIsOfferedOnFittingTargetsAndAsksBeforeChangingProperties() {
        // Before the view is built, Bank's data type is set to DECIMAL_NUMBER under a lock that is
        // acquired, used for the update and then released. Each step runs as the previous promise
        // completes.
        server.lookupAccount(bank).thenDontWait(a -> server.acquireLock(bank).thenDontWait(lock -> server.updateAccount(
                AccountProperties.Builder.of(a.getProperties()).dataType(Category.DataType.DECIMAL_NUMBER).build(), lock)
                .thenDontWait(() -> server.releaseLock(lock))));
        TreeView<NamedRef> view = show(accounts(), new CategoryPopupBuilder<>(ctx, server, server, server, server, server));
        choose(view, cash, "Copy");
        assertEquals("New|Cut|Copy|(Paste)|Define order|Delete|Properties", menu(rightClick(view, assets)));
        choose(view, bank, "Paste");
        // Pasting Cash next to Bank would change Cash's data type to Bank's, so a question dialog
        // comes first. Segment 1 of the '|'-joined dialog text is that question.
        assertEquals("The data type of 'Cash' changes from CURRENCY_AMOUNT to DECIMAL_NUMBER. Paste anyway?", OnScreen.text(dialog(surface)).split("\\|")[1]);
        // Answering No leaves the tree as it was; the next paste answered Yes puts the copy after
        // Bank.
        answer(null, Answer.NO);
        assertEquals("Cash,Bank", children(view, assets));
        choose(view, bank, "Paste");
        answer(null, Answer.YES);
        assertEquals("Cash,Bank,Cash", children(view, assets));
        choose(view, equity, "Copy");
        // An item copy can be pasted onto an account row: Equity lands right after Cash, giving
        // "Cash,Equity,Bank,Cash".
        choose(view, cash, "Paste");
        assertEquals("Cash,Equity,Bank,Cash", children(view, assets));
        // An account row offers no New entry and does not offer Define order.
        assertEquals("Cut|Copy|Paste|(Define order)|Delete|Properties", menu(rightClick(view, cash)));

        // The second tree is root folder Levels (20), which holds group G (21) with level L1 (22),
        // and folder F (23).
        FolderRef levels = server.root(AdjustmentLevelElementApi.class, new FolderRef(20), "Levels");
        AdjustmentLevelGroupRef group = server.add(levels, new AdjustmentLevelGroupRef(21, true), "G");
        AdjustmentLevelRef level = server.add(group, new AdjustmentLevelRef(22, true), "L1");
        FolderRef folder = server.add(levels, new FolderRef(23), "F");
        view = show(server.adjustmentLevelElementTree().value(), new AdjustmentLevelPopupBuilder<>(ctx, server));
        choose(view, folder, "Copy");
        // A copied folder is not offered for paste onto group G, and after L1 is cut, paste is not
        // offered on folder F.
        assertEquals("New|Cut|Copy|(Paste)|(Define order)|Delete|Rename", menu(rightClick(view, group)));
        choose(view, level, "Cut");
        assertEquals("New|Cut|Copy|(Paste)|(Define order)|Delete|Properties", menu(rightClick(view, folder)));
        // A cut folder pasted onto group G becomes G's last child, after L1.
        choose(view, folder, "Cut");
        choose(view, group, "Paste");
        assertEquals("L1,F", children(view, group));

        // The third tree is partner root (10) with folder Europe (11) and group Group A (12). A
        // cut partner group is not offered for paste onto the folder.
        PartnerGroupRef partners = server.root(PartnerApi.class, new PartnerGroupRef(10), "Partners");
        FolderRef europe = server.add(partners, new FolderRef(11), "Europe");
        PartnerGroupRef partnerGroup = server.add(partners, new PartnerGroupRef(12), "Group A");
        view = show(server.partnerTree().value(), new PartnerContextMenuBuilder<>(ctx, server));
        choose(view, partnerGroup, "Cut");
        assertEquals("New|Cut|Copy|(Paste)|(Define order)|Delete|Rename", menu(rightClick(view, europe)));
    }

    @Test
    void partnerAdjustmentLevelAndTransactionTypeMenus() {
        PartnerGroupRef partners = server.root(PartnerApi.class, new PartnerGroupRef(10), "Partners");
        FolderRef europe = server.add(partners, new FolderRef(11), "Europe");
        PartnerItemRef partner = server.add(partners, new PartnerItemRef(13), "P1");
        TreeView<NamedRef> view = show(server.partnerTree().value(), new PartnerContextMenuBuilder<>(ctx, server));
        assertEquals("New|Cut|Copy|(Paste)|Define order|Delete", menu(rightClick(view, partners)));
        // choose fires New on the root row; the returned row then gives the New entry, whose
        // submenu lists the two kinds that can be created.
        assertEquals("Partner|Partner Group", menu(entry(choose(view, partners, "New"), "New")));
        // New, then Folder, on Europe creates Spain inside Europe. Rename keeps P1 in its position
        // after Europe.
        choose(view, europe, "New", "Folder");
        answer("Spain", Answer.CREATE);
        choose(view, partner, "Rename");
        answer("P-One", Answer.OK);
        assertEquals("Europe,P-One", children(view, partners));
        assertEquals("Spain", children(view, europe));
        choose(view, partners, "Define order");
        assertEquals("No sorting for you.|OK", OnScreen.text(dialog(surface)));
        // Deleting a partner opens no confirmation: P-One is gone as soon as the entry fires.
        choose(view, partner, "Delete");
        assertEquals("Europe", children(view, partners));

        FolderRef levels = server.root(AdjustmentLevelElementApi.class, new FolderRef(20), "Levels");
        AdjustmentLevelRef level = server.add(levels, new AdjustmentLevelRef(22, true), "L1");
        view = show(server.adjustmentLevelElementTree().value(), new AdjustmentLevelPopupBuilder<>(ctx, server));
        // An adjustment level row offers Rename where folders offer Properties, and it has no New
        // entry.
        assertEquals("Cut|Copy|(Paste)|(Define order)|Delete|Rename", menu(rightClick(view, level)));
        choose(view, levels, "New", "Adjustment level");
        answer("L2", Answer.CREATE);
        choose(view, levels, "Define order");
        assertEquals("No sorting for you.|OK", OnScreen.text(dialog(surface)));
        choose(view, levels, "Properties");
        // The folder's properties dialog text starts with its kind, id and name, here
        // "Folder|20|Levels".
        assertTrue(OnScreen.text(dialog(surface)).startsWith("Folder|20|Levels"));

        // The transaction-type tree is root folder Types (30) and category Sales (31), which holds
        // group Grp (32) with type Invoice (33), plus category Empty (34) with no children.
        FolderRef types = server.root(TransactionTypeApi.class, new FolderRef(30), "Types");
        TransactionTypeCategoryRef sales = server.add(types, new TransactionTypeCategoryRef(31), "Sales");
        TransactionTypeGroupRef group = server.add(sales, new TransactionTypeGroupRef(32), "Grp");
        TransactionTypeRef invoice = server.add(group, new TransactionTypeRef(33), "Invoice");
        TransactionTypeCategoryRef empty = server.add(types, new TransactionTypeCategoryRef(34), "Empty");
        view = show(server.transactionTypeTree().value(), new TransactionTypePopupBuilder<>(server, server.transactionTypeTree().value(), ctx));
        // On the root only New and Define order are offered; on a category only Delete and Rename
        // are offered.
        assertEquals("New|(Cut)|(Copy)|(Paste)|Define order|(Delete)", menu(rightClick(view, types)));
        assertEquals("(Cut)|(Copy)|(Paste)|(Define order)|Delete|Rename", menu(rightClick(view, sales)));
        choose(view, types, "New", "New Transaction Type Category");
        answer("Purchases", Answer.CREATE);
        // New Transaction Type works both on an empty category and on a group.
        choose(view, empty, "New", "New Transaction Type");
        answer("Refund", Answer.CREATE);
        choose(view, group, "New", "New Transaction Type");
        answer("Credit note", Answer.CREATE);
        choose(view, invoice, "Delete");
        // Purchases is appended under Types, Refund goes into Empty, and Credit note goes into
        // Grp. Invoice's delete needs no confirmation, so Credit note is Grp's only child.
        assertEquals("Sales,Empty,Purchases|Refund|Credit note", children(view, types) + "|" + children(view, empty) + "|" + children(view, group));
        choose(view, types, "Define order");
        assertEquals("No sorting for transaction types!|OK", OnScreen.text(dialog(surface)));
        choose(view, sales, "Rename");
        // Rename on a category opens a dialog whose text starts with the category kind, id and
        // name.
        assertTrue(OnScreen.text(dialog(surface)).startsWith("Transaction type category|31|Sales"));
    }

    @Test
    void nodeWithoutMenuShowsThePlaceholder() {
        // The projector here is built without a menu builder, so the popup of any row shows only a
        // placeholder text.
        TreeView<NamedRef> view = TreeView.of(accounts(), new NamedRefNodeProjector<>(r -> true, true));
        Surface.of(view);
        assertEquals("No context menu is available for this selection.", text(rightClick(view, gl).surface().popupMenu.get().surface.content));
    }
}
