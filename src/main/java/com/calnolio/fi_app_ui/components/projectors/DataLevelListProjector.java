/*
 * Turns each optional data-level reference in a shared list into one list row with an editable
 * data-level selection field. project builds a new field per row from the DataLevelApi and fills
 * it with the row's current value. Later edits are written into the same WOptional through
 * selectionList.update. The multi-selection consumer and the validator are built from
 * selectionList, so all rows of one projector share that list. The caller-supplied message
 * validator is used inside each row's validator.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.selectionfields.NamedRefSelectionField;
import com.calnolio.fi_app_ui.components.selectionfields.SelectionFieldBuilder;
import com.calnolio.fi_app_ui.components.validators.OptionalNamedRefValidator;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class DataLevelListProjector implements Projector<WOptional<NamedRef>, ListViewElement> {
    private final ComponentFactory componentFactory;
    private final WList<WOptional<NamedRef>> selectionList;
    private final DataLevelApi dataLevelApi;
    /**
     * Combined with selectionList in an OptionalNamedRefValidator for each field. The projector
     * never calls it directly.
     */
    private final MessageStripValidator<WOptional<NamedRef>> messageValidator;

    public DataLevelListProjector(DataLevelApi dataLevelApi,
                                        ComponentFactory componentFactory,
                                        WList<WOptional<NamedRef>> selectionList,
                                        MessageStripValidator<WOptional<NamedRef>> messageValidator) {
        this.componentFactory = componentFactory;
        this.selectionList = selectionList;
        this.dataLevelApi = dataLevelApi;
        this.messageValidator = messageValidator;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull WOptional<NamedRef> selectionOption) {

        final NamedRefSelectionField selectionField = SelectionFieldBuilder
                .dataLevelSelectionFieldBuilder(dataLevelApi, componentFactory)
                .multiSelection(SelectionFieldBuilder.createAdditionalSelectionConsumer(selectionList))
                .validator(new OptionalNamedRefValidator(selectionList, messageValidator))
                .build();
        // getOrNull passes null for an empty row. Setting the value before the listener is
        // registered keeps this initial load from writing back into the option.
        selectionField.value().set(selectionOption.getOrNull());

        selectionField.value().onChanged(event -> {
            // The change goes through the list's update on this row's own option. An empty new
            // value clears the option rather than removing the row.
            selectionList.update(selectionOption, (WOptional<NamedRef> modifiedOption) -> {
                if (event.isNewValuePresent()) {
                    modifiedOption.set(event.newValue());
                } else {
                    modifiedOption.clear();
                }
            });
        });

        // An index cell comes first, then the field container.
        return Projection.of(ListViewElement.of(true, ListViewElementIndex.of(), selectionField.getContainer()));

    }

}
