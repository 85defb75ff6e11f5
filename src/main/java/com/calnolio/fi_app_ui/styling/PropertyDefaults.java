/*
 * Central palette for the styling package, in three layers. Private base colors are grouped by
 * hue. Package-private role aliases are imported statically by the style classes; ButtonStyles,
 * for example, reads buttonBlueHover and slateSelected. Public constants, text colors, strokes and
 * line borders serve code outside the package. Each alias or constant is assigned its base
 * reference directly, so it is the same object, and changing one base recolors every role that
 * points at it. COLOR_BLUE and grayBright are computed from other colors instead of written as
 * channels.
 */
package com.calnolio.fi_app_ui.styling;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.LineBorder;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.Stroke;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.TextDecoration;

/**
 * Static initializers run in textual order and reference earlier fields by simple name, so a base
 * color must stay declared above every alias or stroke built from it. Moving it below is an
 * illegal forward reference and does not compile.
 */
@EnhancedBySuperJava
public final class PropertyDefaults {

    // =============================================================================
    //  Font size defaults
    // =============================================================================

    /** Font size for small elements. */
    public static final Quantum FONT_SIZE_SMALL = Quantum.px(9.0);
    /** Font size for large elements. */
    public static final Quantum FONT_SIZE_BIG = Quantum.px(11.0);

    // =============================================================================
    //  Base color palette
    // =============================================================================

    // =============================================================================
    //  Gray scale
    // =============================================================================

    private static final Color darkGray      = Color.of(0x6C, 0x6C, 0x6C);

    /**
     * Each gray uses one value on all three channels, rising from 0x6C for darkGray to 0xD6 for
     * paleGray.
     */
    private static final Color mediumGray    = Color.of(0x87, 0x87, 0x87);

    /**
     * lightGray feeds lightGrayBorder, which in turn feeds the 1-px borderLightGray1 stroke and
     * the enabled combo box hook.
     */
    private static final Color lightGray     = Color.of(0xC7, 0xC7, 0xC7);

    /**
     * paleGray reaches other code only as paleGrayFill, the background of emphasized buttons that
     * are not enabled.
     */
    private static final Color paleGray      = Color.of(0xD6, 0xD6, 0xD6);

    // =============================================================================
    //  Red
    // =============================================================================

    private static final Color deepRed       = Color.of(0x96, 0x00, 0x18);

    /**
     * signalRed is published unchanged as COLOR_SIGNAL_RED.
     */
    private static final Color signalRed     = Color.of(0x9A, 0x2D, 0x2D);

    /**
     * errorRed backs both the public COLOR_ERROR and the reject-button armed color errorRedAccent,
     * so the two cannot drift apart.
     */
    private static final Color errorRed      = Color.of(0xBB, 0x00, 0x00);

    /**
     * paleRedBackground reaches other code only as pinkFill, the reject-button hover fill.
     */
    private static final Color paleRedBackground = Color.of(0xFF, 0xEB, 0xEB);

    // =============================================================================
    //  Orange
    // =============================================================================

    private static final Color warningOrange = Color.of(0xE9, 0x73, 0x0C);

    // =============================================================================
    //  Green
    // =============================================================================

    private static final Color successGreen    = Color.of(0x10, 0x7E, 0x3E);

    /**
     * Used only through paleGreenFill, the approve-button hover fill; successGreen above backs
     * both COLOR_SUCCESS and successGreenAccent.
     */
    private static final Color paleGreenBackground = Color.of(0xF1, 0xFD, 0xF6);

    // =============================================================================
    //  Blue
    // =============================================================================

    private static final Color darkBlue      = Color.of(0x00, 0x4F, 0x87);

    /**
     * blueHighlight is used only as blueArmed, the combo box hook color when enabled and armed.
     */
    private static final Color blueHighlight = Color.of(0x00, 0x4A, 0x95);

    /**
     * brightBlue is used only as the base of COLOR_BLUE, which blends it toward black.
     */
    private static final Color brightBlue    = Color.of(0x00, 0x8B, 0xD2);

    /**
     * paleBlue is shared by the public COLOR_BLUE_BACKGROUND and the package alias
     * paleBlueBackground.
     */
    private static final Color paleBlue      = Color.of(0xE0, 0xEC, 0xF5);

    /**
     * accentBlue reaches the stylesheet only as accentBlueFill, the enabled emphasized-button
     * background.
     */
    private static final Color accentBlue    = Color.of(0x2B, 0x88, 0xDD);

    /**
     * buttonBlue backs both buttonBlueHover and the public BLUE_BUTTON_COLOR.
     */
    private static final Color buttonBlue          = Color.of(0x08, 0x5C, 0xAF);

    /**
     * Reaches the styles as buttonBlueActive, the background of a toggle that is enabled, selected
     * and armed.
     */
    private static final Color buttonBlueArmed     = Color.of(0x1C, 0x70, 0xC3);

