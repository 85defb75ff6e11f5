package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.selectionfields.TransactionTypeSelectionField;
import com.calnolio.fi_app_ui.datamodel.CategoryTableEntry;

import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Displays a {@link CategoryTableEntry} as a list view row.
 *
 * The {@link CategoryTableEntryProjector} also holds a {@link TransactionTypeSelectionField} that is shown
 * as a popup from the transaction type column.
 */
@EnhancedBySuperJava
public final class CategoryTableEntryProjector implements Projector<CategoryTableEntry, ListViewElement> {
    @UIText(UIText.Language.EN)
    private static final String PLEASE_CHOOSE_PLACEHOLDER = "Please choose";
    @UIText(UIText.Language.EN)
    private static final String PLEASE_CHOOSE_FALLBACK = "Please choose";

    private static final Qid CATEGORY_ID         = Qid.of("category");
    private static final Qid TRANSACTION_TYPE_ID = Qid.of("transactionType");

    /**
     * This is not final and stays null until setListSelection is called. It must be set before the
     * popup field first changes, because the change handler dereferences it.
     */
    private WObject<ListSelection>   listSelection;
    private final TransactionTypeSelectionField transactionTypeField;
    private final Consumer<OptionalChangeEvent<NamedRef>> onTransactionTypePicked;

    private CategoryTableEntryProjector(final TransactionTypeSelectionField transactionTypeField, final WList<CategoryTableEntry> list) {
        this.transactionTypeField = transactionTypeField;

        // All rows share one popup field, so the chosen transaction type goes to the leading
        // selected entry of list, not to the row whose cell opened the popup. Nothing happens
        // while no row is selected. The popup clears the field when it opens, so a pick is
        // always a change.
        this.onTransactionTypePicked = event -> {
            if (listSelection.get().isPresent()) {
                final var categoryTableEntry = listSelection.get().leadingElement(list);
                // The entry is replicated with the new type and wrapped in a
                // CategoryTableEntryUpdate. updateMapper below depends on that wrapper type.
                list.update(categoryTableEntry, new CategoryTableEntryUpdate(Scotty.replicate(categoryTableEntry).transactionType(event.newValue())));
            }
        };

    }

    /**
     * Creates a projector that shows the category and transaction type of an entry.
     * @param transactionTypeField field shown as a popup when the transaction type cell fires.
     * @param list that this component is contained in. Will be informed about entry changes.
     * @return A category entry projector that updates the transaction type of the selected entry in 'list'.
     */
    public static CategoryTableEntryProjector createWithTransactionType(final TransactionTypeSelectionField transactionTypeField, final WList<CategoryTableEntry> list) {
        return new CategoryTableEntryProjector(transactionTypeField, list);
    }

    /**
     * Sets the selection of the list that shows these projections.
     * The leading selected entry receives the transaction type chosen in the popup.
     *
     * @param listSelection selection of the list/table.
     */
    public void setListSelection(WObject<ListSelection> listSelection) {
        this.listSelection = listSelection;
    }

    /**
     * Maps list updates onto existing rows by rewriting their two text views in place. It accepts
     * only CategoryTableEntryUpdate instances; an update of any other type fails the cast.
     */
    @NotNull
    public Function<Update<CategoryTableEntry>, Update<Projection<ListViewElement>>> updateMapper() {
        return categoryTableEntryUpdate -> {
            var entryUpdate = (CategoryTableEntryUpdate)categoryTableEntryUpdate;

            // The lookups depend on the ids set in project, and both components must stay
            // TextViews for the casts to hold.
            return projection -> {
                ((TextView)projection.component.lookup(CATEGORY_ID))           .text.set(Text.of(nameOrDefault(entryUpdate.entry.getCategory(), UILocale.translate_en(PLEASE_CHOOSE_FALLBACK))));
                ((TextView)projection.component.lookup(TRANSACTION_TYPE_ID))   .text.set(Text.of(nameOrDefault(entryUpdate.entry.getTransactionType(), UILocale.translate_en(PLEASE_CHOOSE_FALLBACK))));
            };
        };
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull CategoryTableEntry categoryTableEntry) {

        Component categoryView = TextView.of(nameOrDefault(categoryTableEntry.getCategory(), UILocale.translate_en(PLEASE_CHOOSE_FALLBACK)));
        categoryView.setId(CATEGORY_ID);

        Component transactionTypeView = TextView.of(nameOrDefault(categoryTableEntry.getTransactionType(), UILocale.translate_en(PLEASE_CHOOSE_FALLBACK)));
        transactionTypeView.setId(TRANSACTION_TYPE_ID);

        // Each row's transaction type cell opens the shared popup anchored at that cell.
        transactionTypeView.onFire(__ -> transactionTypeField.showPopup(transactionTypeView, onTransactionTypePicked));

        return Projection.of(ListViewElement.of(true, categoryView, transactionTypeView));

    }

    /**
     * A null reference, such as a category not set yet, shows the backup text instead of a name.
     */
    private static String nameOrDefault(final NamedRef ref, final String backup) {
        return ref != null ? ref.name() : UILocale.translate_en(backup);
    }

    @EnhancedBySuperJava
    private static final class CategoryTableEntryUpdate implements Update<CategoryTableEntry> {
        private final CategoryTableEntry entry;

        private CategoryTableEntryUpdate(final CategoryTableEntry entry) {
            this.entry = entry;
        }

        @Override
        public void apply(@NotNull CategoryTableEntry target) {
            target.apply(entry);
        }
    }


}
