/*
 * Registers the stylesheet rules for the button family: plain buttons with tag variants, segment
 * buttons, toggle buttons and link-styled buttons. apply is the single entry point and calls one
 * private method per family. Each method builds a Stateful value, which is a fallback plus values
 * tied to combinations of component states. It then injects that value, with other attributes,
 * into the passed sheet's cssBuilder under a selector of component class, optionally narrowed by a
 * tag. Colors come from the package-private role aliases in PropertyDefaults, so retuning a role
 * there changes every button that uses it.
 */
package com.calnolio.fi_app_ui.styling;

import static com.calnolio.fi_app_ui.styling.PropertyDefaults.accentBlueFill;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.bluePrimaryText;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.buttonBlueActive;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.buttonBlueHover;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.buttonNavy;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.errorRedAccent;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.grayMidText;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.paleBlueHover;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.paleGrayFill;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.paleGreenFill;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.pinkFill;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.slateSelected;
import static com.calnolio.fi_app_ui.styling.PropertyDefaults.successGreenAccent;

import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.SegmentButton;
import com.calnolio.component.control.button.ToggleButton;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;

import org.jetbrains.annotations.NotNull;

/**
 * Static-only holder: the private constructor blocks instances, and every method takes the style
 * sheet as an argument instead of keeping state.
 */
@EnhancedBySuperJava
final class ButtonStyles {

    /**
     * Prevent direct instantiation.
     */
    private ButtonStyles() {
        // intentionally empty
    }

    // -----------------------------------------------------------------------------
    //  Master call
    // -----------------------------------------------------------------------------

    static void apply (CalnoLioClassicStyleSheet styleSheet) {
        // Each call only adds rules to styleSheet.cssBuilder and none reads what another produced,
        // so this sequence fixes only the order in which rules are registered.
        styleButtons       (styleSheet);
        styleSegmentButton (styleSheet);
        styleToggleButton  (styleSheet);
        styleLinkButton    (styleSheet);
    }

    // -----------------------------------------------------------------------------
    //  Button tags
    // -----------------------------------------------------------------------------

    private static void styleButtons (CalnoLioClassicStyleSheet styleSheet) {
        // Emphasized buttons get their own method because, unlike the variants below, their colors
        // depend on STATE_ENABLED and they are also set bold.
        styleEmphasizedButton (styleSheet);
        // Ghost tag: white at rest, very pale blue on focus or hover, solid button blue while
        // armed.
        styleButton (styleSheet, paleBlueHover,   buttonBlueHover,    Tags.TAG_BUTTON_GHOST);
        // Applies to every Button by class alone, with no tag, and sets only the outline to none.
        styleButtonOutline (styleSheet);
        // Approve and reject reuse the same state layout and swap only the pair of colors: pale
        // green hover with success green armed, then pink hover with error red armed.
        styleButton (styleSheet, paleGreenFill,   successGreenAccent, Tags.TAG_BUTTON_APPROVE);
        styleButton (styleSheet, pinkFill,        errorRedAccent,     Tags.TAG_BUTTON_REJECT);
    }

