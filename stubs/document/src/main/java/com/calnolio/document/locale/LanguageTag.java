// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.locale;

/** A language tag such as "en" or "de-CH". */
public final class LanguageTag {
    public final String value;

    private LanguageTag(String value) { this.value = value; }

    public static LanguageTag of(String value) { return new LanguageTag(value); }

    boolean isEnglish() { return value.equals("en") || value.startsWith("en-") || value.startsWith("en_"); }

    @Override public boolean equals(Object o) { return o instanceof LanguageTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value; }
}
