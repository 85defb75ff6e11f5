package com.calnolio.fi_app_ui.components.factory;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

import static com.calnolio.document.locale.UIText.Language.EN;

/**
 * OptionGroupBuilder.
 * <p>
 * A builder to create option groups.
 *
 * @param <E> the type of the options in the option group
 */
@EnhancedBySuperJava
public interface OptionGroupBuilder<E> {

    /**
     * Add an option to the option group.
     *
     * @param value the value for this option
     * @param label the English default label for this option
     * @return the provided option group builder for chaining
     */
    @NotNull
    OptionGroupBuilder<E> addOption(
        @NotNull E value,
        @NotNull @UIText(EN) String label
    );

    /**
     * Constructs the option group according to the set specifications in this builder.
     *
     * @return the constructed option group
     */
    @NotNull
    OptionGroup<E> build();
}
