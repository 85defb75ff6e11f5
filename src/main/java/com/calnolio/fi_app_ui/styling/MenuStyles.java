/*
 * Registers menu rules. The Menu container gets the sheet's hoverBackground, no outline, no
 * separators and a 1-pixel gap, and menu buttons and sub-menus lose their outline. Menu groups
 * take the static flatCellBorder as outline, with a separate rule for the element matched by id.
 * apply calls the four methods in sequence, and each only adds rules, so none depends on another's
 * output.
 */
package com.calnolio.fi_app_ui.styling;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.css.SystemAttributes;

@EnhancedBySuperJava
final class MenuStyles {

    /**
     * Prevent direct instantiation.
     */
    private MenuStyles() {
        // intentionally empty
    }

    // -----------------------------------------------------------------------------
    //  Master call
    // -----------------------------------------------------------------------------

    static void apply (CalnoLioClassicStyleSheet styleSheet) {
        styleMenu       (styleSheet);
        styleMenuButton (styleSheet);
        styleMenuGroup  (styleSheet);
        styleSubMenu    (styleSheet);
    }

    // -----------------------------------------------------------------------------
    //  Menu
    // -----------------------------------------------------------------------------

    private static void styleMenu (CalnoLioClassicStyleSheet styleSheet) {
        // hoverBackground is an instance field of the sheet, read when this runs; the 1-pixel
        // V_GAP is the only spacing set between items once separators are removed.
        styleSheet.cssBuilder
            .componentClass (Menu.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, styleSheet.hoverBackground)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE)
            // remove lines between menu items
            .inject (SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
            .inject (SystemAttributes.ATTRIBUTE_V_GAP, Quantum.PX_1);
    }

    // -----------------------------------------------------------------------------
    //  Menu button
    // -----------------------------------------------------------------------------

    private static void styleMenuButton (CalnoLioClassicStyleSheet styleSheet) {
        // Menu buttons and sub-menus only lose their outline; no colors are set for them here.
        styleSheet.cssBuilder
            .componentClass (MenuButton.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
    }

    // -----------------------------------------------------------------------------
    //  SubMenu
    // -----------------------------------------------------------------------------

    private static void styleSubMenu (CalnoLioClassicStyleSheet styleSheet) {
        styleSheet.cssBuilder
            .componentClass (SubMenu.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
    }

    // -----------------------------------------------------------------------------
    //  Menu group
    // -----------------------------------------------------------------------------

    private static void styleMenuGroup (CalnoLioClassicStyleSheet styleSheet) {
        // Every MenuGroup is outlined with the shared static flatCellBorder.
        styleSheet.cssBuilder
            .componentClass (MenuGroup.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, CalnoLioClassicStyleSheet.flatCellBorder);
        // Selects by id using the TAG_LAST_MENU_GROUP value and injects Border.None for that
        // element, alongside the class-wide flatCellBorder rule above.
        styleSheet.cssBuilder
            .id (CalnoLioClassicStyleSheet.TAG_LAST_MENU_GROUP)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
    }
}
