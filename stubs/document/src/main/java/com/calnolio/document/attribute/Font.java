// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

public final class Font {
    public enum Weight { NORMAL, BOLD }
    public enum Decoration { NONE, UNDERLINE }
    private Font() {}
}
