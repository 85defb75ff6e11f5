/*
 * Binds a text field to a WDouble through a number format setting. Valid typing updates the model
 * while the typed text stays as entered, and setting the model rewrites the text in the setting's
 * format. Text that cannot be used stays in the field, leaves the model unchanged and opens an
 * error popup on the surface. The not-editable form only mirrors the model.
 */
package com.calnolio.fi_app_ui.input;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_app_ui.format.NegativeNumberPresentation;
import com.calnolio.fi_app_ui.format.NumberFormat;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberRange;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NumberInputTest {
    /**
     * Comma decimals, a minus sign, an open range from -10000 to 10000 and two digits.
     * PercentageInputTest reuses it.
     */
    static final NumberFormatSetting SETTING = NumberFormatSetting.of(NumberFormat.DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
            NegativeNumberPresentation.MINUS, NumberRange.ofExclusive(-10000, 10000), 2);

    /**
     * Expects exactly one popup on the surface, an error message strip, and returns its text.
     */
    static String tooltip(Surface surface) {
        assertEquals(1, surface.popups.size());
        MessageStrip strip = (MessageStrip) surface.popups.iterator().next().surface.content;
        assertEquals(MessageStrip.Type.ERROR, strip.type);
        return ((RichTextView) strip.content).text.get().text();
    }

    static String text(NumberInput input) {
        return ((TextInput) input.component()).text.get().value;
    }

    @Test
    void typedTextAndModelFollowEachOther() {
        WDouble amount = WDouble.of(12.5);
        NumberInput input = NumberInput.of(amount, SETTING);
        TextInput field = (TextInput) input.component();
        Surface.of(field);
        assertEquals("12,50", text(input));

        field.type("2500,7");
        assertEquals(2500.7, amount.get());
        // The text stays "2500,7" as typed rather than being reformatted to "2.500,70".
        assertEquals("2500,7", text(input));
        amount.set(3);
        assertEquals("3,00", text(input));
        field.type(" ");
        // Blank or empty text sets the model to 0, and the field then shows "0,00".
        assertEquals(0, input.valueAsDouble());
        assertEquals("0,00", text(input));
        field.type("");
        assertEquals("0,00", text(input));
    }

    @Test
    void badTextLeavesTheModelAndShowsWhy() {
        WDouble amount = WDouble.of(5);
        TextInput field = (TextInput) NumberInput.of(amount, SETTING).component();
        Surface surface = Surface.of(field);

        field.type("12x");
        assertEquals("12x", field.text.get().value);
        assertEquals("Please use a valid number format!", tooltip(surface));
        // The dot reads as grouping, so "20.000" is 20000, outside the open range. The message
        // lists the range with its exclusive bounds marked.
        field.type("20.000");
        assertEquals("Please enter a value within the range '-10.000,00* - 10.000,00*'!", tooltip(surface));
        field.type("1,234");
        assertEquals("Please use only '2' decimal places!", tooltip(surface));
        // None of the rejected entries reached the model, which still holds 5.
        assertEquals(5, amount.get());

        TextInput positive = (TextInput) NumberInput.of(WDouble.of(1), SETTING.withNumberRange(NumberRange.ofOnlyPositive())).component();
        Surface other = Surface.of(positive);
        positive.type("-1");
        // An only-positive range gives its own message for a negative entry.
        assertEquals("Please enter a positive value!", tooltip(other));
    }

    @Test
    void notEditableInputOnlyShowsTheModel() {
        WDouble amount = WDouble.of(1);
        NumberInput input = NumberInput.ofNotEditable(amount, SETTING);
        amount.set(1234.5);
        assertEquals("1.234,50", text(input));
        ((TextInput) input.component()).type("7");
        assertEquals(Text.of("1.234,50"), ((TextInput) input.component()).text.get());
        assertEquals(1234.5, amount.get());
    }
}
