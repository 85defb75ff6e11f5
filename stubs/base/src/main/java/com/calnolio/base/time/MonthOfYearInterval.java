// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.time;

/** Months first..last, both included; first is not after last. */
public record MonthOfYearInterval(MonthOfYear first, MonthOfYear last) {
    public MonthOfYearInterval {
        if (first.isAfter(last)) throw new IllegalArgumentException(first + " is after " + last);
    }

    public static MonthOfYearInterval of(MonthOfYear first, MonthOfYear last) { return new MonthOfYearInterval(first, last); }

    @Override public String toString() { return first + ".." + last; }
}
