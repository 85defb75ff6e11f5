// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

/** Style tags (presentTag) the style sheet and the components use. */
public final class Tags {
    public static final Qid TAG_DIALOG_BUTTON = Qid.of("dialog_button");
    public static final Qid TAG_DIALOG_HEADLINE = Qid.of("dialog_headline");
    public static final Qid TAG_LEAF = Qid.of("leaf");
    public static final Qid TAG_BRANCH = Qid.of("branch");
    public static final Qid TAG_TOTAL_LINE = Qid.of("total_line");
    public static final Qid TAG_BORDER_SOLID_BOTTOM_BORDER_IF_EXPANDED = Qid.of("border_solid_bottom_border_if_expanded");
    public static final Qid TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED = Qid.of("border_dotted_bottom_border_if_expanded");
    public static final Qid TAG_FONT_WEIGHT_BOLD = Qid.of("font_weight_bold");
    public static final Qid TAG_TEXT_COLOR_GRAY = Qid.of("text_color_gray");
    public static final Qid TAG_TEXT_COLOR_RED = Qid.of("text_color_red");
    public static final Qid TAG_TEXT_COLOR_WHITE = Qid.of("text_color_white");
    public static final Qid TAG_TEXT_COLOR_BLUE = Qid.of("text_color_blue");
    public static final Qid TAG_BACKGROUND_COLOR_BLUE = Qid.of("background_color_blue");
    public static final Qid TAG_BACKGROUND_COLOR_LIGHT_BLUE = Qid.of("background_color_light_blue");
    public static final Qid TAG_BACKGROUND_COLOR_YELLOW = Qid.of("background_color_yellow");
    public static final Qid TAG_BACKGROUND_COLOR_GREEN = Qid.of("background_color_green");
    public static final Qid TAG_BACKGROUND_COLOR_GRAY = Qid.of("background_color_gray");
    public static final Qid TAG_BACKGROUND_COLOR_LIGHT_GRAY = Qid.of("background_color_light_gray");
    public static final Qid TAG_COMBO_BOX_HEADER_PANE = Qid.of("combo_box_header_pane");
    public static final Qid TAG_TAB_PANE_BODY = Qid.of("tab_pane_body");
    public static final Qid TAG_BUTTON_GHOST = Qid.of("button_ghost");
    public static final Qid TAG_BUTTON_APPROVE = Qid.of("button_approve");
    public static final Qid TAG_BUTTON_REJECT = Qid.of("button_reject");
    public static final Qid TAG_BUTTON_EMPHASIZED = Qid.of("button_emphasized");
    public static final Qid TAG_POPUP_LIST_VIEW_BODY = Qid.of("popup_list_view_body");
    public static final Qid TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW = Qid.of("combo_box_popup_tree_tabs_tree_view");

    private Tags() {}
}
