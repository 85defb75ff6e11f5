// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

/** Attribute keys of style rules and Extras; values are plain objects of the attribute package. */
public final class SystemAttributes {
    public static final Qid ATTRIBUTE_BACKGROUND_COLOR = Qid.of("backgroundColor");
    public static final Qid ATTRIBUTE_BACKGROUND_RADII = Qid.of("backgroundRadii");
    public static final Qid ATTRIBUTE_BORDER = Qid.of("border");
    public static final Qid ATTRIBUTE_DEFAULT_H_ALIGN = Qid.of("defaultHAlign");
    public static final Qid ATTRIBUTE_DEFAULT_V_ALIGN = Qid.of("defaultVAlign");
    public static final Qid ATTRIBUTE_FONT_SIZE = Qid.of("fontSize");
    public static final Qid ATTRIBUTE_FONT_WEIGHT = Qid.of("fontWeight");
    public static final Qid ATTRIBUTE_HOOK = Qid.of("hook");
    public static final Qid ATTRIBUTE_H_ALIGN_PREF = Qid.of("hAlignPref");
    public static final Qid ATTRIBUTE_MARGIN = Qid.of("margin");
    public static final Qid ATTRIBUTE_OUTLINE = Qid.of("outline");
    public static final Qid ATTRIBUTE_PADDING = Qid.of("padding");
    public static final Qid ATTRIBUTE_PREFERRED_WIDTH = Qid.of("preferredWidth");
    public static final Qid ATTRIBUTE_SEPARATOR = Qid.of("separator");
    public static final Qid ATTRIBUTE_TEXT_COLOR = Qid.of("textColor");
    public static final Qid ATTRIBUTE_TEXT_DECORATION = Qid.of("textDecoration");
    public static final Qid ATTRIBUTE_V_ALIGN_PREF = Qid.of("vAlignPref");
    public static final Qid ATTRIBUTE_V_GAP = Qid.of("vGap");

    private SystemAttributes() {}
}
