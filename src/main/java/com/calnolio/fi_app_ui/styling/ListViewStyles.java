/*
 * Registers list view rules. Every body gets no outline, a 1-pixel vertical gap and the sheet's
 * shared separator, while two tagged body variants cancel that separator. Each list element takes
 * its outline and background from the style sheet instance. apply registers the body rules before
 * the element rule.
 */
package com.calnolio.fi_app_ui.styling;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.listview.ListViewBody;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.css.SystemAttributes;

@EnhancedBySuperJava
final class ListViewStyles {

    /**
     * Prevent direct instantiation.
     */
    private ListViewStyles() {
        // intentionally empty
    }

    // -----------------------------------------------------------------------------
    //  Master call
    // -----------------------------------------------------------------------------

    static void apply (CalnoLioClassicStyleSheet styleSheet) {
        styleListViewBody    (styleSheet);
        styleListViewElement (styleSheet);
    }

    // -----------------------------------------------------------------------------
    //  ListViewBody
    // -----------------------------------------------------------------------------

    private static void styleListViewBody (CalnoLioClassicStyleSheet styleSheet) {
        // Default for every body: Quantum.PX_1 as the vertical gap, plus
        // CalnoLioClassicStyleSheet.separator, a static value shared across the sheet.
        styleSheet.cssBuilder
            .componentClass (ListViewBody.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,   Border.None.INSTANCE)
            .inject (SystemAttributes.ATTRIBUTE_V_GAP,     Quantum.PX_1)
            .inject (SystemAttributes.ATTRIBUTE_SEPARATOR, CalnoLioClassicStyleSheet.separator);
        // Popup bodies and bodies tagged TAG_WITHOUT_SEPARATOR get identical rules, Separator.NONE
        // and no outline; they stay two rules because each is keyed on a different tag.
        styleSheet.cssBuilder
            .componentClassAndTags (ListViewBody.BEAM_INFO.beamId(), Tags.TAG_POPUP_LIST_VIEW_BODY)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,   Border.None.INSTANCE)
            .inject (SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE);
        styleSheet.cssBuilder
            .componentClassAndTags (ListViewBody.BEAM_INFO.beamId(), CalnoLioClassicStyleSheet.TAG_WITHOUT_SEPARATOR)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,   Border.None.INSTANCE)
            .inject (SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE);
    }

    // -----------------------------------------------------------------------------
    //  ListViewElement
    // -----------------------------------------------------------------------------

    private static void styleListViewElement (CalnoLioClassicStyleSheet styleSheet) {
        // Reads focusWithinBorder and itemBackground from the sheet instance at call time, so
        // those fields must already be set when apply runs.
        styleSheet.cssBuilder
            .componentClass (ListViewElement.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,           styleSheet.focusWithinBorder)
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,  styleSheet.itemBackground);
    }
}
