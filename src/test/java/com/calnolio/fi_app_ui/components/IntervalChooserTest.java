/*
 * Drives an IntervalChooser that allows months from 2024-01 through 2024-12, using the start and
 * end text inputs in its first row. Typed months flow into the WOptional model, and model changes
 * are written back into the inputs as YYYY-MM. Rejected input shows a message in the container's
 * message strip and leaves the model unchanged. The tests cover invalid months, a wrong format,
 * months outside the range, reversed intervals, and an out-of-range interval loaded from the
 * model.
 */
package com.calnolio.fi_app_ui.components;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.view.TextView;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IntervalChooserTest {
    /**
     * The permitted range is January through December 2024, the basis of the range errors below.
     */
    private final IntervalChooser chooser = new IntervalChooser(interval(1, 12));
    private final WOptional<MonthOfYearInterval> model = WOptional.of();
    private final VBox container = (VBox) chooser.getContainer();
    private final HBox row = (HBox) container.children().get(0);
    private final TextInput start = (TextInput) row.children().get(0);
    /**
     * The start input is child 0 and the end input child 2 of the row; child 1 sits between them.
     */
    private final TextInput end = (TextInput) row.children().get(2);

    @Test
    void setsTheModelFromTwoTypedMonths() {
        // Binds the model first; typing before this would have no model to write to.
        chooser.setModel(model);
        start.type("2024-03");
        end.type("2024-06");
        assertEquals(interval(3, 6), model.get());
        // A model change rewrites both inputs, for example 2024-02 and 2024-04.
        model.set(interval(2, 4));
        assertEquals("2024-02", start.text.get().value);
        assertEquals("2024-04", end.text.get().value);
        assertFalse(container.messageStrip.isPresent());
    }

    @Test
    void reportsBadMonthsOutOfRangeAndReversedIntervals() {
        // The model is set before binding, so the chooser starts from 2024-03 to 2024-06.
        model.set(interval(3, 6));
        chooser.setModel(model);
        start.type("2024-13");
        assertError("The entered month isn't a valid month of year. Please enter a valid month of year!");
        start.type("2024/05");
        assertError("The entered month does not correspond to the valid format. Please enter a month of year in the format 'YYYY-MM'!");
        end.type("2025-01");
        assertError("The entered end month must be within the permitted period 2024-01 – 2024-12. Please enter a valid end month of year!");
        start.type("2023-12");
        assertError("The entered start month must be within the permitted period 2024-01 – 2024-12. Please enter a valid start month of year!");
        // With the end at 2024-06 and the start at 2024-05, typing end 2024-04 reverses the
        // interval. The error appears and the model keeps 2024-05 to 2024-06.
        end.type("2024-06");
        start.type("2024-05");
        end.type("2024-04");
        assertError("The entered start month must be before or the same as the end month. Please enter a valid interval!");
        assertEquals(interval(5, 6), model.get());

        // An incomplete start "2024-0" left by blur is replaced with the model's start 2024-05,
        // and the error strip is cleared.
        start.requestFocus();
        start.type("2024-0");
        start.blur();
        assertEquals("2024-05", start.text.get().value);
        assertFalse(container.messageStrip.isPresent());

        // A model interval from 2023-11 to 2024-02 starts before the permitted range, so the
        // chooser reports it as loaded outside that range.
        model.set(MonthOfYearInterval.of(MonthOfYear.of(2023, 11), MonthOfYear.of(2024, 2)));
        assertError("The previously loaded interval (2023-11 – 2024-02) exists outside of the supported range (2024-01 – 2024-12). Please enter a valid interval!");
    }

    /**
     * The strip's content is a TextView holding the message.
     */
    private void assertError(String message) {
        assertTrue(container.messageStrip.isPresent());
        assertEquals(message, ((TextView) container.messageStrip.get().content).text.get().value);
    }

    /**
     * Both months lie in 2024, for example interval(3, 6) runs from 2024-03 to 2024-06.
     */
    private static MonthOfYearInterval interval(int first, int last) {
        return MonthOfYearInterval.of(MonthOfYear.of(2024, first), MonthOfYear.of(2024, last));
    }
}
