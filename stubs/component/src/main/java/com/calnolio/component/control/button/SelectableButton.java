// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.FireEvent;

/** What CheckBox and ToggleButton share: firing toggles {@code selected} before the fire listeners run, and STATE_SELECTED follows it. */
abstract class SelectableButton extends Component {
    public final WBoolean selected;

    SelectableButton(boolean selected) {
        this.selected = WBoolean.of(selected);
        this.selected.onChanged(e -> markSelected());
        markSelected();
    }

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
