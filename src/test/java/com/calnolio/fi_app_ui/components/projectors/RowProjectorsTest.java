/*
 * Checks row projectors. Enum projectors render a translated label as the row's first text view.
 * Retrieval-option projectors built from the test factory retranslate when the locale changes. The
 * named-ref node projector applies a rename update to a shown node, while a node rejected by its
 * filter is projected as an invisible row. Each projection exposes the component that the
 * assertions inspect directly.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.tree.BeamableNodeUpdate;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.category.Category;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefUpdate;
import com.calnolio.fi_api.group.ConsolidationScopeRetrievalOptions;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions;
import com.calnolio.fi_api.period.PeriodType;
import com.calnolio.fi_app_ui.TestContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class RowProjectorsTest {

    /**
     * List rows from these projectors keep their label in the first child.
     */
    private static String text(Component row) {
        return ((TextView) ((ListViewElement) row).children().get(0)).text.get().value;
    }

    @Test
    void enumAndRetrievalRowsShowTranslatedNames() {
        assertEquals("Credit", text(EnumProjectors.DEBIT_CREDIT_TYPE_PROJECTOR.project(Category.DebitCreditType.CREDIT).component));
        assertEquals("Percentage", text(EnumProjectors.DATA_TYPE_PROJECTOR.project(Category.DataType.PERCENTAGE).component));
        // The balance type without carry-forward is labelled just "Balance".
        assertEquals("Balance", text(EnumProjectors.PERIOD_TYPE_PROJECTOR.project(PeriodType.BALANCE_WITHOUT_CARRY_FORWARD).component));

        final TestContext ctx = new TestContext();
        final WList<ConsolidationScopeRetrievalOptions.FilterMode> scopes = WList.of();
        scopes.inject(ConsolidationScopeRetrievalOptions.FilterMode.values());
        final ListView<?> scopeView = ListView.of(scopes, new ConsolidationScopeRetrievalProjector(ctx.factory));
        final WList<GroupHistoryRetrievalOptions.FilterMode> versions = WList.of();
        versions.inject(GroupHistoryRetrievalOptions.FilterMode.values());
        final ListView<?> versionView = ListView.of(versions, new GroupHistoryRetrievalProjector(ctx.factory));
        // Each view is attached to its own surface before the locale change that the assertions
        // depend on.
        Surface.of(scopeView);
        Surface.of(versionView);

        ctx.factory.support.localeChanged(Locale.of(LanguageTag.of("de")));
        assertEquals("All consolidation areas(de)", text(scopeView.listViewElements().get(0)));
        // Rows follow the enum's value order; index 1 of the version filter modes reads "Current
        // version".
        assertEquals("Current version(de)", text(versionView.listViewElements().get(1)));
    }

    @Test
    void aRenameReachesShownNodesAndPassesHiddenOnes() {
        final NamedRef root = NamedRef.of(new FolderRef(1), "Root", "", 0);
        final NamedRef hidden = NamedRef.of(new FolderRef(2), "Hidden", "", 0);
        final WTree<NamedRef> tree = WTree.of(root).add(root, hidden);
        // The predicate shows every ref except hidden.
        final NamedRefNodeProjector<NamedRef> projector = new NamedRefNodeProjector<>(ref -> ref != hidden, false);
        final Projection<ListViewElement> shown = projector.project(tree.node(root));
        final Projection<ListViewElement> empty = projector.project(tree.node(hidden));
        // The mapper turns a node update carrying the new name into one update that applies to any
        // projection of this projector.
        final Update<Projection<ListViewElement>> rename = projector.updateMapper().apply(new BeamableNodeUpdate<>(new NamedRefUpdate("Renamed", "")));
        rename.apply(shown);
        // Applying the rename to the filtered-out projection is tolerated, and the row stays
        // invisible.
        rename.apply(empty);
        // Node rows keep the name in the second child, unlike the list rows above.
        assertEquals("Renamed", ((TextView) shown.component.children().get(1)).text.get().value);
        assertFalse(empty.component.visible.isTrue());
    }
}
