// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.menu;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** A group of menu entries (separated from the next group). */
public final class MenuGroup extends Container {
    public static final BeamInfo<MenuGroup> BEAM_INFO = BeamInfo.of(MenuGroup.class, 4, 11);

    private MenuGroup(Component... entries) { children().inject(entries); }

    public static MenuGroup of(Component... entries) { return new MenuGroup(entries); }
}
