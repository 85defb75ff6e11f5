/*
 * Exercises the list editor over a shared observable list of named references, driving add,
 * delete, move, copy and paste through keys, the popup menu, the header toolbar and list actions.
 * Each check then reads the model list back as names. The fields build one editor, its list view
 * and a surface for each test instance. The surface is required because the menu helper opens the
 * view's popup and finds it on that surface. The paste test also installs a validator and writes
 * foreign content to the shared clipboard to check that refused pastes leave the list unchanged.
 */
package com.calnolio.fi_app_ui.components.listeditor;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabularHBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.Key;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStrips;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

class ListEditorTest {
    /**
     * The model the editor mutates; assertions read this list, not the view's rows.
     */
    private final WList<NamedRef> items = WList.of();
    private final ListEditor<NamedRef> editor = new ListEditor<>(NamedRef.class, items, new NamedRefProjector<>(false));
    private final ListView<NamedRef> view = editor.listView();
    /**
     * Without a surface there is no popup menu for the menu helper to read.
     */
    private final Surface surface = Surface.of(editor.root());

    @Test
    void addsDeletesAndMovesRows() {
        items.inject(row(1, "Cash"), row(2, "Loan"));
        List<Component> parents = new ArrayList<>();
        // Both arguments of row are evaluated before inject, so with two rows present the first
        // add appends oid 3 named "Row2", then "Row3" and "Row4".
        editor.setAddActionSupplier(parent -> {
            parents.add(parent);
            items.inject(row(items.size() + 1, "Row" + items.size()));
        }).setEmptyRowSupplier(() -> row(9, "")).header(TabularHBox.of(TextView.of("Account")));
        // The toolbar buttons sit in the second child of the first child of the tabular header.
        // The trace below is consistent with index 0 adding, 1 deleting, 2 moving up and 3 moving
        // down.
        List<Component> toolbar = ((HBox) ((HBox) ((TabularHBox) view.header.get()).children().get(0)).children().get(1)).children().stream().toList();
        // Insert, the "Add row" menu entry and the toolbar button each call the supplier once: the
        // first two pass the view as parent, the button passes itself.
        view.pressKeys(Key.KEY_INSERT);
        menu("Add row").fire();
        toolbar.get(0).fire();
        assertEquals(List.of(view, view, toolbar.get(0)), parents);
        assertEquals("[Cash, Loan, Row2, Row3, Row4]", names());

        // Rows 1 and 3 (Loan, Row3) go, leaving [Cash, Row2, Row4] with the lead on Row2 at index
        // 1, which the toolbar delete then removes.
        view.select(1, 3);
        view.listAction(ListActionEvent.Type.DELETE);
        assertEquals("[Cash, Row2, Row4]", names());
        assertEquals(1, view.selection.get().leadingIndex());
        toolbar.get(1).fire();
        assertEquals("[Cash, Row4]", names());

        view.select(1);
        // Row4 rises to index 0. The toolbar move-up at the top changes nothing. One move down
        // restores [Cash, Row4], and the menu and list-action move-downs on the last row are
        // no-ops.
        view.listAction(ListActionEvent.Type.MOVE_UP);
        toolbar.get(2).fire();
        assertEquals("[Row4, Cash]", names());
        toolbar.get(3).fire();
        menu("Move row down").fire();
        view.listAction(ListActionEvent.Type.MOVE_DOWN);
        assertEquals("[Cash, Row4]", names());

        view.select(0);
        view.listViewElements().get(0).pressKeys(Key.KEY_DOWN);
        assertEquals(1, view.selection.get().leadingIndex());
        // Down on the last row appends the empty row from the supplier (name "") and selects it at
        // index 2.
        view.listViewElements().get(1).pressKeys(Key.KEY_DOWN);
        assertEquals("[Cash, Row4, ]", names());
        assertEquals(2, view.selection.get().leadingIndex());
        menu("Delete row").fire();
        assertEquals("[Cash, Row4]", names());
    }

    @Test
    void copiesAndPastesThroughTheClipboardUnlessTheValidatorRefuses() {
        items.inject(row(1, "Cash"), row(2, "Bank"), row(3, "Loan"));
        // Rows 0 and 2 are copied; paste appends equal but distinct instances after the last row.
        view.select(0, 2);
        menu("Copy").fire();
        menu("Paste").fire();
        assertEquals("[Cash, Bank, Loan, Cash, Loan]", names());
        assertEquals(items.get(0), items.get(3));
        assertNotSame(items.get(0), items.get(3));

        view.select(1);
        menu("Copy").fire();
        // Returns a strip for a row already in the list and null to accept. Pasting Bank again is
        // refused and the strip appears on the view.
        editor.setPasteValidator((list, row) -> list.contains(row) ? MessageStrips.noDuplicate(row.name()) : null);
        menu("Paste").fire();
        assertEquals(5, items.size());
        assertEquals("The element 'Bank' has already been chosen. Please choose different elements!",
            ((TextView) view.messageStrip.get().content).text.get().value);

        // Once Bank is removed, the same clipboard content pastes. Plain text on the clipboard
        // then adds nothing.
        items.extractAtReturningElement(1);
        menu("Paste").fire();
        assertEquals("[Cash, Loan, Cash, Loan, Bank]", names());
        Cinema.current().clipboard().save(Text.of("Bank"));
        menu("Paste").fire();
        assertEquals(5, items.size());
    }

    /**
     * Reopens the popup each call and searches every menu group for the button whose text matches,
     * throwing if none does.
     */
    private MenuButton menu(String text) {
        view.requestPopup();
        Menu menu = (Menu) ((PopupMenuRootPane) surface.popupMenu.get().surface.content).children().get(0);
        return menu.children().stream().flatMap(g -> ((MenuGroup) g).children().stream()).map(MenuButton.class::cast)
            .filter(b -> b.text.get().value.equals(text)).findFirst().orElseThrow();
    }

    private String names() {
        return items.stream().map(NamedRef::name).toList().toString();
    }

    private static NamedRef row(long oid, String name) {
        return NamedRef.of(new AccountRef(oid), name, "", 0);
    }
}
