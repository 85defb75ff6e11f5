// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shows one row per item of a WList, made by the projector (one Projection per item, in list order). It follows the
 * list: rows of items that stay (by identity) are kept, new items are projected, an updated item (WList.update) is
 * projected anew, and the projection of an item that goes is discarded. The selection follows the rows it selects;
 * selected rows have STATE_SELECTED, the lead row STATE_LEAD_SELECTED. The placeholder is shown while there is no row.
 */
public final class ListView<T> extends Component {
    public final RObject<WList<T>> list;
    public final WObject<ListSelection> selection = WObject.of(ListSelection.EMPTY);
    public final WObject<ListSelectionMode> selectionMode = WObject.of(ListSelectionMode.SINGLE);
    public final WOptional<Component> header = WOptional.of();
    public final WOptional<Component> placeholder = WOptional.of();
    public final WOptional<MessageStrip> messageStrip = WOptional.of();
    /** Receives the list commands (null: none). */
    public Consumer<ListActionEvent<T>> onListAction;
    /** The part that holds the rows. */
    public final ListViewBody body = new ListViewBody();

    private final Projector<T, ListViewElement> projector;
    private final WList<ListViewElement> rows = WList.of();
    private List<T> shown = new ArrayList<>();
    private List<Projection<ListViewElement>> projections = new ArrayList<>();

    private ListView(WList<T> items, Projector<T, ListViewElement> projector) {
        this.list = IObject.of(items);
        this.projector = projector;
        adopt(body);
        part(header);
        part(messageStrip);
        placeholder.onChanged(e -> {
            if (e.oldValueOrNull() != null) release(e.oldValueOrNull());
            showPlaceholder();
        });
        selection.onChanged(e -> markRows());
        items.onListChanged(e -> follow(e.updated()));
        follow(null);
    }

    public static <T> ListView<T> of(WList<T> items, Projector<T, ListViewElement> projector) { return new ListView<>(items, projector); }

    public RList<ListViewElement> listViewElements() { return rows; }

    public void selectAndFocus(int index) {
        selection.set(ListSelection.of(index, index));
        rows.get(index).requestFocus();
    }

    /** User means: selects these rows (SINGLE mode: only the first), led by the first; none deselects. */
    public void select(int... indices) {
        if (enabled()) {
            selection.set(indices.length == 0 ? ListSelection.EMPTY
                : ListSelection.of(indices[0], selectionMode.get() == ListSelectionMode.SINGLE ? new int[]{indices[0]} : indices));
        }
    }

    /** User means: gives a list command (as its key would) to onListAction; returns whether it was consumed. */
    public boolean listAction(ListActionEvent.Type type) {
        ListActionEvent<T> event = new ListActionEvent<>(type);
        if (enabled() && onListAction != null) onListAction.accept(event);
        return event.isConsumed();
    }

    /** Framework helper: edits list, keeping its elements by identity, until it holds target's elements in order. */
    public static <E> void sync(WList<E> list, List<? extends E> target) {
        for (int i = list.size() - 1; i >= 0; i--) if (indexOf(target, list.get(i)) < 0) list.extractAtReturningElement(i);
        for (int i = 0; i < target.size(); i++) {
            int at = indexOf(list, target.get(i));
            if (at < 0) list.injectAt(i, target.get(i)); else if (at != i) list.move(at, i, 1);
        }
    }

    private void follow(T updated) {
        List<T> now = new ArrayList<>();
        list.get().forEach(now::add);
        int[] from = new int[now.size()];
        boolean[] kept = new boolean[shown.size()];
        for (int i = 0; i < now.size(); i++) {
            from[i] = -1;
            for (int j = 0; j < shown.size() && from[i] < 0; j++) {
                if (!kept[j] && shown.get(j) == now.get(i)) {
                    kept[j] = true;
                    from[i] = j;
                }
            }
        }
        for (int j = 0; j < shown.size(); j++) if (!kept[j]) projections.get(j).discard();
        List<Projection<ListViewElement>> next = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            Projection<ListViewElement> p = from[i] < 0 ? null : projections.get(from[i]);
            if (p != null && now.get(i) == updated) p.discard();
            next.add(p == null || now.get(i) == updated ? projector.project(now.get(i)) : p);
        }
        ListSelection old = selection.get();
        List<Integer> selected = new ArrayList<>();
        int lead = -1;
        for (int i = 0; i < now.size(); i++) {
            if (from[i] >= 0 && isSelected(old, from[i])) selected.add(i);
            if (from[i] >= 0 && from[i] == old.leadingIndex()) lead = i;
        }
        shown = now;
        projections = next;
        List<ListViewElement> elements = next.stream().map(p -> p.component).toList();
        sync(rows, elements);
        sync(body.children(), elements);
        showPlaceholder();
        selection.set(selected.isEmpty() ? ListSelection.EMPTY
            : ListSelection.of(lead >= 0 ? lead : selected.get(0), selected.stream().mapToInt(Integer::intValue).toArray()));
        markRows();
    }

    private void showPlaceholder() {
        Component p = placeholder.getOrNull();
        if (p != null && rows.isEmpty()) adopt(p); else if (p != null) release(p);
    }

    private void markRows() {
        ListSelection s = selection.get();
        for (int i = 0; i < rows.size(); i++) {
            ListViewElement row = rows.get(i);
            if (isSelected(s, i)) row.states.present(States.STATE_SELECTED); else row.states.absent(States.STATE_SELECTED);
            if (i == s.leadingIndex()) row.states.present(States.STATE_LEAD_SELECTED); else row.states.absent(States.STATE_LEAD_SELECTED);
        }
    }

    private void part(WOptional<? extends Component> slot) {
        slot.onChanged(e -> {
            if (e.oldValueOrNull() != null) release(e.oldValueOrNull());
            if (e.newValueOrNull() != null) adopt(e.newValueOrNull());
        });
    }

    private static boolean isSelected(ListSelection s, int index) { return s.ranges().ranges.anyMatch(r -> r.contains(index)); }

    private static int indexOf(Iterable<?> items, Object x) {
        int i = 0;
        for (Object o : items) {
            if (o == x) return i;
            i++;
        }
        return -1;
    }
}
