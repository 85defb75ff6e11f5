/*
 * Shows a stored rate as a percentage with a "%" suffix. While focused, the field shows the bare
 * number, and typing a percent sets the rate to that percent divided by one hundred. Bad input
 * leaves the model alone and shows an error popup, and on blur the field falls back to the value
 * shown at focus. Other forms hold the percent value itself, report changes to a consumer, or only
 * display the model.
 */
package com.calnolio.fi_app_ui.input;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Dec4;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberRange;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.input.NumberInputTest.tooltip;
import static org.junit.jupiter.api.Assertions.*;

class PercentageInputTest {
    /**
     * The positive percentage range appears in messages as "0,00 - 100,00", with neither bound
     * marked exclusive.
     */
    static final NumberFormatSetting SETTING = NumberInputTest.SETTING.withRangeAndFractionalDigits(NumberRange.POSITIVE_PERCENTAGE_RANGE, 2);

    static String text(PercentageInput input) {
        return ((TextInput) input.component()).text.get().value;
    }

    @Test
    void showsTheFractionAsPercentAndTakesTypedPercent() {
        WDouble rate = WDouble.of(0.125);
        PercentageInput input = PercentageInput.of(rate, 0.05, SETTING);
        TextInput field = (TextInput) input.component();
        Surface.of(field);
        assertEquals("12,50%", text(input));

        field.requestFocus();
        // Focus drops the "%" so the bare number can be edited.
        assertEquals("12,50", text(input));
        field.type("20");
        // Typed 20 becomes the rate 0.2.
        assertEquals(0.2, rate.get());
        field.blur();
        assertEquals("20,00%", text(input));
        rate.set(0.3);
        assertEquals("30,00%", text(input));
        assertEquals(0.3, rate.get());
    }

    @Test
    void badInputFallsBackToTheValueShownAtFocus() {
        WDouble rate = WDouble.of(0.1);
        PercentageInput input = PercentageInput.of(rate, 0.05, SETTING);
        TextInput field = (TextInput) input.component();
        Surface surface = Surface.of(field);
        field.requestFocus();
        field.type("25");
        field.type("abc");
        // Typing 25 and then "abc" leaves the rate at 0.1, the value at focus, rather than 0.25.
        assertEquals(0.1, rate.get());
        assertEquals("Please use a valid number format!", tooltip(surface));
        field.type("150");
        assertEquals(0.1, rate.get());
        assertEquals("Please enter a value within the range '0,00 - 100,00'!", tooltip(surface));
        field.type("");
        // Empty text clears the error popup.
        assertEquals(0, surface.popups.size());
        field.type("x");
        field.blur();
        // After invalid text, blur shows the value from focus time again.
        assertEquals("10,00%", text(input));

        WDouble rounded = WDouble.of(0.12345);
        assertEquals("12,35%", text(PercentageInput.of(rounded, 0, SETTING)));
        // Building the input rounds the model itself, so 0.12345 becomes 0.1235, which is 12,35%
        // at two digits.
        assertEquals(0.1235, rounded.get());
    }

    @Test
    void otherFormsTakePercentValues() {
        WObject<Dec4> percent = WObject.of(Dec4.of(12.5));
        PercentageInput input = PercentageInput.of(percent, Dec4.ZERO, SETTING);
        assertEquals("12,50%", text(input));
        ((TextInput) input.component()).type("7,5");
        // Dec4 holds the percent directly, so typing "7,5" stores 7.5 with no division by one
        // hundred.
        assertEquals(Dec4.of(7.5), percent.get());
        percent.set(Dec4.of(40));
        assertEquals("40,00%", text(input));

        List<Dec4> updates = new ArrayList<>();
        PercentageInput plain = PercentageInput.of(Dec4.of(3), Dec4.of(1), updates::add, SETTING);
        ((TextInput) plain.component()).type("oops");
        // In this form, unparsable text reports the second value, Dec4.of(1), to the consumer
        // rather than the shown 3.
        assertEquals(List.of(Dec4.of(1)), updates);

        WDouble rate = WDouble.of(0.5);
        PercentageInput shown = PercentageInput.ofNotEditable(rate, SETTING);
        rate.set(0.25);
        ((TextInput) shown.component()).type("99");
        // Typing into the not-editable form changes neither the shown percent nor the rate.
        assertEquals("25,00%", text(shown));
        assertEquals(0.25, rate.get());
    }
}
