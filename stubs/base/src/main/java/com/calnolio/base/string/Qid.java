// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.string;

import java.util.regex.Pattern;

/** Qualified id: dot-separated parts of letters, digits, '_' and '-' (e.g. "fico.listeditor.addItem"). */
public record Qid(String value) {
    private static final Pattern SYNTAX = Pattern.compile("[\\w-]+(\\.[\\w-]+)*");

    public Qid {
        if (value == null || !SYNTAX.matcher(value).matches()) throw new IllegalArgumentException("invalid qid: '" + value + "'");
    }

    public static Qid of(String value) { return new Qid(value); }

    @Override public String toString() { return value; }
}
