// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.time;

/** A month of a year (month 1..12); toString is yyyy-MM. */
public record MonthOfYear(int year, int month) implements Comparable<MonthOfYear> {
    public MonthOfYear {
        if (month < 1 || month > 12) throw new IllegalArgumentException("month must be 1..12: " + month);
    }

    public static MonthOfYear of(int year, int month) { return new MonthOfYear(year, month); }

    public boolean isAfter(MonthOfYear other) { return compareTo(other) > 0; }

    public boolean isBefore(MonthOfYear other) { return compareTo(other) < 0; }

    public MonthOfYear previous() { return month == 1 ? of(year - 1, 12) : of(year, month - 1); }

    public MonthOfYear next() { return month == 12 ? of(year + 1, 1) : of(year, month + 1); }

    @Override public int compareTo(MonthOfYear other) { return Integer.compare(year * 12 + month, other.year * 12 + other.month); }

    @Override public String toString() { return java.time.YearMonth.of(year, month).toString(); }
}
