// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.FireEvent;

/** A check box; firing it (a user's click) toggles {@code selected} before the fire listeners run. */
public final class CheckBox extends Component {
    public final WObject<RichText> text;
    public final WBoolean selected;

    private CheckBox(String label, boolean selected) {
        this.text = WObject.of(RichText.of(label));
        this.selected = WBoolean.of(selected);
        this.selected.onChanged(e -> markSelected());
        markSelected();
    }

    public static CheckBox of(String label, boolean selected) { return new CheckBox(label, selected); }

    @Override
    public void fire() {
        if (enabled()) {
            selected.set(selected.isFalse());
            notifyFire(new FireEvent(this));
        }
    }

    private void markSelected() {
        if (selected.isTrue()) states.present(States.STATE_SELECTED); else states.absent(States.STATE_SELECTED);
    }
}
