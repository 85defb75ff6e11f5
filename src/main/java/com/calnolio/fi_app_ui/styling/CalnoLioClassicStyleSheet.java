/*
 * Assembles one Css from a CssBuilder: the constructor fills the builder with outline, border,
 * font, margin and tooltip rules, then hands this instance to the menu, list view, button and
 * combo box style helpers, and build turns the collected rules into the result. Stateful values
 * pair a base style with alternatives for listed combinations of component states, such as a focus
 * border while enabled, focusable and hovered. The public Qid constants name actions and tags for
 * use elsewhere, and the package-private fields are reachable by the helpers, which sit in the
 * same package.
 */
package com.calnolio.fi_app_ui.styling;

import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.CellBorder;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.CompoundBorder;
import com.calnolio.document.attribute.EmptyBorder;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.CssBuilder;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;

/**
 * Builds the classic style sheet of the application.
 */
@EnhancedBySuperJava
public final class CalnoLioClassicStyleSheet {
    // Actions
    public static final Qid ACTION_ADD_ITEM = Qid.of("fico.listeditor.addItem");

    public static final Qid ACTION_DELETE_ITEM = Qid.of("fico.listeditor.deleteItem");

    public static final Qid ACTION_MOVE_UP = Qid.of("fico.listeditor.moveUp");

    public static final Qid ACTION_MOVE_DOWN = Qid.of("fico.listeditor.moveDown");

    public static final Qid ACTION_TRIGGER_EXPANSION_STATE = Qid.of("fico.tree.triggerExpansionState");

    // Tags
    public static final Qid TAG_LIST_CELL = Qid.of("fico.list.cell");

    public static final Qid TAG_LAST_MENU_GROUP = Qid.of("lastMenuGroup");

    public static final Qid TAG_WITHOUT_SEPARATOR = Qid.of("withoutSeparator");

    /**
     * Renders the shown element as tooltip.
     */
    public static final Qid TAG_TOOLTIP = Qid.of("fico.tooltip");

    /**
     * Renders the element as link button only.
     */
    public static final Qid TAG_LINK_BUTTON = Qid.of("fiapp.button.linkbutton");



    /**
     * Package-private so the style helpers can reuse it; just one of the four CellBorder arguments
     * is set.
     */
    static final Border flatCellBorder = CellBorder.of(null, null, PropertyDefaults.borderBlackStroke, null);

    // Borders.
    private static final Border focusBorder = CellBorder.of(null, null, PropertyDefaults.borderDarkBlue2, null);

    private static final Border cellBorder = CellBorder.of(null, null, PropertyDefaults.borderLightGray1, null);

    /**
     * focusBorder must stay declared above this field and compoundFocusBorder: static fields
     * initialize in textual order, so a declaration further down would still be null here.
     */
    public static final Stateful<Border> OUTLINE_INPUT_LINK = Stateful.of(Border.None.INSTANCE)
            .with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .build();

    /**
     * The underline is paired with the enabled and hover states; the base value is no decoration.
     */
    public static final Stateful<TextDecoration> TEXT_DECORATION_HYPERLINK = Stateful.of(TextDecoration.NONE)
            .with(PropertyDefaults.underlineDecoration, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER)
            .build();

    /**
     * The focus border wrapped together with a one-pixel empty border; used by defaultOutline.
     */
    private static final Border compoundFocusBorder = CompoundBorder.of(focusBorder, EmptyBorder.of(Insets.PX_1));

    /**
     * Gray separator colour brightened twice, one pixel thick; package-private for the helpers.
     */
    static final Separator separator = Separator.of(RectangleStyle.of(PropertyDefaults.COLOR_GRAY_SEPARATOR.brighter().brighter()), Quantum.PX_1);



