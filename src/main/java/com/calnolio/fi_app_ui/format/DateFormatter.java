package com.calnolio.fi_app_ui.format;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.LocalDate;
import com.calnolio.base.time.LocalDateTime;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;

import org.jetbrains.annotations.NotNull;

/**
 * To format dates.
 *
 */
@EnhancedBySuperJava
public interface DateFormatter {

    /**
     * Formats a {@link LocalDate} to a date string.
     *
     * @param localDate The date.
     * @return A date string.
     */
    @NotNull
    String format(@NotNull LocalDate localDate);

    /**
     * Formats a {@link MonthOfYear} to month of year string.
     *
     * @param monthOfYear The month of year.
     * @return A month of year string.
     */
    @NotNull
    String format(@NotNull MonthOfYear monthOfYear);

    /**
     * Formats a {@link MonthOfYearInterval} to month of year interval string.
     *
     * @param interval The date interval.
     * @return An interval string.
     */
    @NotNull
    default String format(@NotNull MonthOfYearInterval interval) {
        // Joins the first and last month, each rendered by format(MonthOfYear), with a spaced en
        // dash: "<first> – <last>".
        return format(interval.first()) + " – " + format(interval.last());
    }

    /**
     * @return The formatted date time.
     */
    @NotNull
    default String format(@NotNull LocalDateTime dateTime) {
        // The date goes through format(LocalDate) and the time's own toString follows in
        // parentheses. Implementers only need the two abstract overloads.
        return format(dateTime.date()) + " (" + dateTime.time().toString() + ")";
    }
}
