/*
 * Drives the dimension support facades against an in-memory FiServer, with a bare surface that
 * collects the dialogs they open. The tests cover creating elements through each facade's
 * new-element actions, yes/no, error and information dialogs, deleting with confirmation, and
 * properties dialogs for elements locked elsewhere. Shared fields build a small ledger tree, GL
 * holding Assets holding Cash. The seen list records busy-flag changes and dialog results in the
 * order they happen.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.Dialogs;
import com.calnolio.component.container.window.Dialogs.Answer;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.OnScreen;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.dimensionsupport.CategorySupportFacade.CategoryContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.OnScreen.dialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class YdocDimensionSupportFacadeTest {
    final FiServer server = new FiServer();
    final TestContext ctx = new TestContext();
    final DimensionSupportFacade facade = ctx.dimensionSupportFacade();
    final Surface surface = Surface.of(VBox.of());
    final LedgerRef gl = server.ledger(new LedgerRef(1), "GL", Ledger.LedgerType.GENERAL_LEDGER, null);
    final ItemRef assets = server.add(gl, new ItemRef(2), "Assets");
    final AccountRef cash = server.add(assets, new AccountRef(3), "Cash");
    /**
     * Shared by the create helper's busy listener and by dialog promises, so later assertions
     * check both kinds of event in one ordered list.
     */
    final List<Object> seen = new ArrayList<>();

    /** Runs each action under parent, naming the new element after the action's menu text. */
    String create(IList<CreateElementAction> actions, Ref parent, RTree<NamedRef> tree) {
        // Each busy change is appended to seen, which lets callers count how often an action set
        // and cleared the busy flag.
        WBoolean busy = WBoolean.ofFalse();
        busy.onChanged(e -> seen.add(e.newValue()));
        for (CreateElementAction action : actions) {
            action.execute(surface.content, parent, busy);
            // The first text input in the create dialog takes the action's menu text as the new
            // element's name, so the returned names equal the menu texts.
            OnScreen.all(dialog(surface).surface.content, TextInput.class).get(0).type(action.getMenuText());
            Dialogs.answer(dialog(surface), Answer.CREATE);
        }
        // Looks up the parent's node and joins its children's names with commas, in tree order.
        // Existing children come first, for example "Cash" under Assets.
        return tree.node(NamedRef.of(parent)).children().map(n -> n.payload().name()).collect(Collectors.joining(","));
    }

    @Test
    void newActionsCreateThroughTheirApiUnderTheParent() {
        List<RTree<NamedRef>> accounts = new ArrayList<>();
        server.accountTree(gl).thenDontWait(accounts::add);
        // Assets already holds Cash. Its actions add children named "Item" and "Account", which
        // are their menu texts.
        assertEquals("Cash,Item,Account", create(facade.categorySupportFacade().getNewActions(NamedRef.of(assets), server), assets, accounts.get(0)));
        // Each of the two actions sets busy true and then false, giving four entries.
        assertEquals(List.of(true, false, true, false), seen);
        // An account cannot take children. The first action under Cash adds nothing, leaves a
        // message dialog open and adds no busy entries.
        assertEquals("", create(IList.of(facade.categorySupportFacade().getNewActions(NamedRef.of(cash), server).get(0)), cash, accounts.get(0)));
        assertEquals("'Cash' cannot hold elements|OK", OnScreen.text(dialog(surface)));
        // Cancelling the create dialog still sets and clears busy once, adding the fifth and sixth
        // entries.
        facade.categorySupportFacade().getNewActions(NamedRef.of(assets), server).get(0).execute(surface.content, assets, WBoolean.ofFalse());
        Dialogs.answer(dialog(surface), Answer.CANCEL);
        assertEquals(List.of(true, false, true, false, true, false), seen);
        // After the cancel, the dialog found on the surface is again the message from the account
        // attempt.
        assertEquals("'Cash' cannot hold elements|OK", OnScreen.text(dialog(surface)));

        PartnerGroupRef partners = server.root(PartnerApi.class, new PartnerGroupRef(10), "Partners");
        // The partner root's actions create three children named Partner, Partner Group and
        // Folder, in that order.
        assertEquals("Partner,Partner Group,Folder", create(facade.partnerSupportFacade().getNewActions(NamedRef.of(partners), server), partners, server.partnerTree().value()));
        FolderRef levels = server.root(AdjustmentLevelElementApi.class, new FolderRef(20), "Levels");
        assertEquals("Adjustment level group,Adjustment level", create(facade.adjustmentLevelFacade().getNewActions(NamedRef.of(levels), server), levels, server.adjustmentLevelElementTree().value()));

        FolderRef types = server.root(TransactionTypeApi.class, new FolderRef(30), "Types");
        TransactionTypeGroupRef group = server.add(types, new TransactionTypeGroupRef(31), "Grp");
        TransactionTypeSupportFacade typeFacade = facade.transactionTypeFacade();
        RTree<NamedRef> typeTree = server.transactionTypeTree().value();
        // The folder already holds the group Grp. The only child added under it is named "New
        // Transaction Type Category".
        assertEquals("Grp,New Transaction Type Category", create(typeFacade.getNewActions(types, server), types, typeTree));
        // Finds that new category by its "New" name prefix so it can serve as the next parent.
        TransactionTypeCategoryRef category = typeTree.nodes().map(n -> n.payload()).firstMatch(n -> n.name().startsWith("New")).getRef();
        assertEquals("New Transaction Type", create(typeFacade.getNewActions(category, server), category, typeTree));
        // A category and a group both accept new transaction types. A plain transaction type as
        // parent is refused with IllegalArgumentException.
        assertEquals("New Transaction Type", create(typeFacade.getNewActions(group, server), group, typeTree));
        assertThrows(IllegalArgumentException.class, () -> typeFacade.getNewActions(new TransactionTypeRef(33), server));
    }

    @Test
    void dialogsCompleteTheirPromisesAsAnswered() {
        DialogsSupportFacade dialogs = facade.dialogsFacade();
        // Yes completes the promise with true. No and Cancel both complete it with false, as the
        // expected list shows.
        for (Answer answer : List.of(Answer.YES, Answer.NO, Answer.CANCEL)) {
            dialogs.showYesNoDialog(surface, "Question", "Sure?").thenDontWait(seen::add);
            assertEquals("Sure?|Yes|No|Cancel", OnScreen.text(dialog(surface)));
            Dialogs.answer(dialog(surface), answer);
        }
        // No answer is given to the error or information dialog here, yet both promises have added
        // their markers to seen by the final assertion.
        dialogs.showErrorDialog(surface, "Failed", "It broke", "details").thenDontWait(() -> seen.add("error"));
        // The error dialog shows the title before the colon, then the message, the details and an
        // OK button.
        assertEquals("Failed: It broke|details|OK", dialog(surface).title.get().value + ": " + OnScreen.text(dialog(surface)));
        dialogs.showInformationDialog(surface, "Note", "Done").thenDontWait(() -> seen.add("info"));
        assertEquals("Note: Done|OK", dialog(surface).title.get().value + ": " + OnScreen.text(dialog(surface)));
        assertEquals(List.of(true, false, false, "error", "info"), seen);
    }

    @Test
    void deleteAsksAndReportsItsFailure() {
        CategorySupportFacade categories = facade.categorySupportFacade();
        // Booking Cash in GL gives it bookings, which makes the delete fail after confirmation.
        server.book(cash, gl);
        categories.deleteElement(surface, NamedRef.of(cash, "Cash", "", 0), server);
        assertEquals("Delete: Are you sure you want to delete 'Cash'?|Yes|No|Cancel", dialog(surface).title.get().value + ": " + OnScreen.text(dialog(surface)));
        Dialogs.answer(dialog(surface), Answer.YES);
        // The failure is reported in a separate undecorated dialog that offers Close rather than
        // OK.
        assertEquals("'Cash' has bookings and cannot be deleted.|Close", OnScreen.text(dialog(surface)));
        assertTrue(dialog(surface).undecorated.isTrue());
        Dialogs.answer(dialog(surface), Answer.CLOSE);
        // Deleting the ledger root is also confirmed first and then refused with its own message.
        categories.deleteElement(surface, NamedRef.of(gl, "GL", "", 0), server);
        Dialogs.answer(dialog(surface), Answer.YES);
        assertEquals("Delete: The root 'GL' cannot be deleted|OK", dialog(surface).title.get().value + ": " + OnScreen.text(dialog(surface)));
        // Only the root's message dialog is still open, so each answered dialog has closed.
        assertEquals(1, surface.dialogs.size());
    }

    @Test
    void propertiesShowALockHeldElsewhereAndEnableEditAgain() {
        // The server is passed for every service slot of the context, so one fake backend answers
        // all lookups.
        CategoryContext context = new CategoryContext(ctx, server, server, server, server, server, ctx.factory);
        // The server holds locks on Cash and Assets before the properties dialogs open.
        server.acquireLock(cash);
        server.acquireLock(assets);
        facade.categorySupportFacade().showAccountProperties(surface, context, cash);
        facade.categorySupportFacade().showItemProperties(surface, context, assets);
        List<String> errors = new ArrayList<>();
        // Each properties dialog shows its own nested lock message, and its first button is still
        // enabled.
        for (Dialog properties : surface.dialogs) {
            errors.add(OnScreen.text(dialog(properties.surface)));
            assertTrue(OnScreen.all(properties.surface.content, Button.class).get(0).states.contains(SystemStates.STATE_ENABLED));
        }
        assertEquals(List.of("'Cash' is being edited|OK", "'Assets' is being edited|OK"), errors);
    }
}
