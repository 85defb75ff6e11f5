/*
 * Holds the partner field checks and the static helpers that the other selection field checks
 * import. The helpers go from a field's container to its combo box, from a component's surface to
 * the open popup browser or menu, and from tree rows to their visible texts. Each check builds a
 * field through a SelectionFieldBuilder factory, attaches it to a Surface, then drives searches,
 * choices, key presses and popups. It asserts the model, the rows and the messages that result.
 * The partner tree is the root Partners with Alpha AG, Beta GmbH and Group West, and Group West
 * holds Alphabet Inc.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.Key;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_api.group.ConsolidationDimensionElementRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.LedgerRef;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.elementfilter.ConsolidationScopesFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NamedRefSelectionFieldTest {
    private final TestContext ctx = new TestContext();
    private final FiServer server = new FiServer();
    private final PartnerGroupRef partners = server.root(PartnerApi.class, new PartnerGroupRef(1), "Partners");
    private final PartnerItemRef alpha = server.add(partners, new PartnerItemRef(2), "Alpha AG");
    private final PartnerItemRef beta = server.add(partners, new PartnerItemRef(3), "Beta GmbH");
    private final PartnerGroupRef west = server.add(partners, new PartnerGroupRef(4), "Group West");
    private final PartnerItemRef alphabet = server.add(west, new PartnerItemRef(5), "Alphabet Inc");

    @SuppressWarnings("unchecked")
    static ComboBox<NamedRef> combo(SelectionField<NamedRef> field) {
        return (ComboBox<NamedRef>) ((VBox) field.getContainer()).children().get(0);
    }

    /** The browser of the open popup: [toolbar, tree view or tab pane]. */
    static VBox browser(Component anchor) {
        // Works only while a popup is open on the anchor's surface; the browser is the first child
        // of that popup's VBox content.
        return (VBox) ((VBox) anchor.surface().popupMenu.get().surface.content).children().get(0);
    }

    /**
     * Fires the button first so its popup menu opens, then takes the Menu from the popup's root
     * pane.
     */
    static Menu menuOf(Component button) {
        button.fire();
        return (Menu) ((PopupMenuRootPane) button.surface().popupMenu.get().surface.content).children().get(0);
    }

    /**
     * Takes the text either from the component itself or from its child with the id "text", which
     * is how tree rows hold their labels.
     */
    static String text(Component c) {
        return ((TextView) (c instanceof TextView ? c : c.lookup(Qid.of("text")))).text.get().value;
    }

    /**
     * Keeps only visible rows, so the children of collapsed nodes are left out of the list.
     */
    static List<String> rows(TreeView<?> view) {
        return view.listViewElements().stream().filter(r -> r.visible.isTrue()).map(NamedRefSelectionFieldTest::text).toList();
    }

    static ListViewElement row(TreeView<?> view, String name) {
        // Finds the first visible row whose text is exactly name.
        return view.listViewElements().firstMatch(r -> r.visible.isTrue() && text(r).equals(name));
    }

    static List<String> names(IList<NamedRef> refs) {
        return refs.stream().map(NamedRef::name).toList();
    }

    static NamedRef named(SelectionField<NamedRef> field, Ref ref) {
        // Looks up the field's own tree node by a bare NamedRef key, so assertions compare against
        // the named value the field holds.
        return field.tree().node(NamedRef.of(ref)).payload();
    }

    @Test
    void partnerFieldSearchesTheTreeAndSetsTheModel() {
        final WOptional<NamedRef> model = WOptional.of();
        final NamedRefSelectionField field = SelectionFieldBuilder.partnerItemSelectionField(server, ctx.factory).model(model).build();
        Surface.of(field.getContainer());
        final ComboBox<NamedRef> combo = combo(field);

        // Matching is by substring at any depth. "be" finds Beta GmbH and also Alphabet Inc, which
        // contains "be".
        assertEquals(List.of("Alpha AG", "Alphabet Inc"), names(combo.search("alpha")));
        assertEquals(List.of("Beta GmbH", "Alphabet Inc"), names(combo.search("be")));
        // The leading underscore anchors the match at the start of the name, so Alphabet Inc no
        // longer matches.
        assertEquals(List.of("Beta GmbH"), names(combo.search("_be")));
        // The star matches any run of characters: "al*c" fits Alphabet Inc, but Alpha AG has no
        // "c".
        assertEquals(List.of("Alphabet Inc"), names(combo.search("al*c")));
        assertEquals(List.of("Alpha AG"), names(combo.search("_al*ag")));
        // The count is 5 because the root Partners and Group West match as well as the three
        // partners.
        assertEquals(5, combo.search("*").size());

        final List<String> waited = new ArrayList<>();
        // The listener is handed model::offChanged, and its promise resolves when the model
        // changes. The callback records the name chosen at that time.
        final PromiseOneShotListener<OptionalChangeEvent<NamedRef>> once = new PromiseOneShotListener<>(model::offChanged);
        model.onChanged(once);
        once.getPendingPromise().thenDontWait(() -> waited.add(model.get().name()));
        // Nothing is recorded until a choice changes the model.
        assertTrue(waited.isEmpty());
        assertTrue(combo.choose(combo.search("_alpha a").get(0)));
        assertEquals(named(field, alpha), model.get());
        assertEquals(List.of("Alpha AG"), waited);
        // Group West is a group, so the partner validator refuses it. The combo shows the refusal
        // in its message strip, and the model keeps Alpha AG.
        assertFalse(combo.choose(named(field, west)));
        assertEquals("Please choose an element of type 'Partner'!", text(combo.messageStrip.get().content));
        assertEquals(named(field, alpha), model.get());
        // Setting the model from outside updates the combo's shown value too.
        model.set(named(field, beta));
        assertEquals("Beta GmbH", combo.value.get().name());
    }

    @Test
    void expandAndCollapseAllAndSpaceActOnThePopupTree() {
        final NamedRefSelectionField field = SelectionFieldBuilder.partnerItemSelectionField(server, ctx.factory).build();
        Surface.of(field.getContainer());
        // The popup starts with only the collapsed root.
        combo(field).search("");
        final VBox browser = browser(combo(field));
        final TreeView<?> view = (TreeView<?>) browser.children().get(1);
        assertEquals(List.of("Partners"), rows(view));

        // In the first toolbar menu, item 0 expands every level and item 1 collapses the whole
        // tree.
        final Menu menu = menuOf(((HBox) browser.children().get(0)).children().get(0));
        menu.children().get(0).fire();
        assertEquals(List.of("Partners", "Alpha AG", "Beta GmbH", "Group West", "Alphabet Inc"), rows(view));
        menu.children().get(1).fire();
        assertEquals(List.of("Partners"), rows(view));

        // Space expands a row by one level only. Group West appears but stays collapsed.
        row(view, "Partners").pressKeys(Key.KEY_SPACE);
        assertEquals(List.of("Partners", "Alpha AG", "Beta GmbH", "Group West"), rows(view));
        row(view, "Alpha AG").pressKeys(Key.KEY_SPACE);
        // Space on the leaf Alpha AG changes nothing. On Group West it adds Alphabet Inc, giving 5
        // rows.
        row(view, "Group West").pressKeys(Key.KEY_SPACE);
        assertEquals(5, rows(view).size());
        // Collapsing the root hides every row below it again.
        row(view, "Partners").pressKeys(Key.KEY_SPACE);
        assertEquals(List.of("Partners"), rows(view));
    }

    @Test
    void showPopupOpensAtAnotherComponentAndReportsPicksWhileOpen() {
        final WOptional<NamedRef> model = WOptional.of();
        final NamedRefSelectionField field = SelectionFieldBuilder.partnerItemSelectionField(server, ctx.factory).model(model).build();
        final Button anchor = ctx.factory.createButton(Button.Type.COMPONENT_PRIMARY, "Partner");
        final Surface surface = Surface.of(anchor);
        model.set(named(field, beta));
        final List<NamedRef> picked = new ArrayList<>();

        // Opening the popup at another component clears the model, and the popup belongs to that
        // button.
        field.showPopup(anchor, e -> picked.add(e.newValueOrNull()));
        assertTrue(model.isNull());
        assertSame(anchor, surface.popupMenu.get().owner);
        final TreeView<?> view = (TreeView<?>) browser(anchor).children().get(1);
        row(view, "Partners").pressKeys(Key.KEY_SPACE);
        // Firing a row reports the pick to the listener and closes the popup.
        row(view, "Alpha AG").fire();
        assertEquals(List.of(named(field, alpha)), picked);
        assertFalse(surface.popupMenu.isPresent());
        // After the popup has closed, model changes no longer reach the listener, so the count
        // stays 1.
        model.set(named(field, beta));
        assertEquals(1, picked.size());
    }

    @Test
    void scopeFieldFiltersTheTreeLeadsWithANodeAndInsertsExtraPicksAfterTheRow() {
        final GroupRef group = server.root(new GroupRef(10), new GroupRef(10), "Group");
        final ConsolidationScopeRef a = server.add(group, new ConsolidationScopeRef(11), "Scope A");
        server.add(a, new ConsolidationUnitRef(12), "Unit 1");
        final ConsolidationScopeRef b = server.add(group, new ConsolidationScopeRef(13), "Scope B");
        final ConsolidationScopeRef c = server.add(group, new ConsolidationScopeRef(14), "Scope C");
        // The leading node uses a scope ref that the server tree does not hold.
        final NamedRef none = NamedRef.of(new ConsolidationScopeRef(99), "No scope", "", 21);
        final WList<WOptional<NamedRef>> list = WList.of();
        final NamedRefSelectionField field = SelectionFieldBuilder.consolidationScopeSelectionField(server, group, ctx.factory)
                .treeFilter(ConsolidationScopesFilter.INSTANCE)
                .withLeadingNode(none)
                .multiSelection(SelectionFieldBuilder.createAdditionalSelectionConsumer(list))
                .build();
        // The leading node comes before the scopes. The filter drops Unit 1, leaving 5 nodes:
        // Group, No scope and Scope A, B and C.
        assertEquals(List.of("No scope", "Scope A", "Scope B", "Scope C"),
                field.tree().root().children().map(n -> n.payload().name()).stream().toList());
        assertEquals(5, field.tree().nodes().count());
        // The list starts with Scope A and Scope B in two slots.
        list.inject(WOptional.of(named(field, a)), WOptional.of(named(field, b)));
        final ComboBox<NamedRef> combo = combo(field);

        // The first pick fills the first slot, and the extra picks go in right after it. So A, C
        // and none are placed first, and B moves to the end.
        assertTrue(combo.choose(named(field, a), named(field, c), none));
        assertEquals(List.of("Scope A", "Scope C", "No scope", "Scope B"), list.stream().map(o -> o.get().name()).toList());
        // Both picks are accepted, yet the list keeps four entries.
        assertTrue(combo.choose(NamedRef.of(new ConsolidationScopeRef(98), "Other", "", 21), none));
        assertEquals(4, list.size());
        // The root group is not a scope, so the choice is refused.
        assertFalse(combo.choose(field.tree().root().payload()));
    }

    @Test
    void eachFactoryOffersItsTreeAndChecksTheKind() {
        final Ref set = new GroupRef(20);
        server.root(set, set, "Dimension");
        final LedgerRef ledger = server.add(set, new LedgerRef(21), "Ledger");
        final ConsolidationDimensionElementRef element = server.add(set, new ConsolidationDimensionElementRef(22), "Element");
        final NamedRefSelectionField dimension = SelectionFieldBuilder.consolidationDimensionSelectionField(server, set, ctx.factory).build();
        Surface.of(dimension.getContainer());
        // "le" finds Element but not Ledger, although both names contain it.
        assertEquals(List.of("Element"), names(combo(dimension).search("le")));
        assertTrue(combo(dimension).choose(named(dimension, element)));
        // The dimension field holds Ledger in its tree but refuses to choose it.
        assertFalse(combo(dimension).choose(named(dimension, ledger)));

        final DataLevelRef level = server.add(server.root(DataLevelApi.class, new DataLevelRef(30), "Data levels"), new DataLevelRef(31), "Actual");
        final NamedRefSelectionField dataLevel = SelectionFieldBuilder.dataLevelSelectionFieldBuilder(server, ctx.factory).build();
        assertTrue(combo(dataLevel).choose(named(dataLevel, level)));
        // The data level field refuses a node taken from the dimension field's tree.
        assertFalse(combo(dataLevel).choose(named(dimension, element)));
    }
}
