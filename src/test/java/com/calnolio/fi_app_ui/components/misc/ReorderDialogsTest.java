/*
 * Checks the define-order dialog on a server group whose children are three levels (Plan, Actual,
 * Budget) and two groups (Group B, Group A). The server hands these out as two sortable lists, one
 * list view each. Entries move up and down within bounds or are sorted by name. OK hands the
 * consumer one permutation per list; the consumer records it and reorders on the server. Abort
 * hands over nothing. The instance initializer builds the tree and relies on the server promise
 * completing in place to set root.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.button;
import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReorderDialogsTest {
    private final Surface surface = Surface.of(VBox.of());
    private final FiServer server = new FiServer();
    private final List<IList<IIntList>> orders = new ArrayList<>();
    private NamedRef root;
    private Dialog dialog;
    private List<ListView<NamedRef>> views;

    {
        AdjustmentLevelGroupRef ref = server.root(AdjustmentLevelElementApi.class, new AdjustmentLevelGroupRef(1, false), "Levels");
        server.add(ref, new AdjustmentLevelRef(2, false), "Plan");
        server.add(ref, new AdjustmentLevelGroupRef(3, false), "Group B");
        server.add(ref, new AdjustmentLevelRef(4, false), "Actual");
        server.add(ref, new AdjustmentLevelRef(5, false), "Budget");
        server.add(ref, new AdjustmentLevelGroupRef(6, false), "Group A");
        server.namedRefList(IList.of(ref)).thenDontWait(l -> root = l.get(0));
    }

    @Test
    void movesEntriesAndHandsTheNewOrderToItsConsumer() {
        show();
        views.get(0).select(2);
        button(dialog, "Up").fire();
        views.get(0).select(0);
        button(dialog, "Down").fire();
        button(dialog, "OK").fire();
        assertTrue(surface.dialogs.isEmpty());
        // Each entry gives the new position of the old element at that index. From [Plan, Actual,
        // Budget] to [Budget, Plan, Actual], Plan goes to 1, Actual to 2 and Budget to 0, giving
        // (1, 2, 0). The groups are untouched: (0, 1).
        assertEquals(List.of(IList.of(IIntList.of(1, 2, 0), IIntList.of(0, 1))), orders);
        assertEquals("[[Budget, Plan, Actual], [Group B, Group A]]", names());
    }

    @Test
    void movesOnlyWithinBoundsSortsByNameAndAbortsWithoutOrder() {
        show();
        views.get(0).select(0);
        // Up on the first row changes nothing.
        button(dialog, "Up").fire();
        assertEquals("Plan", views.get(0).list.get().get(0).name());
        views.get(0).selection.set(ListSelection.of(1, 1, 2));
        // Down with this selection leaves Budget last, so nothing moves.
        button(dialog, "Down").fire();
        assertEquals("Budget", views.get(0).list.get().get(2).name());
        views.get(1).select(1);
        // Selecting in the second view clears the first view's selection, so the buttons act only
        // on the view selected last.
        assertEquals(ListSelection.EMPTY, views.get(0).selection.get());
        button(dialog, "Down").fire();
        button(dialog, "Up").fire();
        assertEquals("Group A", views.get(1).list.get().get(0).name());
        button(dialog, "Alphabetisch").fire();
        // Abort after sorting calls no consumer, so the server order is unchanged for the next
        // show.
        button(dialog, "Abort").fire();
        assertEquals(List.of(), orders);
        show();
        button(dialog, "Alphabetisch").fire();
        button(dialog, "OK").fire();
        // Sorted by name, the levels become [Actual, Budget, Plan], so Plan goes to 2, Actual to 0
        // and Budget to 1: (2, 0, 1). The groups swap: (1, 0).
        assertEquals(IList.of(IIntList.of(2, 0, 1), IIntList.of(1, 0)), orders.get(0));
    }

    private void show() {
        // dialog is assigned inside the callback and injected right after, which needs the promise
        // to have completed synchronously.
        server.getSortableChildrenLists(root).thenDontWait(lists -> dialog = InternalDialogs.showDefineOrderDialog(lists, order -> {
            orders.add(order);
            server.orderChildren(root, order);
        }));
        surface.dialogs.inject(dialog);
        views = (List) find(dialog, ListView.class);
    }

    private String names() {
        List<Object> names = new ArrayList<>();
        server.getSortableChildrenLists(root).thenDontWait(lists -> lists.forEach(l -> names.add(l.stream().map(NamedRef::name).toList())));
        return names.toString();
    }
}
