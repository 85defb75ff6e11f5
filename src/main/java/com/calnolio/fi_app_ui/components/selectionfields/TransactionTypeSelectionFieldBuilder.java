/*
 * Fluent builder that gathers the optional settings for a transaction-type selection field. In
 * build, it fills every unset setting with a default, constructs the field and binds its model.
 * The setters only store values. The work happens in build, which loads the transaction-type tree
 * binding, optionally grafts a leading node onto it, and combines the name filter with the
 * hidden-type set into one predicate for the node projector. The visible-root set and the
 * hidden-type set are handed on by reference, so they stay shared with every field this builder
 * produces.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.bindings.TreeBinding;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;
import com.calnolio.fi_app_ui.components.validators.ValidatorFactory;
import com.calnolio.fi_app_ui.elementfilter.EmptyNameFilter;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class TransactionTypeSelectionFieldBuilder {
    /**
     * Id of a node that build always adds to the visible view roots.
     */
    private static final long rootNodeId = 1560;
    @NotNull
    private final CategoryApi categoryApi;
    @NotNull
    private final TransactionTypeApi transactionTypeApi;
    /**
     * Oids passed to the field as extra view roots. The field reads this set at each category
     * change, so roots added after build still take effect on the next change.
     */
    @NotNull
    private final WSet<Long> visibleViewRoots = WSet.of();
    /**
     * Oids rejected by the combined filter. The set is read each time the filter runs, not
     * captured once.
     */
    @NotNull
    private final WSet<Long> hiddenTransactionTypes = WSet.of();
    @NotNull
    private final ComponentFactory componentFactory;

    private @Nullable String labelText;
    private @Nullable WOptional<NamedRef> model;
    private @NotNull ComboBoxValidator<NamedRef> valueValidator;
    private @NotNull Predicate<NamedRef> projectorFilter;
    private @Nullable NamedRefProjector<NamedRef> valueProjector;
    private @Nullable NamedRefNodeProjector<NamedRef> nodeProjector;
    private @Nullable WOptional<NamedRef> selectedCategory;
    private @Nullable RBoolean editMode;
    private @Nullable NamedRef leadingNode;
    private @Nullable String promptText;
    private Supplier<Ref> defaultValueSupplier;

    TransactionTypeSelectionFieldBuilder(@NotNull TransactionTypeApi transactionTypeApi,
                                         @NotNull CategoryApi categoryApi,
                                         @NotNull ComponentFactory componentFactory) {
        this.categoryApi = categoryApi;
        this.transactionTypeApi = transactionTypeApi;
        // The validator and projector filter get non-null defaults here. The other settings are
        // defaulted in build when they are still null.
        this.valueValidator = ValidatorFactory.getTransactionTypeValidator();
        this.projectorFilter = EmptyNameFilter.NAMED_UNIQUE;
        this.componentFactory = componentFactory;
    }

    public TransactionTypeSelectionField build() {
        Binding<RTree<NamedRef>> transactionTypeTree = transactionTypeApi.transactionTypeTree();
        visibleViewRoots.present(rootNodeId);
        // Like NamedRefSelectionFieldBuilder, plus a visible root so that every category shows it.
        if (leadingNode != null) {
            // The leading node becomes its own leaf branch of the bound tree, and its oid joins
            // the visible roots so the field finds it among the tree's nodes.
            transactionTypeTree = TreeBinding.addBranch(transactionTypeTree, WLeaf.of(leadingNode));
            visibleViewRoots.present(leadingNode.oid());
        }
        // An entry passes only if projectorFilter accepts it and its oid is not hidden. For
        // example, with the default NAMED_UNIQUE filter and hideTransactionTypes given a ref with
        // oid 7, a named entry with oid 7 is still rejected.
        final Predicate<NamedRef> combinedFilter =
                tt -> projectorFilter.test(tt) && !hiddenTransactionTypes.contains(tt.oid());

        // A caller-supplied node projector has its filter replaced by the combined one, so any
        // filter it carried before is dropped.
        if (nodeProjector != null) {
            nodeProjector.setFilter(combinedFilter);
        }

        // Unset options fall back here to an empty model and category, a value projector built
        // with false, and a node projector built with the combined filter and true. The other
        // defaults are an empty label, the API's default transaction type as the default value,
        // edit mode on, and the prompt Please choose. With no category set, the field clears its
        // view roots at once.
        final var transactionTypeSelectionField = new TransactionTypeSelectionField(
                transactionTypeTree,
                model == null ? WOptional.of() : model,
                valueValidator,
                valueProjector == null ? new NamedRefProjector<>(false) : valueProjector,
                nodeProjector == null ? new NamedRefNodeProjector<>(combinedFilter, true) : nodeProjector,
                labelText == null ? "" : labelText,
                selectedCategory == null ? WOptional.of() : selectedCategory,
                defaultValueSupplier == null ? TransactionTypeApi::transactionTypeDefault : defaultValueSupplier,
                categoryApi,
                editMode == null ? WBoolean.ofTrue() : editMode,
                promptText == null ? "Please choose" : promptText,
                componentFactory,
                visibleViewRoots);

        // bindModel runs only after the constructor has registered the category listener and
        // started its first category lookup.
        transactionTypeSelectionField.bindModel();
        return transactionTypeSelectionField;
    }

	public TransactionTypeSelectionFieldBuilder promptText_en(@UIText(UIText.Language.EN) String promptText) {
		this.promptText = promptText;
		return this;
	}

    /**
     * The supplier is read each time the field has to replace its selection after a category
     * change, not once at build time.
     */
    public TransactionTypeSelectionFieldBuilder defaultValueForChanges(@NotNull Supplier<Ref> defaultValueSupplier) {
        this.defaultValueSupplier = defaultValueSupplier;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder model(@NotNull WOptional<NamedRef> model) {
        this.model = model;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder editMode(@NotNull RBoolean editMode) {
        this.editMode = editMode;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder selectedCategory(@NotNull WOptional<NamedRef> selectedCategory) {
        this.selectedCategory = selectedCategory;
        return this;
    }

    @SuppressWarnings("unused")
    public void clearCategory() {
        // Resets the category so that a later build uses an empty one.
        this.selectedCategory = null;
    }

    public TransactionTypeSelectionFieldBuilder valueProjector(@NotNull NamedRefProjector<NamedRef> valueProjector) {
        this.valueProjector = valueProjector;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder nodeProjector(@NotNull NamedRefNodeProjector<NamedRef> nodeProjector) {
        this.nodeProjector = nodeProjector;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder projectorFilter(@NotNull Predicate<NamedRef> projectorFilter) {
        this.projectorFilter = projectorFilter;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder validator(@NotNull ComboBoxValidator<NamedRef> valueValidator) {
        this.valueValidator = valueValidator;
        return this;
    }

    /**
     * Null is allowed and gives an empty label at build.
     */
    public TransactionTypeSelectionFieldBuilder labelText_en(@Nullable String labelText) {
        this.labelText = labelText;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder withLeadingNode(NamedRef leadingNode) {
        this.leadingNode = leadingNode;
        return this;
    }

    public TransactionTypeSelectionFieldBuilder addVisibleViewRoot(long viewRootTransactionTypeId) {
        this.visibleViewRoots.inject(viewRootTransactionTypeId);
        return this;
    }

    /**
     * Marks each given type's oid as hidden, and with no arguments nothing changes. Because the
     * combined filter reads this set each time it runs, types hidden after build are rejected on
     * later filter runs of fields already built.
     */
    public TransactionTypeSelectionFieldBuilder hideTransactionTypes(TransactionTypeRef... transactionTypes) {
        Arrays.stream(transactionTypes).forEach(tt -> hiddenTransactionTypes.present(tt.oid));
        return this;
    }
}
