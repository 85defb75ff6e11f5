// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.menu;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** A menu; its children are the entries (menu buttons, groups, submenus). */
public final class Menu extends Container {
    public static final BeamInfo<Menu> BEAM_INFO = BeamInfo.of(Menu.class, 4, 10);

    private Menu(Component... entries) { children().inject(entries); }

    public static Menu of(Component... entries) { return new Menu(entries); }
}