    /**
     * navyBlue becomes buttonNavy, used for the emphasized armed background and for link text on
     * enabled hover.
     */
    private static final Color navyBlue            = Color.of(0x00, 0x46, 0x8C);

    /**
     * slateBlue becomes slateSelected, the selected background of segment and toggle buttons.
     */
    private static final Color slateBlue           = Color.of(0x95, 0xA9, 0xBD);

    /**
     * infoBlue is exposed only as COLOR_INFORMATION.
     */
    private static final Color infoBlue            = Color.of(0x0A, 0x6E, 0xD1);

    /**
     * veryPaleBlue becomes paleBlueHover, the ghost-button hover color and the segment and toggle
     * hover and focus fill.
     */
    private static final Color veryPaleBlue        = Color.of(0xEB, 0xF5, 0xFE);

    // =============================================================================
    //  Stylesheet color aliases
    // =============================================================================

    /** Background of enabled emphasized buttons. */
    static final Color accentBlueFill      = accentBlue;

    /** Focus and hover background of emphasized buttons. */
    static final Color buttonBlueHover     = buttonBlue;

    /** Background of selected, armed toggle buttons. */
    static final Color buttonBlueActive    = buttonBlueArmed;

    /** Dark navy for emphasized button armed state. */
    static final Color buttonNavy          = navyBlue;

    /** Slate blue for toggle/segment selected state. */
    static final Color slateSelected       = slateBlue;

    /** Pale blue for hover states in segment buttons. */
    static final Color paleBlueHover       = veryPaleBlue;

    /** Armed background of approve buttons. */
    static final Color successGreenAccent  = successGreen;

    /** Pale green fill for approve button hover background. */
    static final Color paleGreenFill       = paleGreenBackground;

    /** Armed background of reject buttons. */
    static final Color errorRedAccent      = errorRed;

    /** Pale pink fill for reject button hover background. */
    static final Color pinkFill            = paleRedBackground;

    // =============================================================================
    //  Public color constants
    // =============================================================================

    public static final Color BLUE_BUTTON_COLOR   = buttonBlue;
    /** Blue for information states. */
    public static final Color COLOR_INFORMATION    = infoBlue;
    /** Orange for warning states. */
    public static final Color COLOR_WARNING        = warningOrange;
    /** Red for error states. */
    public static final Color COLOR_ERROR          = errorRed;
    /** Green for success states. */
    public static final Color COLOR_SUCCESS        = successGreen;
    /** Standard application background color. */
    public static final Color COLOR_DEFAULT_BACKGROUND = Color.WHITE;
    /** Background of emphasized buttons that are not enabled. */
    static final Color paleGrayFill = paleGray;
    /**
     * Public pale blue background; it is the same Color object as the package alias
     * paleBlueBackground.
     */
    public static final Color COLOR_BLUE_BACKGROUND = paleBlue;
    /** Dark gray used as a separator line. */
    public static final Color COLOR_GRAY_SEPARATOR = darkGray;
    /** Light gray used as border color. */
    static final Color lightGrayBorder = lightGray;

    /**
     * Computed from the library gray instead of given channels, and read only by strokeGray, which
     * backs BORDER_GRAY_SOLID_1.
     */
    private static final Color grayBright = Color.GRAY.brighter();

    /** Combo box hook color when armed. */
    static final Color blueArmed = blueHighlight;

    // =============================================================================
    //  Blue and red constants
    // =============================================================================

    /** Bright blue, 10 % darker. */
    public static final Color COLOR_BLUE      = brightBlue.interpolate(Color.BLACK, 0.1);

    /**
     * Signal red wrapped as a public constant.
     */
    public static final Color COLOR_SIGNAL_RED = signalRed;

    // =============================================================================
    //  Text color instances
    // =============================================================================

    public static final TextColor TEXT_COLOR_BLUE = TextColor.of(darkBlue);
    /**
     * deepRed appears nowhere else, so this text color is its only use.
     */
    public static final TextColor TEXT_COLOR_RED  = TextColor.of(deepRed);

    // =============================================================================
    //  Gray palette
    // =============================================================================

    private static final Color black     = Color.of(0x00, 0x00, 0x00);
    private static final Color white     = Color.of(0xFF, 0xFF, 0xFF);
    /**
     * grayMid feeds grayMidText, the muted link-button text; grayLight and grayPale back the hover
     * and fill aliases below.
     */
    private static final Color grayMid   = Color.of(0x6D, 0x6D, 0x6D);
    private static final Color grayLight = Color.of(0xB4, 0xB4, 0xB4);
    private static final Color grayPale  = Color.of(0xE9, 0xE9, 0xE9);

    // =============================================================================
    //  Blue palette
    // =============================================================================

