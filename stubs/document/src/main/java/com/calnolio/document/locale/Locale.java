// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.locale;

import com.calnolio.base.collection.list.IList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A UI locale. There are no translation tables: English is the only language with texts, so an English text
 * translates to itself and into any other language to "" (no translation).
 */
public final class Locale {
    private static final Locale CURRENT = of(LanguageTag.of("en"));
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    public final LanguageTag languageTag;

    private Locale(LanguageTag languageTag) { this.languageTag = languageTag; }

    public static Locale of(LanguageTag tag) { return new Locale(tag); }

    /** The process-wide locale: English. */
    public static Locale current() { return CURRENT; }

    public static String translate_en(String english) {
        return translate_en(english, CURRENT.languageTag);
    }

    /** The translation into {@code tag}'s language, or "" when there is none. */
    public static String translate_en(String english, LanguageTag tag) {
        return tag.isEnglish() ? english : "";
    }

    public static String translate_en(String english, IList<?> args) {
        return translate_en(english, CURRENT.languageTag, args);
    }

    /**
     * Translates, then fills {@code %s} (next argument) and {@code %n$s} (n-th argument) with the arguments as given;
     * {@code %%} is a percent sign. Surplus arguments are ignored; a placeholder without an argument stays as written.
     */
    public static String translate_en(String english, LanguageTag tag, IList<?> args) {
        Matcher m = PLACEHOLDER.matcher(translate_en(english, tag));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = m.group();
            if (!replacement.equals("%%")) {
                int i = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                if (i >= 0 && i < args.size()) {
                    replacement = String.valueOf(args.get(i));
                }
            } else {
                replacement = "%";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }

    @Override public boolean equals(Object o) { return o instanceof Locale l && l.languageTag.equals(languageTag); }
    @Override public int hashCode() { return languageTag.hashCode(); }
    @Override public String toString() { return "Locale(" + languageTag + ")"; }
}
