/*
 * Checks that SimpleDateFormatter writes dates as year-month-day, months as year-month, month
 * intervals as two months joined by a dash, and date-times as the date followed by the time in
 * brackets.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.time.LocalDate;
import com.calnolio.base.time.LocalDateTime;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;

import java.time.LocalTime;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DateFormatterTest {

    @Test
    void formatsDatesMonthsIntervalsAndDateTimes() {
        final DateFormatter formatter = new SimpleDateFormatter();
        final LocalDate date = LocalDate.of(2026, 12, 16);
        assertEquals("2026-12-16", formatter.format(date));
        assertEquals("2026-03", formatter.format(MonthOfYear.of(2026, 3)));
        // The separator is an en dash with a space on each side, not a hyphen.
        assertEquals("2026-01 – 2026-03",
                formatter.format(MonthOfYearInterval.of(MonthOfYear.of(2026, 1), MonthOfYear.of(2026, 3))));
        assertEquals("2026-12-16 (10:15)", formatter.format(LocalDateTime.of(date, LocalTime.of(10, 15))));
    }
}
