/*
 * Combo-box field for picking a transaction type, where the offered choices follow a separately
 * observed account category. Whenever that category changes, the field asks the category API for
 * the matching transaction-type category and waits for the transaction-type tree. It then shows
 * that node, plus any extra ids given at construction, as the view roots. It keeps the current
 * model value if it still lies under one of those roots, and otherwise picks a default through
 * applySelection. An empty category or a failed lookup clears the view roots instead.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.CustomFailureReason;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class TransactionTypeSelectionField extends NamedRefSelectionField {
    /**
     * Ids of further tree nodes shown as roots next to the category's node. They are looked up
     * again on every category change, in iteration order, and ids not found in the tree are
     * skipped.
     */
    @NotNull
    private final ObjectIterable<Long> extraVisibleIds;

    @SuppressWarnings("null")
    TransactionTypeSelectionField(@NotNull Binding<RTree<NamedRef>> transactionTypeTree,
                                  @NotNull WOptional<NamedRef> model,
                                  @NotNull ComboBoxValidator<NamedRef> valueValidator,
                                  @NotNull NamedRefProjector<NamedRef> valueProjector,
                                  @NotNull NamedRefNodeProjector<NamedRef> nodeProjector,
                                  @NotNull String label,
                                  @NotNull ROptional<NamedRef> selectedCategory,
                                  @NotNull Supplier<Ref> defaultValueSupplier,
                                  @NotNull CategoryApi categoryApi,
                                  @NotNull RBoolean editMode,
                                  @NotNull String prompt,
                                  @NotNull ComponentFactory componentFactory,
                                  @NotNull ObjectIterable<Long> extraVisibleIds) {

        super(transactionTypeTree, model, valueValidator, valueProjector, nodeProjector, label, prompt, componentFactory, editMode, null);

        this.extraVisibleIds = extraVisibleIds;

        // The listener handles later changes, and the direct call right after applies the category
        // present at construction, so the field is set up before any change fires.
        selectedCategory.onChanged(e -> handleSelectedCategoryChanged(categoryApi, e.newValueOrNull(), defaultValueSupplier));

        handleSelectedCategoryChanged(categoryApi, selectedCategory.getOrNull(), defaultValueSupplier);
    }

    private void handleSelectedCategoryChanged(@NotNull CategoryApi categoryApi, @Nullable NamedRef category, @NotNull Supplier<Ref> defaultValueSupplier) {
        if (category != null) {
            // The asynchronous callbacks below dereference observedTree, so it must be non-null
            // whenever a category is set.
            assert observedTree != null;
            // The category's ref is cast to CategoryRef, so a category whose ref is of another
            // type fails here with a ClassCastException.
            categoryApi.transactionTypeCategoryRefForAccount((CategoryRef) category.getRef())
                    .thenAwait(transactionTypeCategory -> observedTree.asPromise().thenDontWait(tree -> {

                        // Insertion order decides the order of the view roots: the category's own
                        // transaction-type node comes first, then the extra roots.
                        final IListBuilder<RNode<NamedRef>> nodeBuilder = IListBuilder.of();

                        final RNode<NamedRef> transactionTypeCategoryNode = tree.nodes().firstMatchOrNull(n -> n.payload().getRef().oid == transactionTypeCategory.oid);
                        if (transactionTypeCategoryNode != null) {
                            nodeBuilder.inject(transactionTypeCategoryNode);
                        }

                        for (Long extraId: extraVisibleIds) {
                            final RNode<NamedRef> extraViewRoot = tree.nodes().firstMatchOrNull(n -> n.payload().getRef().oid == extraId.longValue());
                            if (extraViewRoot != null) {
                                nodeBuilder.inject(extraViewRoot);
                            }
                        }

                        nodeProjector.viewNodes(nodeBuilder.build());

                        // The selection is replaced when the model is empty, or when no chosen
                        // root or its descendants contains the current value. For example, if the
                        // model holds a type under root A and the new roots are only B and C,
                        // applySelection runs; with roots A and B the value is kept.
                        if (model.isNull()) {
                            applySelection(defaultValueSupplier, nodeBuilder);
                        } else if(nodeBuilder.noneMatch(this::matchesModel)) {
                            applySelection(defaultValueSupplier, nodeBuilder);
                        }
                    }))
                    .catchThenDontWait(failure -> {
                        // NO_PERMISSION failures are not reported to the user, nor is any failure
                        // while the field is not on a surface. Every failure still clears the view nodes.
                        if (failure.reason() != CustomFailureReason.NO_PERMISSION && getContainer().hasSurface()) {
                            InternalDialogs.handleStandardFailures(getContainer().surface(), failure);
                        }
                        nodeProjector.clearViewNodes();
                    });
        } else {
            // Without a category no roots are offered, and the model is left as it is.
            nodeProjector.clearViewNodes();
        }
    }

    /**
     * Searches every payload of the chosen roots and their descendants, in order, for the supplied
     * default ref, and uses the first match as the model value. If there is none, it falls back to
     * the API's general default when that lies in those subtrees, and clears the model when
     * neither is there.
     */
    private void applySelection(@NotNull Supplier<Ref> defaultValueSupplier, IListBuilder<RNode<NamedRef>> nodeListBuilder) {
        if (nodeListBuilder.flatMap(RNode::payloadFollowedByDescendants).noneMatch(tt -> tt.getRef().equals(defaultValueSupplier.get()))) {

            final NamedRef transactionTypeDefault = nodeListBuilder.flatMap(RNode::payloadFollowedByDescendants)
                    .firstMatchOrNull(tt -> tt.getRef().equals(TransactionTypeApi.transactionTypeDefault()));
            if (transactionTypeDefault == null) {
                model.clear();
            } else {
                model.set(transactionTypeDefault);
            }
        } else {
            // This branch is reached only after the test above found an entry matching the
            // supplier's ref.
            model.set(nodeListBuilder.flatMap(RNode::payloadFollowedByDescendants)
                    .firstMatch(tt -> tt.getRef().equals(defaultValueSupplier.get())));
        }
    }

    /**
     * True only when the model holds a value and that value equals the node's payload or the
     * payload of any of its descendants.
     */
    private boolean matchesModel(RNode<NamedRef> node) {
        return model.isPresent() && node.payloadFollowedByDescendants().anyMatch(p -> p.equals(model.get()));
    }

    @Override
    @NotNull
    ComboBox<NamedRef> createComboBox() {
        // Adds the prompt text to the combo box that the superclass builds.
        final ComboBox<NamedRef> comboBox = super.createComboBox();
        componentFactory.setComboBoxPrompt(comboBox, prompt);
        return comboBox;
    }
}
