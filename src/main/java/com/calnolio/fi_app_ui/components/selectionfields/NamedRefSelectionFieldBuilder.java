/*
 * Collects settings for a NamedRefSelectionField through fluent setter calls and turns them into
 * one field in build(). Each setter only stores its argument and returns the same builder, so the
 * calls can come in any order before build(). build() then picks the tree binding (filtered or
 * raw, plus an optional leading leaf), fills unset settings with defaults, constructs the field
 * and links its model to its combo box. The tree promise and component factory are fixed at
 * construction; every other setting is optional.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.async.observe.ObservePromise;
import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.WLeaf;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.bindings.TreeBinding;
import com.calnolio.fi_api.common.bindings.TreeFilterModification;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;
import com.calnolio.fi_app_ui.components.projectors.NamedRefProjector;
import com.calnolio.fi_app_ui.elementfilter.EmptyNameFilter;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class NamedRefSelectionFieldBuilder {

    @NotNull
    private final ComponentFactory componentFactory;

    /**
     * Source tree; build() uses it directly unless treeFilter() has wrapped it into treeBinding.
     */
    @NotNull
    private final ObservePromise<RTree<NamedRef>> treePromise;

    /**
     * Set only by treeFilter(); null means build() falls back to the unfiltered treePromise.
     */
    @Nullable
    private Binding<RTree<NamedRef>> treeBinding;

    @Nullable
    private Projector<NamedRef, ListViewElement> valueProjector;

    @Nullable
    private NamedRefNodeProjector<NamedRef> nodeProjector;

    /**
     * Starts as ComboBoxValidator.none(), so build() can pass it on without a null check, unlike
     * the nullable settings around it.
     */
    @NotNull
    private ComboBoxValidator<NamedRef> validator = ComboBoxValidator.none();

    @Nullable
    private WOptional<NamedRef> model;

    @Nullable
    private String labelText;

    @Nullable
    private String promptText;

    /**
     * Defaults to a true WBoolean; when a caller passes one that reads false, the field puts the
     * combo box back to the model value instead of accepting the user's pick.
     */
    @NotNull
    private RBoolean editMode = WBoolean.ofTrue();

    /**
     * When set, build() adds it to the tree binding as a single leaf branch.
     */
    @Nullable
    private NamedRef leadingNode;

    /**
     * Left null, the field gets a single-selection combo box; any consumer set here turns
     * multi-selection on.
     */
    @Nullable
    private AdditionalSelectionConsumer<NamedRef> multiSelectionConsumer;

    NamedRefSelectionFieldBuilder(@NotNull final ObservePromise<RTree<NamedRef>> treePromise,
                                  @NotNull final ComponentFactory componentFactory) {
        this.treePromise = treePromise;
        this.componentFactory = componentFactory;
    }

    public NamedRefSelectionFieldBuilder model(@NotNull WOptional<NamedRef> selectedValue) {
        this.model = selectedValue;
        return this;
    }

    public NamedRefSelectionFieldBuilder validator(@NotNull final ComboBoxValidator<NamedRef> validator) {
        this.validator = validator;
        return this;
    }

    public NamedRefSelectionFieldBuilder valueProjector(@NotNull final Projector<NamedRef, ListViewElement> valueProjector) {
        this.valueProjector = valueProjector;
        return this;
    }

    public NamedRefSelectionFieldBuilder nodeProjector(@NotNull final NamedRefNodeProjector<NamedRef> nodeProjector) {
        this.nodeProjector = nodeProjector;
        return this;
    }

    public NamedRefSelectionFieldBuilder labelText_en(@UIText(UIText.Language.EN) final String labelText) {
        this.labelText = labelText;
        return this;
    }

    public NamedRefSelectionFieldBuilder promptText_en(@UIText(UIText.Language.EN) final String promptText) {
        this.promptText = promptText;
        return this;
    }

    public NamedRefSelectionFieldBuilder editMode(final RBoolean editMode) {
        this.editMode = editMode;
        return this;
    }

    public NamedRefSelectionFieldBuilder withLeadingNode(final NamedRef leadingNode) {
        this.leadingNode = leadingNode;
        return this;
    }

    public NamedRefSelectionFieldBuilder multiSelection(@NotNull final AdditionalSelectionConsumer<NamedRef> multiSelectionConsumer) {
        this.multiSelectionConsumer = multiSelectionConsumer;
        return this;
    }

    /**
     * Each call wraps treePromise afresh and replaces treeBinding, so only the last predicate
     * takes effect; the modification is seeded with the tree value present when this is called.
     */
    public NamedRefSelectionFieldBuilder treeFilter(Predicate<NamedRef> predicate) {
        treeBinding = TreeBinding.modifyTree(treePromise, new TreeFilterModification(treePromise.value(), predicate));
        return this;
    }

    public NamedRefSelectionField build() {
        Binding<RTree<NamedRef>> binding = treeBinding != null ? treeBinding : treePromise;
        // The leaf is added to whichever binding was chosen above, so it is layered on top of any
        // filter.
        if (leadingNode != null) {
            binding = TreeBinding.<NamedRef>addBranch(binding, WLeaf.of(leadingNode));
        }

        // Unset settings fall back here: an empty optional model, a NamedRefProjector(false) for
        // the value, a NamedRefNodeProjector with EmptyNameFilter.NAMED for the nodes, an empty
        // label and the prompt "Please choose"; since the field sets the prompt only when it is
        // non-empty, passing "" to promptText_en shows no prompt.
        final NamedRefSelectionField namedRefSelectionField = new NamedRefSelectionField(
                binding,
                model != null ? model : WOptional.of(),
                validator,
                valueProjector != null ? valueProjector : new NamedRefProjector<NamedRef>(false),
                nodeProjector != null ? nodeProjector : new NamedRefNodeProjector<NamedRef>(EmptyNameFilter.NAMED, true),
                labelText != null ? labelText : "",
                promptText != null ? promptText : "Please choose",
                componentFactory,
                editMode,
                multiSelectionConsumer);

        // Must follow construction: creating the combo box reads the validator, projectors and
        // prompt that the subclass constructor assigns, so doing it earlier would see them unset;
        // bindModel also forwards later model changes into the combo box value.
        namedRefSelectionField.bindModel();

        return namedRefSelectionField;
    }
}