    /**
     * Background by state: without STATE_ENABLED the pale gray fallback remains, enabled gives
     * accent blue, enabled plus hover gives button blue, and enabled plus armed gives navy. The
     * focus entry lists STATE_FOCUS alone, so it carries no enabled condition.
     */
    private static void styleEmphasizedButton (CalnoLioClassicStyleSheet styleSheet) {
        var bgColor = Stateful.of(paleGrayFill)
            .with (accentBlueFill, SystemStates.STATE_ENABLED)
            .with (buttonBlueHover, SystemStates.STATE_FOCUS)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .with (buttonNavy,      SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
            .build();

        // Selector is the Button class narrowed by the emphasized tag; the outline is removed as
        // for the other variants.
        styleSheet.cssBuilder
            .componentClassAndTags (Button.BEAM_INFO.beamId(), Tags.TAG_BUTTON_EMPHASIZED)
            .inject (SystemAttributes.ATTRIBUTE_FONT_WEIGHT,       Font.Weight.BOLD)
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,  bgColor)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,           Border.None.INSTANCE);
    }

    private static void styleButton (CalnoLioClassicStyleSheet styleSheet, Color hover,
                                      Color armed, @NotNull Qid tag) {
        var bgColor = Stateful.of(Color.WHITE)
            .with (hover, SystemStates.STATE_FOCUS)
            .with (hover, SystemStates.STATE_HOVER)
            .with (armed,  SystemStates.STATE_ARMED)
            .build();
        styleSheet.cssBuilder
            .componentClassAndTags (Button.BEAM_INFO.beamId(), tag)
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, bgColor)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,           Border.None.INSTANCE);
    }

    private static void styleButtonOutline (CalnoLioClassicStyleSheet styleSheet) {
        styleSheet.cssBuilder
            .componentClass (Button.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
    }

    // -----------------------------------------------------------------------------
    //  SegmentButton
    // -----------------------------------------------------------------------------

    private static void styleSegmentButton (CalnoLioClassicStyleSheet styleSheet) {
        // Segment background: white fallback, slate when selected, very pale blue for enabled
        // hover or enabled focus, and button blue for enabled armed and for enabled selected. The
        // last entry pins the enabled, selected and hovered combination to button blue as well,
        // instead of the pale hover fill.
        var bg = Stateful.of(Color.WHITE)
            .with (slateSelected, States.STATE_SELECTED)
            .with (paleBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .with (paleBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, States.STATE_SELECTED, SystemStates.STATE_HOVER)
            .build();

        styleSheet.cssBuilder
            .componentClass (SegmentButton.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, bg)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,           Border.None.INSTANCE);
    }

    // -----------------------------------------------------------------------------
    //  ToggleButton
    // -----------------------------------------------------------------------------

    private static void styleToggleButton (CalnoLioClassicStyleSheet styleSheet) {
        // Same table as SegmentButton except the final entry: a toggle that is enabled, selected
        // and armed gets buttonBlueActive, a shade separate from the button blue used for enabled
        // and selected.
        var bg = Stateful.of(Color.WHITE)
            .with (slateSelected, States.STATE_SELECTED)
            .with (paleBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .with (paleBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, SystemStates.STATE_ARMED)
            .with (buttonBlueHover, SystemStates.STATE_ENABLED, States.STATE_SELECTED)
            .with (buttonBlueActive, SystemStates.STATE_ENABLED, States.STATE_SELECTED, SystemStates.STATE_ARMED)
            .build();

        styleSheet.cssBuilder
            .componentClass (ToggleButton.BEAM_INFO.beamId())
            .inject (SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, bg)
            .inject (SystemAttributes.ATTRIBUTE_OUTLINE,           Border.None.INSTANCE);
    }

    // -----------------------------------------------------------------------------
    //  Link button
    // -----------------------------------------------------------------------------

    private static void styleLinkButton (CalnoLioClassicStyleSheet styleSheet) {
        // Text color, not background: mid gray fallback, navy on enabled hover, primary blue when
        // enabled. The hover combination is listed before the plain enabled entry; underline and
        // bold below apply in every state.
        var color = Stateful.of (TextColor.of (grayMidText))
            .with (TextColor.of (buttonNavy), SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .with (TextColor.of (bluePrimaryText), SystemStates.STATE_ENABLED)
            .build();

        // The tag comes from CalnoLioClassicStyleSheet, not from Tags.
        styleSheet.cssBuilder
            .componentClassAndTags (Button.BEAM_INFO.beamId(), CalnoLioClassicStyleSheet.TAG_LINK_BUTTON)
            .inject (SystemAttributes.ATTRIBUTE_TEXT_COLOR,       color)
            .inject (SystemAttributes.ATTRIBUTE_TEXT_DECORATION,  TextDecoration.UNDERLINE)
            .inject (SystemAttributes.ATTRIBUTE_FONT_WEIGHT,      Font.Weight.BOLD);
    }
}