    private static final Color bluePrimary     = Color.of(0x00, 0x69, 0xB4);
    private static final Color steelBlue      = Color.of(0x8F, 0xB2, 0xCB);
    private static final Color skyBlue        = Color.of(0x7E, 0xB2, 0xDA);
    private static final Color lightSkyBlue   = Color.of(0x9E, 0xC4, 0xE2);
    private static final Color cornflowerBlue = Color.of(0x6F, 0xA9, 0xE7);
    /**
     * paleSteelBlue backs three aliases, paleSteelBlueFill, paleSteelBlueAccent and
     * paleSteelBlueHover, so they change together unless one is repointed.
     */
    private static final Color paleSteelBlue  = Color.of(0xB3, 0xD2, 0xE9);
    private static final Color iceBlue        = Color.of(0xE1, 0xEB, 0xF5);

    // =============================================================================
    //  Stylesheet per-tag color aliases
    // =============================================================================

    /** Text color of enabled link buttons. */
    static final Color bluePrimaryText  = bluePrimary;
    /** Dark blue accent for focus states. */
    static final Color darkBlueAccent = darkBlue;
    /** Muted gray text color. */
    static final Color grayMidText      = grayMid;
    /**
     * bluePrimary sits behind bluePrimaryText, bluePrimaryBorder, bluePrimaryAccent and
     * bluePrimaryHover; to recolor a single role, repoint its alias instead of editing
     * bluePrimary.
     */
    static final Color bluePrimaryBorder = bluePrimary;
    static final Color paleSteelBlueFill = paleSteelBlue;
    static final Color bluePrimaryAccent = bluePrimary;
    static final Color blackText        = black;
    static final Color paleBlueBackground = paleBlue;
    static final Color lightSkyBlueFill = lightSkyBlue;
    static final Color cornflowerFill   = cornflowerBlue;
    /**
     * whiteFill and whiteHover both use the private white base, not Color.WHITE.
     */
    static final Color whiteFill        = white;
    static final Color paleSteelBlueAccent = paleSteelBlue;
    static final Color skyBlueFill      = skyBlue;
    /**
     * blackBorder and blackText share the private black base, while borderBlackStroke further down
     * is built from the library Color.BLACK.
     */
    static final Color blackBorder      = black;
    static final Color whiteBorder      = white;
    /**
     * darkBlueSelected, darkBlueAccent and TEXT_COLOR_BLUE all derive from darkBlue.
     */
    static final Color darkBlueSelected = darkBlue;
    static final Color grayLightHover   = grayLight;
    static final Color bluePrimaryHover = bluePrimary;
    static final Color whiteHover       = white;
    /**
     * cornflowerBlue backs both cornflowerFill and cornflowerHover.
     */
    static final Color cornflowerHover  = cornflowerBlue;
    static final Color paleSteelBlueHover = paleSteelBlue;
    static final Color steelBlueFill    = steelBlue;
    /**
     * grayPaleFill and grayPaleHover are the same color, so fill and hover show no change between
     * them.
     */
    static final Color grayPaleFill     = grayPale;
    static final Color grayPaleHover    = grayPale;

    // =============================================================================
    //  Stylesheet stroke / border instances
    // =============================================================================

    /** Dark-blue 2-px solid border. */
    static final Stroke borderDarkBlue2 = SolidStroke.of(darkBlueAccent, Quantum.PX_2);
    /** Light-gray 1-px solid border. */
    static final Stroke borderLightGray1 = SolidStroke.of(lightGrayBorder, Quantum.PX_1);
    /** Solid black stroke. */
    static final Stroke borderBlackStroke = SolidStroke.of(Color.BLACK);

    /**
     * Unlike the package strokes above, these two pass no width, leaving it to the single-argument
     * SolidStroke.of. strokeBlue darkens the library blue instead of taking a palette color.
     */
    private static final Stroke strokeGray = SolidStroke.of(grayBright);
    private static final Stroke strokeBlue = SolidStroke.of(Color.BLUE.darker());

    /**
     * Public borders wrap a stroke in LineBorder; the black one reuses the package-level
     * borderBlackStroke instead of a private stroke.
     */
    public static final LineBorder BORDER_GRAY_SOLID_1  = LineBorder.of(strokeGray);
    public static final LineBorder BORDER_BLUE_SOLID_1  = LineBorder.of(strokeBlue);
    public static final LineBorder BORDER_BLACK_SOLID_1 = LineBorder.of(borderBlackStroke);

    /**
     * Solid thick underline built with TextDecoration.of; the third argument is passed as null.
     */
    static final TextDecoration underlineDecoration = TextDecoration.of(
            TextDecoration.Line.UNDERLINE, TextDecoration.Style.SOLID_THICK, null);

    /**
     * Prevent direct instantiation.
     */
    private PropertyDefaults() {
        // intentionally empty
    }
}
