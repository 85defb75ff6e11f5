// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;

/** An icon button that stays pressed; firing it toggles {@code selected} before the fire listeners run. */
public final class ToggleButton extends SelectableButton {
    public static final BeamInfo<ToggleButton> BEAM_INFO = BeamInfo.of(ToggleButton.class, 4, 2);

    public final Uri icon;

    private ToggleButton(Uri icon, boolean selected) {
        super(selected);
        this.icon = icon;
    }

    public static ToggleButton of(Uri icon, boolean selected) { return new ToggleButton(icon, selected); }
}
