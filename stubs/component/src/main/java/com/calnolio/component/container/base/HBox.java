// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** Children side by side; {@code flexible} is the child that takes the spare width. */
public final class HBox extends Container {
    public static final BeamInfo<HBox> BEAM_INFO = BeamInfo.of(HBox.class, 4, 5);

    public final WOptional<Component> flexible = WOptional.of();

    private HBox(Component... children) { children().inject(children); }

    public static HBox of(Component... children) { return new HBox(children); }
}
