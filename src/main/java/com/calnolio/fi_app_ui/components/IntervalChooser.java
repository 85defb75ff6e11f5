/*
 * A month-range picker: two text inputs take start and end months as "YYYY-MM", parse them into
 * startMonth and endMonth, and each parsed change calls updateInterval, which rebuilds the shared
 * interval only when the pair lies inside maxRange and start is not after end. Changes to
 * interval, including those from a model bound through setModel, are written back into both
 * inputs, or shown as an error in the container's message strip when outside maxRange. Both focus
 * listeners read model, so setModel has to run before either input loses focus.
 */
package com.calnolio.fi_app_ui.components;

import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.fi_app_ui.UILocale;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class IntervalChooser {

    /**
     * Current accepted range; updateInterval writes it only after isValidRange passes, and its
     * listener pushes it back into the inputs.
     */
    private final WOptional<MonthOfYearInterval> interval = WOptional.of();
    private final VBox container;

    /**
     * Four year digits, the separator and two month digits, matching the prompt "YYYY-MM".
     */
    private static final int MONTH_TEXT_LENGTH = 7;
    private static final char SEPARATOR = '-';
    private static final String RANGE_SEPARATOR = "–";
    /**
     * Zero-pads the month, so month 3 prints as "03" and a four-digit year keeps the text at
     * MONTH_TEXT_LENGTH, letting formatted values pass isValidFormat again.
     */
    private static final String MONTH_FORMAT = "%d%c%02d";

    private final MonthOfYearInterval maxRange;

    private final WOptional<MonthOfYear> startMonth;

    {
        // Every successful parse into startMonth re-runs updateInterval through this listener.
        startMonth = WOptional.<MonthOfYear>of().onChanged(e -> updateInterval());
    }

    private final WOptional<MonthOfYear> endMonth;

    {
        endMonth = WOptional.<MonthOfYear>of().onChanged(e -> updateInterval());
    }

    private WOptional<MonthOfYearInterval> model;

    public IntervalChooser(MonthOfYearInterval maxRange) {
        this.container = VBox.of();

        this.maxRange = maxRange;
        TextInput startInput = TextInput.of();
        startInput.text.onChanged(e -> onMonthTextChanged(e, startMonth));
        startInput.promptText.set(Text.of("YYYY-MM"));
        // The fallback month is read when the focus event fires, so it follows the model's current
        // range rather than the range at construction.
        startInput.focusState.onChanged(e -> refreshOnFocusChanged(e.newValue(), startInput, model.isPresent() ? this.model.get().first() : maxRange.first()));

        TextInput endInput = TextInput.of();
        endInput.text.onChanged(e -> onMonthTextChanged(e, endMonth));
        endInput.promptText.set(Text.of("YYYY-MM"));
        endInput.focusState.onChanged(e -> refreshOnFocusChanged(e.newValue(), endInput, model.isPresent() ? this.model.get().last() : maxRange.last()));

        HBox monthChooser = HBox.of(startInput, TextView.of(RANGE_SEPARATOR), endInput);
        container.children().inject(monthChooser);

        // Empty values are ignored; the inputs keep their text.
        interval.onChanged(e -> {
            if (e.isNewValuePresent()) {
                MonthOfYearInterval newInterval = e.newValue();
                // Comparing against previous() and next() makes both bounds inclusive: first after
                // maxFirst-1 means first is at or after maxFirst.
                if (newInterval.first().isAfter(maxRange.first().previous()) &&
                        newInterval.last().isBefore(maxRange.last().next())) {
                    startInput.text.set(formatMonth(newInterval.first()));
                    endInput.text.set(formatMonth(newInterval.last()));
                } else {
                    showError(UILocale.translate_en("The previously loaded interval (%1$s) exists outside of the supported range (%2$s). Please enter a valid interval!",
                            formatInterval(newInterval),
                            formatInterval(maxRange)));
                }
            }
        });
    }

    public MonthOfYearInterval getMaxRange() {
        return maxRange;
    }

    public Component getContainer() {
        return container;
    }

    /**
     * Cleared text leaves the month holder unchanged, so updateInterval still uses the last parsed
     * month for that side.
     */
    private void onMonthTextChanged(final @NotNull ObjectChangeEvent<Text> e, final WOptional<MonthOfYear> month) {
        if (!e.newValue().isEmpty()) {
            if (isValidFormat(e.newValue())) {
                try {
                    month.set(parseMonth(e.newValue()));
                } catch (IllegalArgumentException exception) {
                    showError(UILocale.translate_en("The entered month isn't a valid month of year. Please enter a valid month of year!"));
                }
            }
        } else {
            updateInterval();
        }
    }

    /**
     * Text of the wrong length returns false without a message.
     */
    private boolean isValidFormat(Text text) {
        // incomplete input is rejected silently while the user is still typing
        if (text.length() != MONTH_TEXT_LENGTH) {
            return false;
        }
        // Only position 4 and the absence of letters are checked; spaces or punctuation elsewhere
        // pass and fail later in parseMonth.
        boolean formatCheck = text.charAt(4) == SEPARATOR;
        boolean characterCheck = text.noneMatch(Character::isLetter);

        if (formatCheck && characterCheck) return true;

        showError(UILocale.translate_en("The entered month does not correspond to the valid format. Please enter a month of year in the format 'YYYY-MM'!"));
        return false;
    }

    private MonthOfYear parseMonth(Text text) {
        int separatorCharIndex = text.indexOf(String.valueOf(SEPARATOR));
        if (separatorCharIndex == -1) {
            throw new IllegalArgumentException("invalid month of year");
        }
        return MonthOfYear.of(Integer.parseInt(text.substring(0, separatorCharIndex)), Integer.parseInt(text.substring(separatorCharIndex + 1)));
    }

    private Text formatMonth(MonthOfYear month) {
        return Text.of(String.format(MONTH_FORMAT, month.year(), SEPARATOR, month.month()));
    }

    private void updateInterval() {
        // An unset month falls back to the current interval's bound, else maxRange's, so entering
        // only the start month still forms a complete range.
        MonthOfYear start = startMonth.getOrDefault(interval.isPresent() ? interval.get().first() : maxRange.first());
        MonthOfYear end = endMonth.getOrDefault(interval.isPresent() ? interval.get().last() : maxRange.last());
        if (isValidRange(start, end)) {
            interval.set(MonthOfYearInterval.of(start, end));
            // Cleared only on success; on failure isValidRange has already posted its error.
            container.messageStrip.clear();
        }
    }

    private boolean isValidRange(final MonthOfYear start, final MonthOfYear end) {
        String msg = null;

        // Checks run in order and only the first failing one is reported, so a start month below
        // the range hides an end-before-start problem.
        if (start.isBefore(maxRange.first())) {
            msg = UILocale.translate_en("The entered start month must be within the permitted period %s. Please enter a valid start month of year!",
                    formatInterval(maxRange));
        } else if (end.isAfter(maxRange.last())) {
            msg = UILocale.translate_en("The entered end month must be within the permitted period %s. Please enter a valid end month of year!",
                    formatInterval(maxRange));
        } else if (end.isBefore(start)) {
            msg = UILocale.translate_en("The entered start month must be before or the same as the end month. Please enter a valid interval!");
        }

        if (msg == null) {
            return true;
        }

        showError(msg);
        return false;
    }

    private void showError(final String msg) {
        container.messageStrip.set(MessageStrip.of(MessageStrip.Type.ERROR, Text.of(msg), true));
    }

    private String formatInterval(final MonthOfYearInterval interval) {
        return String.format(MONTH_FORMAT, interval.first().year(), SEPARATOR, interval.first().month()) + " "
                + RANGE_SEPARATOR + " "
                + String.format(MONTH_FORMAT, interval.last().year(), SEPARATOR, interval.last().month());
    }

    private void refreshOnFocusChanged(final FocusState focusState, final TextInput input, final MonthOfYear fallbackMonth){
        // Any state other than FOCUSED resets the text; that set triggers onMonthTextChanged,
        // which parses the fallback back into the month holder before the strip is cleared.
        if (focusState != FocusState.FOCUSED) {
            input.text.set(formatMonth(fallbackMonth));
            container.messageStrip.clear();
        }
    }

    public void setModel(final WOptional<MonthOfYearInterval> model) {
        this.model = model;
        // Binding through syncWith lets interval's listener fill the inputs from the model's
        // value.
        interval.syncWith(model);
    }
}
