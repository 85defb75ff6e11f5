/*
 * Registers the combo box rules. The ComboBox class gets an outline and a drawn drop-down hook,
 * the list-cell tag variant loses the outline, and the popup tree-view tag gets flat layout. apply
 * delegates to one method that reads styleSheet.inputOutline, an instance field, so that field
 * must hold its value before apply runs. The hook colors come from PropertyDefaults aliases.
 */
package com.calnolio.fi_app_ui.styling;

import static com.calnolio.fi_app_ui.styling.PropertyDefaults.blueArmed;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.darkBlueAccent;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.lightGrayBorder;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Radii;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.shape.Polygon;

/**
 * Static-only holder with a blocked constructor; apply is the only entry from the package.
 */
@EnhancedBySuperJava
final class ComboBoxStyles {

    /**
     * Prevent direct instantiation.
     */
    private ComboBoxStyles() {
        // intentionally empty
    }

    // -----------------------------------------------------------------------------
    //  Master call
    // -----------------------------------------------------------------------------

    static void apply (CalnoLioClassicStyleSheet styleSheet) {
        styleComboBox (styleSheet);
    }

    // -----------------------------------------------------------------------------
    //  ComboBox
    // -----------------------------------------------------------------------------

    private static void styleComboBox (CalnoLioClassicStyleSheet styleSheet) {
        // Six vertices of a downward chevron 12 wide and 8 tall. The outer edge runs from (0,2) to
        // the tip (6,8) and on to (12,2). The inner edge dips from (2,0) to (6,4) and back up to
        // (10,0), leaving a band about 2.8 units thick between the parallel sides.
        IList<Point> points = IList.of (
            Point.of (2.0, 0.0),
            Point.of (6.0, 4.0),
            Point.of (10.0, 0.0),
            Point.of (12.0, 2.0),
            Point.of (6.0, 8.0),
            Point.of (0.0, 2.0)
        );
        // The fallback is transparent, so the hook is not visible in any state lacking both
        // STATE_ENABLED and STATE_FOCUS. Focus alone, or enabled with hover-within, gives dark
        // blue; enabled alone gives light gray; enabled with armed gives the armed blue.
        var transparentStyle = PolygonStyle.of (Color.TRANSPARENT);
        var enabledStyle = PolygonStyle.of (lightGrayBorder);
        var focusStyle = PolygonStyle.of (darkBlueAccent);
        var armedStyle = PolygonStyle.of (blueArmed);
        var hook = Polygon.of (points, Stateful.of (transparentStyle)
            .with (enabledStyle, SystemStates.STATE_ENABLED)
            .with (focusStyle, SystemStates.STATE_FOCUS)
            .with (focusStyle, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER_WITHIN)
            .with (armedStyle, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
            .build()
        );
        // Class rule carrying the sheet's inputOutline together with the hook polygon built above.
        styleSheet.cssBuilder
            .componentClass (ComboBox.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, styleSheet.inputOutline)
            .inject (SystemAttributes.ATTRIBUTE_HOOK, hook);
        // ComboBoxes that also carry TAG_LIST_CELL drop the outline.
        styleSheet.cssBuilder
            .componentClassAndTags (ComboBox.BEAM_INFO.beamId(), CalnoLioClassicStyleSheet.TAG_LIST_CELL)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
        // Tag-only selector, matching any component with the popup tree-view tag: square corners,
        // no padding or border, and a margin whose first Insets value is GAP_HALF with the other
        // three zero.
        styleSheet.cssBuilder
            .tags (Tags.TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW)
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
            .inject (SystemAttributes.ATTRIBUTE_PADDING,         Insets.ZERO)
            .inject (SystemAttributes.ATTRIBUTE_BORDER,          Border.None.INSTANCE)
            .inject (SystemAttributes.ATTRIBUTE_MARGIN,          Insets.of (Quantum.GAP_HALF, Quantum.ZERO, Quantum.ZERO, Quantum.ZERO));
    }
}
