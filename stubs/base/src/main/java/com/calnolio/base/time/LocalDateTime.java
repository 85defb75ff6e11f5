// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.time;

import java.time.LocalTime;

/** A date and a time of day. */
public record LocalDateTime(LocalDate date, LocalTime time) {
    public static LocalDateTime of(LocalDate date, LocalTime time) { return new LocalDateTime(date, time); }

    @Override public String toString() { return date + "T" + time; }
}
