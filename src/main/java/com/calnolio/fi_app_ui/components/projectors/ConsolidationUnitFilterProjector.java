/*
 * Shows each optional reference in a shared list as a row with two parts: a selection field that
 * accepts consolidation units or scopes, and a column naming the scope the selection belongs to.
 * project builds the field, copies edits back into the row's WOptional, and calls
 * refreshScopeColumn both at the start and after every change. When a non-scope is selected,
 * refreshScopeColumn waits for the field's observed tree and shows the nearest scope ancestor's
 * icon and name. A reference check drops results that arrive after the selection has moved on.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.ConsolidationUnitRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.validators.OptionalNamedRefValidator;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ConsolidationUnitFilterProjector implements Projector<WOptional<NamedRef>, ListViewElement> {
    @UIText(UIText.Language.EN) public static final String CONSOLIDATION_SCOPE  = "Consolidation area";
    @UIText(UIText.Language.EN) public static final String CONSOLIDATION_UNIT   = "Consolidation unit";

    /**
     * %1$s receives the translated scope label and %2$s the translated unit label, in the order of
     * the IList built in the validator below.
     */
    @UIText(UIText.Language.EN)
    private static final String PROMPT_CHOOSE_SCOPE_OR_UNIT = "Please choose an element of type '%1$s' or '%2$s'!";


    private final GroupRef group;
    private final FiCoActorApi actorApi;
    private final WList<WOptional<NamedRef>> selectionList;
    private final ComponentFactory componentFactory;

    /**
     * Returns null when the option is empty or holds a unit or a scope reference. Any other kind
     * of reference yields an ERROR strip that names both allowed types.
     */
    private static final MessageStripValidator<WOptional<NamedRef>> unitOrScopeValidator = (list, selectionOption) -> {
        if (selectionOption.isPresent() &&
                !(selectionOption.get().getRef() instanceof ConsolidationUnitRef) &&
                !(selectionOption.get().getRef() instanceof ConsolidationScopeRef)) {

            return MessageStrip.of(
                MessageStrip.Type.ERROR,
                Text.of(UILocale.translate_en(PROMPT_CHOOSE_SCOPE_OR_UNIT, IList.of(
                    UILocale.translate_en(CONSOLIDATION_SCOPE),
                    UILocale.translate_en(CONSOLIDATION_UNIT)
                ))), false);
        }

        return null;
    };

    public ConsolidationUnitFilterProjector(final GroupRef group, final FiCoActorApi actorApi,
                                            final WList<WOptional<NamedRef>> selectionList,
                                            final @NotNull ComponentFactory componentFactory) {
        this.group = group;
        this.actorApi = actorApi;
        this.selectionList = selectionList;
        this.componentFactory = componentFactory;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull WOptional<NamedRef> selectionOption) {
        // Uses the same builder as the scope list, without a tree filter. The validator widens the
        // accepted kinds to units as well as scopes.
        final NamedRefSelectionField selectionField =
                SelectionFieldBuilder.consolidationScopeSelectionField(actorApi, group, componentFactory)
                        .validator(new OptionalNamedRefValidator(selectionList, unitOrScopeValidator))
                        .multiSelection(SelectionFieldBuilder.createAdditionalSelectionConsumer(selectionList))
                        .build();
        // Filled by refreshScopeColumn, both for the initial value and after each change.
        final HBox scopeColumn = HBox.of();

        // Set before the change listener is registered, so loading the initial value does not
        // trigger the handler.
        if (selectionOption.isPresent()) {
            selectionField.value().set(selectionOption.get());
        }
        // Runs once for the starting value, so a row that loads with a unit already shows its
        // scope, or "-" when the row is empty.
        refreshScopeColumn(selectionOption, scopeColumn, selectionField);


        selectionField.value().onChanged(event -> {
            if (event.isNewValuePresent()) {
                selectionOption.set(event.newValue());
            } else {
                selectionOption.clear();
            }
            // Runs after the option is updated, because refreshScopeColumn reads the selection
            // from selectionOption, not from the event.
            refreshScopeColumn(selectionOption, scopeColumn, selectionField);
        });

        // The row has three parts: an index cell, the field container, and the scope column.
        return Projection.of(ListViewElement.of(true,
            ListViewElementIndex.of(),
            selectionField.getContainer(),
            scopeColumn)
        );
    }

    private void refreshScopeColumn(@NotNull WOptional<NamedRef> selectionOption, HBox scopeColumn, NamedRefSelectionField selectionField) {
        // Cleared first, so stale content never stays next to a new selection. If the asynchronous
        // lookup later finds no scope, the column stays empty.
        scopeColumn.children().clear();

        // A scope reference is its own scope, so it falls to the else branch and shows "-". So
        // does an empty option.
        if (selectionOption.isPresent() &&
                !(selectionOption.get().getRef() instanceof ConsolidationScopeRef)) {

            // Captured before the asynchronous call, so the callback can check whether the
            // selection is still the same object when the tree arrives.
            final NamedRef selected = selectionOption.get();
            selectionField.observedTree().asPromise().thenDontWait(tree -> {
                // Takes the first ancestor, in the order ancestors() yields them, whose reference
                // is a scope. If there is none, or the selection has changed since, the column
                // stays as it is.
                var node = tree.node(selected).ancestors()
                    .firstMatchOrNull(ancestor -> ancestor.payload().getRef() instanceof ConsolidationScopeRef);

                // Uses reference identity, not equality. If the user picks another entry before
                // the tree resolves, even one equal to the old one, the late result is dropped.
                // That keeps an older lookup from overwriting the column of a newer selection.
                if (node != null && selected == selectionOption.getOrNull()) {
                    scopeColumn.children().inject(
                        IconView.of(node.payload().iconSource()),
                        TextView.of(node.payload().name())
                    );
                }
            }).comment(ConsolidationUnitFilterProjector.class, "updateConsolidationScopeColumn",
                    "ConsolidationUnitFilterProjector.java", 126);
        } else {
            // A single dash marks that there is no owning scope to show.
            scopeColumn.children().inject(TextView.of("-"));
        }
    }
}
