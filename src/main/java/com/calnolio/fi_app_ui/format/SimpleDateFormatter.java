/*
 * Formats dates and months for display by returning each value's own toString, with no locale or
 * pattern applied.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.LocalDate;
import com.calnolio.base.time.MonthOfYear;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class SimpleDateFormatter implements DateFormatter {

    @Override
    public @NotNull String format(@NotNull LocalDate date) {
        return date.toString();
    }

    @Override
    public @NotNull String format(@NotNull MonthOfYear monthOfYear) {
        return monthOfYear.toString();
    }
}
