/*
 * Turns each optional adjustment-level reference in a shared list into one list row that holds an
 * editable selection field. For each row, project builds a new field with SelectionFieldBuilder
 * and fills it with the row's current value. Every later edit goes back into that same WOptional
 * through selectionList.update, so the change is made through the list. The multi-selection
 * consumer and the validator are both built from selectionList, so every row's field works against
 * the one shared list passed to the constructor.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.validators.OptionalNamedRefValidator;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AdjustmentLevelListProjector implements Projector<WOptional<NamedRef>, ListViewElement> {
    private final ComponentFactory componentFactory;
    private final WList<WOptional<NamedRef>> selectionList;
    private final AdjustmentLevelElementApi adjustmentLevelApi;
    /**
     * Not used on its own: project wraps it in an OptionalNamedRefValidator together with
     * selectionList for each row's field.
     */
    private final MessageStripValidator<WOptional<NamedRef>> messageValidator;

    public AdjustmentLevelListProjector(AdjustmentLevelElementApi adjustmentLevelApi,
                                        ComponentFactory componentFactory,
                                        WList<WOptional<NamedRef>> selectionList,
                                        MessageStripValidator<WOptional<NamedRef>> messageValidator) {
        this.componentFactory = componentFactory;
        this.selectionList = selectionList;
        this.adjustmentLevelApi = adjustmentLevelApi;
        this.messageValidator = messageValidator;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull WOptional<NamedRef> selectionOption) {

        final NamedRefSelectionField selectionField = SelectionFieldBuilder
                .adjustmentLevelElementSelectionField(adjustmentLevelApi, componentFactory)
                .multiSelection(SelectionFieldBuilder.createAdditionalSelectionConsumer(selectionList))
                .validator(new OptionalNamedRefValidator(selectionList, messageValidator))
                .build();
        // An empty option is passed as null. The value is set before the change listener below is
        // registered, so filling the field with its starting value does not write back into the
        // option.
        selectionField.value().set(selectionOption.getOrNull());

        selectionField.value().onChanged(event -> {
            // The edit is applied through selectionList.update on this row's own option object.
            // When the field is cleared, the option is emptied, but the row stays in the list.
            selectionList.update(selectionOption, (WOptional<NamedRef> modifiedOption) -> {
                if (event.isNewValuePresent()) {
                    modifiedOption.set(event.newValue());
                } else {
                    modifiedOption.clear();
                }
            });
        });

        // The row shows an index cell followed by the selection field's container.
        return Projection.of(ListViewElement.of(true, ListViewElementIndex.of(), selectionField.getContainer()));

    }

}
