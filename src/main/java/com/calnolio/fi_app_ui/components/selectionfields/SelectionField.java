package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.binding.Binding;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Surface;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An abstract class that defines all common relations for all selection fields:
 * field holds a text field whose value can be selected from a given custom tree.
 * Whenever the field-value updates, a given projector controls display of the value
 * and how nodes of the tree are to be rendered.
 * Further, a validator checks which given elements in the tree are selectable and which are not.
 * Finally, two different labels are displayed: one, permanently over the text-field and one inside the
 * text-field if no value is currently selected.
 */

@EnhancedBySuperJava
public abstract class SelectionField<V> {

    /**
     * The same object is returned by value(). Changes to it are pushed into the combo box once
     * bindModel() has run.
     */
    public final WOptional<V> model;

    @Nullable
    protected Binding<RTree<V>> observedTree;

    protected final VBox container = VBox.of();

    /**
     * Receives additional selections of the {@link ComboBox}.
     * Multiselection is enabled only if additionalSelectionConsumer is set
     */
    @Nullable
    protected AdditionalSelectionConsumer<V> additionalSelectionConsumer;

    //Created lazily by getComboBox()
    private ComboBox<V> comboBox;

    /**
     * Read on every combo box value change, so swapping the flag's value affects the next
     * selection immediately.
     */
    private final RBoolean editable;

    /**
     * @param model Current selected value. Optional.empty in most cases.
     *              The actual value changes in {@link #value()}
     * @param editMode  defines whether the selection can be changed
     */
    SelectionField(@NotNull final WOptional<V> model,
                   @NotNull final RBoolean editMode,
                   @Nullable final AdditionalSelectionConsumer<V> additionalSelectionConsumer) {
        // Without a tree, tree() returns null and observedTree() returns null.
        this(model, null, editMode, additionalSelectionConsumer);
    }

    /**
     * @param observedTree           Tree to be rendered. Use TreeBinding.* to modify tree
     * @param model                  Current selected value. Optional.empty in most cases.
     *                               The actual value changes in {@link #value()}
     * @param editMode               defines whether the selection can be changed
     * @param additionalSelectionConsumer callback for multiselection {@link AdditionalSelectionConsumer}
     */
    SelectionField(@NotNull final WOptional<V> model,
                   @Nullable final Binding<RTree<V>> observedTree,
                   @NotNull final RBoolean editMode,
                   @Nullable final AdditionalSelectionConsumer<V> additionalSelectionConsumer) {
        this.model = model;
        this.observedTree = observedTree;
        this.editable = editMode;
        this.additionalSelectionConsumer = additionalSelectionConsumer;
    }

    /**
     * @return The value which is currently selected and displayed by the field. This value changes if an item
     * in the tree is selected.
     * Could be bound to other values in order to react on changes in the field value and setting the field value.
     */
    public WOptional<V> value() {
        return model;
    }

    public final void showPopup(@NotNull final Component component) {
        getComboBox().showPopup(component);
    }

    public final void showPopup(@NotNull final Component component, @NotNull final Consumer<OptionalChangeEvent<V>> selectionChangedCallback) {
        // Cleared before the callback is registered, so clearing does not trigger the callback.
        // Any pick in the popup then reaches the callback as a change.
        model.clear();
        model.onChanged(selectionChangedCallback);
        getComboBox().showPopup(component);
        final Surface surface = component.surface();
        // An anonymous class rather than a lambda, so that this refers to the listener itself and
        // it can remove itself.
        surface.popupMenu.onChanged(new Consumer<OptionalChangeEvent<PopupMenu>>() {
            @Override
            public void accept(OptionalChangeEvent<PopupMenu> popupMenuOptionalChangeEvent) {
                // When the popup closes (new value null), both listeners are removed, so the
                // callback only fires for selections made while this popup was open.
                if (popupMenuOptionalChangeEvent.isNewValueNull()) {
                    surface.popupMenu.offChanged(this);
                    model.offChanged(selectionChangedCallback);
                }
            }
        });
    }

    /**
     * @return a component that contains the selection field and its internal components.
     * This component can be injected in a surface, layout container, ...
     */
    public final Component getContainer() {
        // Clearing first keeps repeated calls from injecting the combo box more than once.
        container.children().clear();
        container.children().inject(getComboBox());
        return container;
    }

    /**
     * @return currently displayed tree. Could be null, if not set previously
     */
    public RTree<V> tree() {
        return observedTree == null ? null : observedTree.value();
    }

    /**
     * @return Current binding object of the tree. For example could be rebinded to another tree
     */
    public Binding<RTree<V>> observedTree() {
        return observedTree;
    }

    /**
     * Sets the id to the internally created combobox.
     *
     * @param qid The id descriptor of the created combobox.
     */
    public void setId(final Qid qid) {
        getComboBox().setId(qid);
    }

    /**
     * Creates the combobox if needed and binds its value to changes of the model.
     */
    final void bindModel() {
        // Creates the combo box first, so its combo-to-model listener is registered before this
        // model-to-combo listener.
        getComboBox();
        model.onChanged(event -> getComboBox().value.set(event.newValueOrNull()));
    }

    @NotNull
    abstract ComboBox<V> createComboBox();

    @NotNull
    private ComboBox<V> getComboBox() {
        if(comboBox == null) {
            this.comboBox = createComboBox();
            // When not editable, a changed combo value is reset to the model value on the next
            // pulse, not inside the current change event, and the model is left unchanged. When
            // editable, the new value, or empty for null, goes into the model.
            getComboBox().value.onChanged(event -> {
                if (editable.isFalse()) {
                    Cinema.current().runOnPulse(() -> getComboBox().value.set(model.getOrNull()));
                } else {
                    model.set(event.newValueOrNull());
                }
            });
        }
       return comboBox;
    }
}
