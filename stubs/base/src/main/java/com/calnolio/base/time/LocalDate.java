// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.time;

/** A date (on java.time); toString is ISO, e.g. 2024-03-31. */
public record LocalDate(java.time.LocalDate value) {
    public static LocalDate of(int year, int month, int day) { return new LocalDate(java.time.LocalDate.of(year, month, day)); }

    @Override public String toString() { return value.toString(); }
}
