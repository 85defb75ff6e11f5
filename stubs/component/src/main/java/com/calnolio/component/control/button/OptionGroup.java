// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Container;

import java.util.Objects;

/** A group of options of which one is chosen ({@code value}); the chosen option has STATE_SELECTED. */
public final class OptionGroup<E> extends Container {
    public enum Style { RADIO_BUTTONS, SEGMENTED }

    public final Style style;
    public final WOptional<E> value;

    @SafeVarargs
    private OptionGroup(Style style, E selected, Option<E>... options) {
        this.style = style;
        this.value = WOptional.of(selected);
        children().inject(options);
        for (Option<E> option : options) {
            option.onFire(e -> value.set(option.value));
        }
        value.onChanged(e -> mark(options));
        mark(options);
    }

    @SafeVarargs
    public static <E> OptionGroup<E> of(Style style, E selected, Option<E>... options) { return new OptionGroup<>(style, selected, options); }

    private void mark(Option<E>[] options) {
        for (Option<E> o : options) {
            if (Objects.equals(o.value, value.getOrNull())) o.states.present(States.STATE_SELECTED); else o.states.absent(States.STATE_SELECTED);
        }
    }
}
