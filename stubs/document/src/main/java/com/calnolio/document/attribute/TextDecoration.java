// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** Line under/through text; color null means the text colour. */
public record TextDecoration(Line line, Style style, Color color) {
    public enum Line { NONE, UNDERLINE }
    public enum Style { SOLID, SOLID_THICK }

    public static final TextDecoration NONE = of(Line.NONE, Style.SOLID, null);
    public static final TextDecoration UNDERLINE = of(Line.UNDERLINE, Style.SOLID, null);

    public static TextDecoration of(Line line, Style style, Color color) { return new TextDecoration(line, style, color); }
}