    /**
     * Text input outline: the light cell border for enabled and focusable, and the focus border
     * for the combinations with focus, hover within, and focus temporarily lost with or without
     * hover.
     */
    final Stateful<Border> inputOutline = Stateful.of(Border.None.INSTANCE)
            .with(cellBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE)
            .with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
            .with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN)
            .with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST, SystemStates.STATE_HOVER)
            .with(focusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
            .build();



    /**
     * A single alternative: the cell border when enabled, with focus within and focus temporarily
     * lost.
     */
    final Stateful<Border> focusWithinBorder = Stateful.of(Border.None.INSTANCE)
            .with(cellBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUS_WITHIN, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
            .build();

    final Stateful<Color> hoverBackground = Stateful.of(PropertyDefaults.whiteHover)
            .with(PropertyDefaults.grayPaleHover, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE_WITHIN, SystemStates.STATE_HOVER_WITHIN)
            .build();

    /**
     * Over the white base, hover within, focus temporarily lost, selected and lead selected each
     * get their own fill.
     */
    final Stateful<Color> itemBackground = Stateful.of(PropertyDefaults.whiteHover)
            .with(PropertyDefaults.steelBlueFill, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN)
            .with(PropertyDefaults.grayPaleFill, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
            .with(PropertyDefaults.paleSteelBlueHover, States.STATE_SELECTED, SystemStates.STATE_ENABLED)
            .with(PropertyDefaults.cornflowerHover, States.STATE_LEAD_SELECTED, SystemStates.STATE_ENABLED)
            .build();



    /**
     * Instance field initializers run before the constructor body, so the builder and every
     * Stateful field, including defaultOutline declared further down, are set when the inject
     * methods run.
     */
    final CssBuilder cssBuilder = CssBuilder.of();

    /**
     * Creates the style sheet and injects all its styles.
     */
    public CalnoLioClassicStyleSheet() {
        injectDefaults();
        
        injectInputOutline();
        injectSectionFont();
        injectTabBodyMargin();
        injectHeaderBorder();
        injectTooltip();

        // Each helper receives this instance, giving it the shared builder and the package-private
        // styles; they run after the rules injected above.
        MenuStyles.apply(this);
        ListViewStyles.apply(this);
        ButtonStyles.apply(this);
        ComboBoxStyles.apply(this);
    }

    /**
     * Delegates to the builder, so the result holds every rule injected by the constructor and the
     * helpers.
     */
    public Css build() {
        return cssBuilder.build();
    }

    /**
     * Default outline for all components; list cells have none.
     */
    private void injectDefaults() {
        // The defaults selector takes defaultOutline, the field initialized further down.
        cssBuilder.defaults().inject(SystemAttributes.ATTRIBUTE_OUTLINE, defaultOutline);

        // List cells get Border.None in every state instead of the stateful default outline.
        cssBuilder.tags(TAG_LIST_CELL)
                .inject(SystemAttributes.ATTRIBUTE_OUTLINE, Border.None.INSTANCE);
    }

    /**
     * Text inputs display a focus outline.
     */
    private void injectInputOutline() {
        // Matches the TextInput component class by its beam id and gives it inputOutline.
        cssBuilder.componentClass(TextInput.BEAM_INFO.beamId()).inject(SystemAttributes.ATTRIBUTE_OUTLINE, inputOutline);
    }

    /**
     * The compound focus border covers hover within, focus, and focus temporarily lost with hover;
     * focus temporarily lost without hover maps explicitly to no border.
     */
    private final Stateful<Border> defaultOutline = Stateful.of(Border.None.INSTANCE)
            .with(compoundFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN)
            .with(compoundFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS)
            .with(compoundFocusBorder, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST, SystemStates.STATE_HOVER)
            .with(Border.None.INSTANCE, SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_FOCUS, SystemStates.STATE_FOCUS_TEMPORARY_LOST)
            .build();

    /**
     * Header panes in combo boxes get the cell border.
     */
    private void injectHeaderBorder() {
        // Matches HBox components that carry the combo box header pane tag.
        cssBuilder.componentClassAndTags(HBox.BEAM_INFO.beamId(), Tags.TAG_COMBO_BOX_HEADER_PANE)
                .inject(SystemAttributes.ATTRIBUTE_BORDER, cellBorder);
    }

    private void injectSectionFont() {
        // Section components get bold font weight.
        cssBuilder.componentClass(Section.BEAM_INFO.beamId())
                .inject(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD);
    }

    private void injectTabBodyMargin() {
        // StackPane components tagged as tab pane bodies get a top margin of one gap quantum.
        cssBuilder.componentClassAndTags(StackPane.BEAM_INFO.beamId(), Tags.TAG_TAB_PANE_BODY)
                .inject(SystemAttributes.ATTRIBUTE_MARGIN, Insets.top(Quantum.GAP_1));
    }

    private void injectTooltip() {
        // Anything tagged TAG_TOOLTIP gets Insets.PX_2 padding and the BORDER_BLACK_SOLID_1
        // border, chained on one selector.
        cssBuilder.tags(TAG_TOOLTIP)
                .inject(SystemAttributes.ATTRIBUTE_PADDING, Insets.PX_2)
                .inject(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.BORDER_BLACK_SOLID_1);
    }
}
