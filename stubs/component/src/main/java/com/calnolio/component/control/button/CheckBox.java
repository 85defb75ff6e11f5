// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.RichText;

/** A check box; firing it (a user's click) toggles {@code selected} before the fire listeners run. */
public final class CheckBox extends SelectableButton {
    public final WObject<RichText> text;

    private CheckBox(String label, boolean selected) {
        super(selected);
        this.text = WObject.of(RichText.of(label));
    }

    public static CheckBox of(String label, boolean selected) { return new CheckBox(label, selected); }
}
