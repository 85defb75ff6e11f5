/*
 * Tests the list editors and projectors against one in-memory FiServer holding a group with two
 * consolidation areas of one unit each. Most lists are WLists of WOptional<NamedRef>, one per row.
 * Each row's combo box sits in cell 1, inside a VBox, and choosing in it writes back into that
 * row. The tests check type checks and duplicate refusal with their messages, add, copy, paste and
 * delete, read-only lists, and the area shown beside a chosen unit. They also check that category
 * table entries take their transaction type from a shared selection field's popup, written to the
 * lead-selected entry.
 */
package com.calnolio.fi_app_ui.components;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.css.Actions;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.Key;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.implementation.AccountProperties;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.Ledger;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.components.listeditor.ListEditor;
import com.calnolio.fi_app_ui.components.listeditor.NamedRefListEditorFactory;
import com.calnolio.fi_app_ui.components.listeditor.NamedRefListEditorFactory.MessageStripValidators;
import com.calnolio.fi_app_ui.components.projectors.CategoryTableEntryProjector;
import com.calnolio.fi_app_ui.components.projectors.ConsolidationUnitFilterProjector;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.selectionfields.TransactionTypeSelectionField;
import com.calnolio.fi_app_ui.datamodel.CategoryTableEntry;
import com.calnolio.fi_app_ui.styling.CalnoLioClassicStyleSheet;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ListEditorsTest {
    private final TestContext ctx = new TestContext();
    private final FiServer server = new FiServer();
    private final GroupRef group = server.root(new GroupRef(10), new GroupRef(10), "Group");
    private final ConsolidationScopeRef scopeA = server.add(group, new ConsolidationScopeRef(11), "Scope A");
    private final ConsolidationUnitRef unit1 = server.add(scopeA, new ConsolidationUnitRef(12), "Unit 1");
    private final ConsolidationScopeRef scopeB = server.add(group, new ConsolidationScopeRef(13), "Scope B");
    private final ConsolidationUnitRef unit2 = server.add(scopeB, new ConsolidationUnitRef(14), "Unit 2");
    /**
     * The entries behind categoryTable, filled freshly by each test that builds the table.
     */
    private final WList<CategoryTableEntry> entries = WList.of();

    /**
     * Relies on the in-memory server running the callback before thenDontWait returns; the
     * one-element array lets the lambda hand its result out.
     */
    private NamedRef named(Ref ref) {
        final NamedRef[] found = new NamedRef[1];
        server.namedRefList(IList.of(ref)).thenDontWait(l -> found[0] = l.get(0));
        return found[0];
    }

    /**
     * A null ref gives a blank row, which names shows as "".
     */
    private static WList<WOptional<NamedRef>> rows(NamedRef... refs) {
        final WList<WOptional<NamedRef>> list = WList.of();
        for (NamedRef ref : refs) list.inject(WOptional.of(ref));
        return list;
    }

    private static List<String> names(WList<WOptional<NamedRef>> list) {
        return list.stream().map(o -> o.isPresent() ? o.get().name() : "").toList();
    }

    /**
     * Row elements' children are the cells; cell 0 holds the name, cell 1 the editor, and cell 2
     * extra columns such as the area.
     */
    private static Component cell(ListView<?> view, int row, int cell) {
        return ((ListViewElement) view.listViewElements().get(row)).children().get(cell);
    }

    @SuppressWarnings("unchecked")
    private static ComboBox<NamedRef> combo(ListView<?> view, int row) {
        return (ComboBox<NamedRef>) ((VBox) cell(view, row, 1)).children().get(0);
    }

    /**
     * Reads a message strip's content, a TextView itself, or the child registered under the qid
     * "text", in that order.
     */
    private static String text(Component c) {
        return ((TextView) (c instanceof MessageStrip s ? s.content : c instanceof TextView ? c : c.lookup(Qid.of("text")))).text.get().value;
    }

    /**
     * Takes the first visible tree row whose text equals name.
     */
    private static ListViewElement row(TreeView<?> tree, String name) {
        return tree.listViewElements().firstMatch(r -> text(r).equals(name));
    }

    @Test
    void dataLevelEditorShowsAddsRemovesAndRefusesDuplicates() {
        final DataLevelRef levels = server.root(DataLevelApi.class, new DataLevelRef(30), "Data levels");
        final NamedRef actual = named(server.add(levels, new DataLevelRef(31), "Actual"));
        final NamedRef plan = named(server.add(levels, new DataLevelRef(32), "Plan"));
        final NamedRef budget = named(server.add(levels, new DataLevelRef(33), "Budget"));
        final WList<WOptional<NamedRef>> list = rows(actual);
        final ListEditor<WOptional<NamedRef>> editor = NamedRefListEditorFactory.dataLevelListEditor(ctx.factory, list, server,
                MessageStripValidators.validateDataLevels());
        final ListView<WOptional<NamedRef>> view = editor.listView();
        Surface.of(editor.root());
        assertEquals(actual, combo(view, 0).value.get());

        // With row 0 selected, adding inserts a blank row after it: Actual followed by "".
        view.select(0);
        editor.root().runAction(CalnoLioClassicStyleSheet.ACTION_ADD_ITEM, editor.root());
        assertEquals(List.of("Actual", ""), names(list));
        // Actual is already in row 0, so choosing it again is refused with a message on the row's
        // combo box.
        assertFalse(combo(view, 1).choose(actual));
        assertEquals("The element 'Actual' has already been chosen. Please choose different elements!", text(combo(view, 1).messageStrip.get()));
        // Choosing two refs in one row fills that row with Plan and inserts Budget after it.
        assertTrue(combo(view, 1).choose(plan, budget));
        assertEquals(List.of("Actual", "Plan", "Budget"), names(list));
        assertEquals(plan, combo(view, 1).value.get());

        view.select(2);
        // Copying Budget and pasting it adds nothing: the list stays at three rows, and the
        // duplicate message appears on the list view's strip.
        editor.root().runAction(Actions.COPY, editor.root());
        editor.root().runAction(Actions.PASTE, editor.root());
        assertEquals(3, list.size());
        assertEquals("The element 'Budget' has already been chosen. Please choose different elements!", text(view.messageStrip.get()));

        // Deleting every row empties the list. The clipboard still holds Budget, so the paste then
        // fills the empty list with it.
        view.select(0, 1, 2);
        assertTrue(view.listAction(ListActionEvent.Type.DELETE));
        assertTrue(list.isEmpty());
        editor.root().runAction(Actions.PASTE, editor.root());
        assertEquals(List.of("Budget"), names(list));
        view.select(0);
        view.listAction(ListActionEvent.Type.DELETE);
        // On an empty list the placeholder button adds one blank row.
        view.placeholder.get().fire();
        assertEquals(List.of(""), names(list));
    }

    @Test
    void aPickInTheSecondOfTwoBlankRowsStaysInThatRow() {
        final NamedRef plan = named(server.add(server.root(DataLevelApi.class, new DataLevelRef(30), "Data levels"), new DataLevelRef(32), "Plan"));
        final WList<WOptional<NamedRef>> list = rows(null, null);
        final ListView<WOptional<NamedRef>> view = NamedRefListEditorFactory.dataLevelListEditor(ctx.factory, list, server,
                MessageStripValidators.validateDataLevels()).listView();
        Surface.of(view);
        // The pick lands in the second blank row and leaves the first one blank.
        assertTrue(combo(view, 1).choose(plan));
        assertEquals(List.of("", "Plan"), names(list));
        assertNull(combo(view, 0).value.getOrNull());
    }

    @Test
    void adjustmentLevelEditorRefusesAnotherKind() {
        final AdjustmentLevelGroupRef root = server.root(AdjustmentLevelElementApi.class, new AdjustmentLevelGroupRef(40, false), "Levels");
        final NamedRef level = named(server.add(root, new AdjustmentLevelRef(41, false), "Level 1"));
        final NamedRef subgroup = named(server.add(root, new AdjustmentLevelGroupRef(42, false), "Group 1"));
        final WList<WOptional<NamedRef>> list = rows((NamedRef) null);
        final ListView<WOptional<NamedRef>> view = NamedRefListEditorFactory.adjustmentLevelListEditor(ctx.factory, list, server,
                MessageStripValidators.validateAdjustmentLevel()).listView();
        Surface.of(view);

        // A group is not an adjustment level, so choosing it is refused and names the expected
        // type.
        assertFalse(combo(view, 0).choose(subgroup));
        assertEquals("Please choose an element of type 'Adjustment level'!", text(combo(view, 0).messageStrip.get()));
        assertTrue(combo(view, 0).choose(level));
        assertEquals(List.of("Level 1"), names(list));
        assertEquals(level, combo(view, 0).value.get());
    }

    @Test
    void consolidationAreaListsAreEditableUnlessReadOnly() {
        final WList<WOptional<NamedRef>> list = rows(named(scopeA));
        // The false flag leaves the list editable, and "Areas" is the list's title.
        final ListView<?> view = (ListView<?>) ConsolidationScopeListViewFactory
                .createConsolidationScopeList(server, group, WBoolean.ofFalse(), ctx.factory).buildForList("Areas", list);
        Surface.of(view);
        assertEquals(named(scopeA), combo(view, 0).value.get());
        // Only consolidation areas are offered, so a search for units finds nothing.
        assertTrue(combo(view, 0).search("unit").isEmpty());
        assertFalse(combo(view, 0).choose(named(group)));
        assertEquals("Please choose an element of type 'Consolidation area'!", text(combo(view, 0).messageStrip.get()));
        assertTrue(combo(view, 0).choose(named(scopeB)));
        assertEquals(List.of("Scope B"), names(list));

        final WList<WOptional<NamedRef>> readOnly = rows(named(scopeA));
        final ListView<?> fixed = (ListView<?>) ConsolidationScopeListViewFactory
                .createConsolidationScopeList(server, group, WBoolean.ofTrue(), ctx.factory).buildForList(readOnly);
        Surface.of(fixed);
        // In the read-only list the choice is ignored; after a pulse of pending updates, both the
        // combo box and the list still show Scope A.
        combo(fixed, 0).choose(named(scopeB));
        Cinema.current().runPulse();
        assertEquals(named(scopeA), combo(fixed, 0).value.get());
        assertEquals(List.of("Scope A"), names(readOnly));
    }

    @Test
    void unitFilterRowsShowTheAreaOfAChosenUnit() {
        final WList<WOptional<NamedRef>> list = rows(named(unit1), named(scopeA), null);
        // Cell 2 shows the area of the row's unit as the HBox's second child; rows holding an area
        // or nothing show "-" as its first child.
        final ListView<WOptional<NamedRef>> view = ListView.of(list, new ConsolidationUnitFilterProjector(group, server, list, ctx.factory));
        Surface.of(view);
        assertEquals("Scope A", text(((HBox) cell(view, 0, 2)).children().get(1)));
        assertEquals("-", text(((HBox) cell(view, 1, 2)).children().get(0)));
        assertEquals("-", text(((HBox) cell(view, 2, 2)).children().get(0)));

        // Unit 1 is already used in row 0 and the group has the wrong type, so both are refused.
        assertFalse(combo(view, 2).choose(named(unit1)));
        assertFalse(combo(view, 2).choose(named(group)));
        assertEquals("Please choose an element of type 'Consolidation area' or 'Consolidation unit'!", text(combo(view, 2).messageStrip.get()));
        assertTrue(combo(view, 2).choose(named(unit2)));
        assertEquals("Scope B", text(((HBox) cell(view, 2, 2)).children().get(1)));
        assertEquals(List.of("Unit 1", "Scope A", "Unit 2"), names(list));
    }

    /** A table of the entries Revenue and Rebates whose type cells open field's popup, on a surface. */
    private ListView<CategoryTableEntry> categoryTable(TransactionTypeSelectionField field) {
        // The projector writes picked types into the lead-selected entry, so it gets the view's
        // selection before the view goes on a surface.
        final LedgerRef ledger = server.ledger(new LedgerRef(1), "Main ledger", Ledger.LedgerType.GENERAL_LEDGER, null);
        entries.inject(new CategoryTableEntry(named(server.add(ledger, new AccountRef(2), "Revenue"))),
                new CategoryTableEntry(named(server.add(ledger, new AccountRef(3), "Rebates"))));
        final CategoryTableEntryProjector projector = CategoryTableEntryProjector.createWithTransactionType(field, entries);
        final ListView<CategoryTableEntry> view = ListView.of(entries, projector);
        projector.setListSelection(view.selection);
        Surface.of(view);
        return view;
    }

    @Test
    void categoryTableWritesThePickedTypeIntoTheLeadSelectedEntry() {
        final TransactionTypeGroupRef types = server.root(TransactionTypeApi.class, new TransactionTypeGroupRef(100), "Transaction types");
        final TransactionTypeCategoryRef sales = server.add(types, new TransactionTypeCategoryRef(101), "Sales");
        final TransactionTypeRef invoice = server.add(sales, new TransactionTypeRef(102), "Invoice");
        final TransactionTypeSelectionField field = SelectionFieldBuilder.transactionTypeSelectionFieldBuilder(server, server, ctx.factory).build();
        final ListView<CategoryTableEntry> view = categoryTable(field);
        // An entry without a transaction type shows "Please choose" in its type cell.
        assertEquals("Please choose", text(cell(view, 1, 1)));

        view.select(1);
        cell(view, 1, 1).fire();
        // The popup's browser VBox holds the tree as its second child.
        final VBox browser = (VBox) ((VBox) view.surface().popupMenu.get().surface.content).children().get(0);
        final TreeView<?> tree = (TreeView<?>) browser.children().get(1);
        // Space on the group and then on the category opens the tree down to Invoice; firing
        // Invoice picks it for the lead row only.
        row(tree, "Transaction types").pressKeys(Key.KEY_SPACE);
        row(tree, "Sales").pressKeys(Key.KEY_SPACE);
        row(tree, "Invoice").fire();
        assertEquals(named(invoice), entries.get(1).getTransactionType());
        assertNull(entries.get(0).getTransactionType());
        assertEquals(List.of("Rebates", "Invoice"), List.of(text(cell(view, 1, 0)), text(cell(view, 1, 1))));

        // With nothing selected, a new field value reaches no entry, so row 1 keeps Invoice.
        view.select();
        field.value().set(named(sales));
        assertEquals(named(invoice), entries.get(1).getTransactionType());
    }

    @SuppressWarnings("unchecked")
    @Test
    void categoryTableTakesTheSameTypeForAnotherEntry() {
        final TransactionTypeRef invoice = server.add(server.root(TransactionTypeApi.class, new TransactionTypeGroupRef(100), "Transaction types"), new TransactionTypeRef(102), "Invoice");
        final TransactionTypeSelectionField field = SelectionFieldBuilder.transactionTypeSelectionFieldBuilder(server, server, ctx.factory).build();
        final ListView<CategoryTableEntry> view = categoryTable(field);
        // Row 1 and then row 0 get the same type. The second choose still returns true although
        // the field already holds Invoice, so the value reaches row 0 as well.
        for (int row : new int[] {1, 0}) {
            view.select(row);
            cell(view, row, 1).fire();
            assertTrue(((ComboBox<NamedRef>) ((VBox) field.getContainer()).children().get(0)).choose(named(invoice)));
        }
        assertEquals(List.of("Invoice", "Invoice"), List.of(text(cell(view, 0, 1)), text(cell(view, 1, 1))));
    }
}
