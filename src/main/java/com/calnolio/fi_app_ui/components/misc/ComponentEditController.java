/*
 * Keeps a cached value in step with what a UI component edits: the supplier reads the current
 * value, the setter writes it, and set commits a value, updates the cache and optionally reports
 * new and previous values to the change handler. Listeners are attached only between activate and
 * deactivate. A fire event, or focus moving away, commits when the supplied value differs from the
 * cache; Escape alone writes the cached value back.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyDownEvent;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class for ComponentEditController behavior for a Component
 * based on values set in a solo in the domain layer. UI tools
 * manipulate the state of the UI Component and need to set the domain layer
 * state accordingly. This class wraps a Component and monitors
 * its behavior and invokes setters on any domain layer state as required.
 */
@EnhancedBySuperJava
public final class ComponentEditController<UI extends Component, VALUE> {
    private final UI uiComponent;
    @NotNull private final Supplier<VALUE> valueSupplier;
    private final Consumer<VALUE> valueSetter;
    private final BiConsumer<VALUE, VALUE> changeHandler;
    private final Consumer<FireEvent> fireListener;
    private final Consumer<ObjectChangeEvent<FocusState>> focusListener;
    private final Consumer<KeyDownEvent> keyDownListener;
    /**
     * Last committed value, read from the supplier at construction; Escape restores it.
     */
    @Nullable private VALUE currentValue;

    public ComponentEditController(@NotNull UI uiComponent,
                                   @NotNull Supplier<VALUE> valueSupplier,
                                   @NotNull Consumer<VALUE> valueSetter,
                                   @NotNull BiConsumer<VALUE, VALUE> changeHandler) {
        this.uiComponent = uiComponent;
        this.valueSupplier = valueSupplier;
        this.valueSetter = valueSetter;
        this.changeHandler = changeHandler;
        this.currentValue = valueSupplier.get();
        // The supplier's value is the receiver of equals, so it must be non-null; when it equals
        // the cache nothing is committed and the handler is not called.
        fireListener = event -> {
            if (!this.valueSupplier.get().equals(currentValue)) {
                set(valueSupplier.get(), true);
            }
        };
        focusListener = event -> {
            // Any change to a state other than FOCUSED counts as leaving the component and
            // triggers the same commit check as a fire event.
            if (event.newValue() != FocusState.FOCUSED) {
                if (!valueSupplier.get().equals(currentValue)) {
                    set(valueSupplier.get(), true);
                }
            }
        };
        keyDownListener = event -> {
            // Only Escape pressed without other keys reverts. The revert calls the setter directly
            // rather than set, so the cache stays unchanged and the change handler is not called.
            if (event.keys().contains(Key.KEY_ESCAPE) && event.keys().size() == 1) {
                valueSetter.accept(currentValue);
            }
        };
    }

    /**
     * The previous value is captured before the cache is overwritten so the handler receives (new,
     * previous); the setter runs even when the value is unchanged.
     */
    public void set(VALUE value, boolean notifyChange) {
        var previousValue = this.currentValue;
        this.valueSetter.accept(value);
        this.currentValue = value;
        if (notifyChange) {
            this.changeHandler.accept(value, previousValue);
        }
    }

    /**
     * The listeners are held in fields so deactivate can remove exactly the instances added here.
     */
    public void activate() {
        this.uiComponent.onFire(this.fireListener);
        this.uiComponent.focusState.onChanged(this.focusListener);
        this.uiComponent.onKeyDown(this.keyDownListener);
    }

    public void deactivate() {
        this.uiComponent.offFire(this.fireListener);
        this.uiComponent.focusState.offChanged(this.focusListener);
        this.uiComponent.offKeyDown(this.keyDownListener);
    }

    @NotNull
    public UI getUiComponent() {
        return uiComponent;
    }

}
