package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.TreeComboBoxBuilder;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link SelectionField} which is based on a {@link RTree} of {@link NamedRef}s.
 * It provides different settings to customize the view and behaviour:
 *  - {@link #valueProjector} -> controls the rendering for the selected value
 *  - {@link #nodeProjector} -> controls the rendering for each node in the tree
 *  - {@link #validator} -> controls the list of elements which can be selected
 *  - {@link #prompt} -> controls the text displayed when no value is selected
 *  - {@link #label} -> controls the text displayed over the value
 *  - {@link #value()} -> creates a two-way binding between a value which can be selected and the
 *                          displayed value.
 *  - {@link #observedTree()} -> sets the displayed tree
 */
@EnhancedBySuperJava
@Open
public class NamedRefSelectionField extends SelectionField<NamedRef> {

    /**
     * Decides which tree entries can be selected; passed to the combo box builder in
     * createComboBox().
     */
    @NotNull
    protected final ComboBoxValidator<NamedRef> validator;

    @NotNull
    protected final ComponentFactory componentFactory;

    @NotNull
    protected final NamedRefNodeProjector<NamedRef> nodeProjector;

    @NotNull
    private final String label;

    @NotNull
    final String prompt;

    @NotNull
    private final Projector<NamedRef, ListViewElement> valueProjector;

    /**
     * @param observedTree           Tree to be rendered. Use TreeBinding.* to modify tree
     *                               see {@link NamedRefSelectionFieldBuilder#treeFilter} for filtering
     * @param model                  Current selected value. Optional.empty in most cases.
     *                               The actual value changes in {@link #value()}
     * @param validator              Validator which is to validate selectable items in {@link #observedTree()}
     * @param valueProjector         Defines how the object is projected to the ListViewElement.
     * @param nodeProjector          nodeProjector defines how the object is projected to the TreeNode.
     * @param labelText              Text displayed above the selection field
     * @param promptText             Text displayed if no value is selected
     * @param componentFactory       factory for styling reasons
     * @param editMode               defines whether the selection can be changed
     * @param additionalSelectionConsumer callback for multiselection {@link AdditionalSelectionConsumer}
     */
    NamedRefSelectionField(@NotNull final Binding<RTree<NamedRef>> observedTree,
                           @NotNull final WOptional<NamedRef> model,
                           @NotNull final ComboBoxValidator<NamedRef> validator,
                           @NotNull final Projector<NamedRef, ListViewElement> valueProjector,
                           @NotNull final NamedRefNodeProjector<NamedRef> nodeProjector,
                           @NotNull final String labelText,
                           @NotNull final String promptText,
                           @NotNull final ComponentFactory componentFactory,
                           @NotNull final RBoolean editMode,
                           final @Nullable AdditionalSelectionConsumer<NamedRef> additionalSelectionConsumer) {
        // Only stores the arguments. The combo box is built lazily, after the fields below are
        // assigned, because createComboBox() reads them.
        super(model, observedTree, editMode, additionalSelectionConsumer);
        this.validator = validator;
        this.valueProjector = valueProjector;
        this.nodeProjector = nodeProjector;
        this.label = labelText;
        this.prompt = promptText;
        this.componentFactory = componentFactory;

        // The label goes on the container, not the combo box. An empty label (the builder's
        // default) is passed on unchanged.
        componentFactory.setComponentLabel(container, label);
    }

    @Override
    @NotNull
    ComboBox<NamedRef> createComboBox() {
        // observedTree is nullable in the base class, but this constructor always receives one.
        // The assert only runs with assertions enabled.
        assert this.observedTree != null;

        // Every argument reads observedTree.value() once, when the combo box is first created.
        // Model syncing is off here because SelectionField wires combo value and model together
        // itself.
        final TreeComboBoxBuilder<NamedRef, NamedRef> comboBoxBuilder = TreeComboBoxBuilder
            .of(observedTree.value(), valueProjector, nodeProjector)
            .validator(validator)
            .syncValueWithModel(false)
            .search(NamedRefSearchHandler.forTrees(ObjectIterable.of(observedTree.value()), nodeProjector))
            .addAction(new ExpandCollapseAction(observedTree.value()));

        // Multi-selection is enabled only when a consumer was supplied; otherwise the combo box
        // stays single-select.
        if (additionalSelectionConsumer != null) {
            comboBoxBuilder.enableMultiSelection(additionalSelectionConsumer);
        }
        ComboBox<NamedRef> comboBox = comboBoxBuilder.build();

        // An empty prompt leaves the combo box prompt unset. The builder defaults to "Please
        // choose", so this is skipped only when a caller passes "".
        if (!prompt.isEmpty()) {
            componentFactory.setComboBoxPrompt(comboBox, prompt);
        }

        return comboBox;
    }
}
