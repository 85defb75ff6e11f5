// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.FireEvent;

/** An icon button that stays pressed; firing it toggles {@code selected} before the fire listeners run. */
public final class ToggleButton extends Component {
    public static final BeamInfo<ToggleButton> BEAM_INFO = BeamInfo.of(ToggleButton.class, 4, 2);

    public final Uri icon;
    public final WBoolean selected;

    private ToggleButton(Uri icon, boolean selected) {
        this.icon = icon;
        this.selected = WBoolean.of(selected);
        this.selected.onChanged(e -> markSelected());
        markSelected();
    }

    public static ToggleButton of(Uri icon, boolean selected) { return new ToggleButton(icon, selected); }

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
