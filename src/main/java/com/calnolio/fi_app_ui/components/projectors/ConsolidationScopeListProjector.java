/*
 * Shows each optional reference in a shared list as a list row with a consolidation-scope
 * selection field. The field comes from SelectionFieldBuilder with the projector's edit mode and a
 * scope tree filter. Its validator accepts only ConsolidationScopeRef selections. Edits in the
 * field are written straight into the row's WOptional. The static validator and the per-row fields
 * share nothing but the selectionList given to the constructor.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.group.ConsolidationScopeRef;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.validators.OptionalNamedRefValidator;
import com.calnolio.fi_app_ui.elementfilter.ConsolidationScopesFilter;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ConsolidationScopeListProjector implements Projector<WOptional<NamedRef>, ListViewElement> {
    /**
     * The %s placeholder is filled with the translated CONSOLIDATION_AREA label, so the English
     * message reads "Please choose an element of type 'Consolidation area'!".
     */
    @UIText(UIText.Language.EN)
    public static final String PROMPT_CHOOSE_CONSOLIDATION_SCOPE = "Please choose an element of type '%s'!";

    @UIText(UIText.Language.EN)
    private static final String CONSOLIDATION_AREA = "Consolidation area";

    private final FiCoActorApi                         actorApi;
    private final GroupRef                             group;
    private final ComponentFactory                     componentFactory;
    private final RBoolean                             editMode;
    private final WList<WOptional<NamedRef>>           selectionList;


    /**
     * Returns null for an empty option or for a reference whose ref is a ConsolidationScopeRef.
     * Only a present, non-scope reference produces an ERROR strip. The list argument is not used.
     */
    private static final MessageStripValidator<WOptional<NamedRef>> consolidationScopeValidator = (list, selectionOption) -> {
        if (selectionOption.isPresent() && !(selectionOption.get().getRef() instanceof ConsolidationScopeRef)) {
            return MessageStrip.of(MessageStrip.Type.ERROR, Text.of(UILocale.translate_en(PROMPT_CHOOSE_CONSOLIDATION_SCOPE, UILocale.translate_en(CONSOLIDATION_AREA))), false);
        }

        return null;
    };

    public ConsolidationScopeListProjector(final FiCoActorApi actorApi,
                                           final GroupRef group,
                                           final @NotNull ComponentFactory componentFactory,
                                           final RBoolean editMode,
                                           final @NotNull WList<WOptional<NamedRef>> selectionList) {
        this.actorApi = actorApi;
        this.group = group;
        this.componentFactory = componentFactory;
        this.editMode = editMode;
        this.selectionList = selectionList;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull WOptional<NamedRef> selectionOption) {
        // One new field is built per row. The field's edit mode follows the shared editMode flag.
        // Its tree is narrowed by ConsolidationScopesFilter.INSTANCE, and its multi-selection
        // consumer and validator are both tied to selectionList.
        final NamedRefSelectionField selectionField =
                SelectionFieldBuilder.consolidationScopeSelectionField(actorApi, group, componentFactory)
                        .editMode(editMode)
                        .validator(new OptionalNamedRefValidator(selectionList, consolidationScopeValidator))
                        .treeFilter(ConsolidationScopesFilter.INSTANCE)
                        .multiSelection(SelectionFieldBuilder.createAdditionalSelectionConsumer(selectionList))
                        .build();

        // The field is filled only when the option holds a value, so an empty row leaves the field
        // at whatever default the builder gives it.
        if (selectionOption.isPresent()) {
            selectionField.value().set(selectionOption.get());
        }


        // Registered after the initial value is set, so filling the field does not trigger this
        // handler. The handler sets or clears the option object itself instead of going through
        // selectionList.update.
        selectionField.value().onChanged(event -> {
                            if (event.isNewValuePresent()) {
                                selectionOption.set(event.newValue());
                            } else {
                                selectionOption.clear();
                            }
                        }
        );


        // The row shows an index cell followed by the field container.
        return Projection.of(ListViewElement.of(true, ListViewElementIndex.of(),
                selectionField.getContainer())
        );
    }


}
