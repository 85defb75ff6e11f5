// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Container;

/** Children on top of each other. */
public final class StackPane extends Container {
    public static final BeamInfo<StackPane> BEAM_INFO = BeamInfo.of(StackPane.class, 4, 6);

    private StackPane() {}

    public static StackPane of() { return new StackPane(); }
}
