/*
 * Builds list editors whose rows are optional named references, one editor for data levels and one
 * for adjustment levels, both through a shared private builder. The builder wires a header row, an
 * add-entry button shown as placeholder while the list is empty, insertion of empty rows after the
 * selection, and a paste validator. The paste validator rejects a present row that is already in
 * the list and otherwise defers to a supplied MessageStripValidator. The nested
 * MessageStripValidators produce such validators: each accepts empty rows and rejects a present
 * row whose reference has the wrong type, with a translated error strip.
 */
package com.calnolio.fi_app_ui.components.listeditor;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.TabularHBox;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview.ListViewElementIndex;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.TextView;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.datalevel.DataLevelApi;
import com.calnolio.fi_api.datalevel.DataLevelRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStrips;
import com.calnolio.fi_app_ui.components.projectors.AdjustmentLevelListProjector;
import com.calnolio.fi_app_ui.components.projectors.DataLevelListProjector;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class NamedRefListEditorFactory {

    /**
     * These labels are used both as editor header text and as parameters of validation messages,
     * so changing one changes both places; the group label appears only in a message.
     */
    @UIText(UIText.Language.EN)
    private static final String adjustmentLevelLabel = "Adjustment level";
    @UIText(UIText.Language.EN)
    private static final String adjustmentLevelGroupLabel = "Adjustment level group";
    @UIText(UIText.Language.EN)
    private static final String dataLevelLabel = "Data level";

    private NamedRefListEditorFactory() { }

    /**
     * The same list and validator go to both the projector and the editor, so rows edited through
     * the projector and rows inserted by the editor land in one list and are checked by one rule.
     */
    @NotNull
    public static ListEditor<WOptional<NamedRef>> dataLevelListEditor(ComponentFactory cf, WList<WOptional<NamedRef>> list,
                                                                      DataLevelApi dataLevelApi,
                                                                      MessageStripValidator<WOptional<NamedRef>> messageStripValidator) {
        return createListEditor(cf, list, messageStripValidator, cf.createTextView(dataLevelLabel),
                new DataLevelListProjector(dataLevelApi, cf, list, messageStripValidator));
    }

    /**
     * Differs from the data-level variant only in header label and projector; which reference
     * types are accepted depends on the validator the caller passes in.
     */
    @NotNull
    public static ListEditor<WOptional<NamedRef>> adjustmentLevelListEditor(ComponentFactory cf, WList<WOptional<NamedRef>> list,
                                                                            AdjustmentLevelElementApi adjustmentLevelApi,
                                                                            MessageStripValidator<WOptional<NamedRef>> messageStripValidator) {
        return createListEditor(cf, list, messageStripValidator, cf.createTextView(adjustmentLevelLabel),
                new AdjustmentLevelListProjector(adjustmentLevelApi, cf, list, messageStripValidator));
    }

    /**
     * Both add paths insert an empty WOptional, the same value the empty-row supplier produces, so
     * new rows start without a reference until the user picks one.
     */
    @NotNull
    private static ListEditor<WOptional<NamedRef>> createListEditor(ComponentFactory cf, WList<WOptional<NamedRef>> list,
                                                                    MessageStripValidator<WOptional<NamedRef>> messageStripValidator,
                                                                    @NotNull TextView textView,
                                                                    Projector<WOptional<NamedRef>, ListViewElement> projector) {
        var addEntryButton = cf.createButton(Button.Type.COMPONENT_PRIMARY, "Add entry");
        var header = TabularHBox.of(ListViewElementIndex.header(), textView);
        // The double cast through Class<?> is needed because WOptional.class is a raw Class and
        // cannot be cast directly to a parameterized Class.
        var editor = new ListEditor<>((Class<WOptional<NamedRef>>) (Class<?>) WOptional.class, list, projector)
                .header(header)
                .setEmptyRowSupplier(WOptional::of)
                .placeholder(addEntryButton);
        // The placeholder button appends an empty row at the end and then moves focus into the
        // editor.
        addEntryButton.onFire(fe -> {
            list.inject(WOptional.of());
            editor.root().requestFocus();
        });
        editor.setAddActionSupplier(parent -> {
            var selection = editor.listView().selection.get();
            // Example: with 5 rows and nothing selected the row goes to index 5, the end; with the
            // leading selected index 2 it goes to index 3, directly after the selection.
            list.injectAt(selection.isEmpty() ? list.size() : selection.leadingIndex() + 1, WOptional.of());
        });

        // The duplicate check runs before the type check and relies on equals of the rows. A
        // duplicate empty row yields null, so empty rows can be pasted repeatedly without error; a
        // duplicate present row gets a noDuplicate strip with its name.
        editor.setPasteValidator((rows, row) -> {
            if (rows.contains(row)) {
                return row.isPresent() ? MessageStrips.noDuplicate(row.get().name()) : null;
            }
            return messageStripValidator.validate(rows, row);
        });

        return editor;
    }

    /**
     * Each validator here ignores the list argument and only inspects the reference type of a
     * present row, returning null when the row is empty or the type fits.
     */
    @EnhancedBySuperJava
    public static final class MessageStripValidators {

        private MessageStripValidators() { }

        /**
         * Accepts only AdjustmentLevelElementRef references; the message names both the level and
         * the group label as acceptable types.
         */
        public static MessageStripValidator<WOptional<NamedRef>> validateAdjustmentLevelElement() {
            return (rows, row) -> {
                if (row.isPresent() && !(row.get().getRef() instanceof AdjustmentLevelElementRef)) {
                    return errorStrip("Please choose an element of type '%1$s' or '%2$s'!", adjustmentLevelLabel, adjustmentLevelGroupLabel);
                }
                return null;
            };
        }

        public static MessageStripValidator<WOptional<NamedRef>> validateAdjustmentLevel() {
            return (rows, row) -> {
                if (row.isPresent() && !(row.get().getRef() instanceof AdjustmentLevelRef)) {
                    return errorStrip("Please choose an element of type '%s'!", adjustmentLevelLabel);
                }
                return null;
            };
        }

        public static MessageStripValidator<WOptional<NamedRef>> validateDataLevels() {
            return (rows, row) -> {
                if (row.isPresent() && !(row.get().getRef() instanceof DataLevelRef)) {
                    return errorStrip("Please choose an element of type '%s'!", dataLevelLabel);
                }
                return null;
            };
        }

        /**
         * Each parameter is translated before being substituted into the translated message
         * through its positional placeholders; when no parameters are given, null is passed
         * instead of an empty list.
         */
        private static MessageStrip errorStrip(@UIText(UIText.Language.EN) String msg, @NotNull String @NotNull ... params) {
            var resolvedParams = Arrays.stream(params).map(UILocale::translate_en).collect(IList.collector());
            msg = UILocale.translate_en(msg, resolvedParams.isEmpty() ? null : resolvedParams);
            return MessageStrip.of(MessageStrip.Type.ERROR, Text.of(msg), false);
        }
    }

}
