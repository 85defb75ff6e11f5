// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

/** One choice of an OptionGroup; firing it chooses its value. */
public final class Option<E> extends Component {
    public final E value;
    public final WObject<RichText> text;

    private Option(E value, String text) {
        this.value = value;
        this.text = WObject.of(RichText.of(text));
    }

    public static <E> Option<E> of(E value, String text) { return new Option<>(value, text); }
}
