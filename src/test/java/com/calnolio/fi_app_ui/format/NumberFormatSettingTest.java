/*
 * Checks NumberFormatSetting formatting by grouping style, negative presentation and fraction
 * digits, and its parsing with a distinct exception for each kind of rejection. Also checks
 * NumberRange bounds and how a range is shown.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.string.Text;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.format.NegativeNumberPresentation.BRACKETS;
import static com.calnolio.fi_app_ui.format.NegativeNumberPresentation.MINUS;
import static com.calnolio.fi_app_ui.format.NumberFormat.*;
import static org.junit.jupiter.api.Assertions.*;

class NumberFormatSettingTest {

    /**
     * The maximum range keeps range checks out of the formatting tests.
     */
    private static NumberFormatSetting setting(NumberFormat format, NegativeNumberPresentation negative, int digits) {
        return NumberFormatSetting.of(format, negative, NumberRange.MAX_NUMBER_RANGE, digits);
    }

    @Test
    void formatsByFormatPresentationAndDigits() {
        // Dot grouping with comma decimals, and two digits pad 1234.5 to "1.234,50".
        assertEquals("1.234,50", setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, MINUS, 2).format(1234.5));
        assertEquals("-1,234.50", setting(COMMA_GROUPING_DOT_DECIMAL_NUMBER_FORMAT, MINUS, 2).format(-1234.5));
        assertEquals("1'234.5", setting(QUOTE_GROUPING_DOT_DECIMAL_NUMBER_FORMAT, MINUS, 1).format(1234.5));
        // BRACKETS wraps a negative in parentheses instead of a minus sign. Three digits pad the
        // fraction to ",500".
        assertEquals("(1 234,500)", setting(SPACE_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, BRACKETS, 3).format(-1234.5));
        // 0.125 with two digits rounds up to "0,13".
        assertEquals(Text.of("0,13"), setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, MINUS, 2).formatAsText(0.125));
        // The presentation is a sample negative ten thousand written in the setting's own style.
        assertEquals("(10.000,00)", setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, BRACKETS, 2).presentation());
        // The two-argument factory gives two fraction digits, as the sample "-10,000.00" shows.
        assertEquals("-10,000.00", NumberFormatSetting.of(COMMA_GROUPING_DOT_DECIMAL_NUMBER_FORMAT, MINUS).presentation());
        assertEquals(15, NumberFormatSetting.ofDefault().fractionDigits());
    }

    @Test
    void withoutFractionDigitsNoDecimalSeparatorIsShown() {
        final NumberFormatSetting whole = NumberFormatSetting.ofDefault().withFractionalDigits(0);
        assertEquals("5", whole.format(5));
        // With zero digits, 1234.4 drops its fraction and keeps only the default's dot grouping.
        assertEquals("1.234", whole.format(1234.4));
        // A digit count of -3 formats like zero here, so -2 prints as "(2)" with no decimals.
        assertEquals("(2)", setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, BRACKETS, -3).format(-2));
    }

    @Test
    void fractionDigitsAboveFifteenAreRefused() {
        // Sixteen fraction digits are refused, while the default uses fifteen.
        assertThrows(IllegalArgumentException.class, () -> setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, MINUS, 16));
    }

    @Test
    void parsesWithinTheSetting() throws ParseException {
        final NumberFormatSetting setting = setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, BRACKETS, 2);
        assertEquals(1234.56, setting.parse("1.234,56").doubleValue());
        // The bracket form parses back to a negative, so "(7,25)" gives -7.25.
        assertEquals(-7.25, setting.parse("(7,25)").doubleValue());
    }

    @Test
    void parseReportsEachKindOfRejection() {
        final NumberFormatSetting twoDigits = setting(DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, MINUS, 2);
        final ParseException partial = assertThrows(ParseException.class, () -> twoDigits.parse("12x"));
        // The offset 3 is the text's length, one past the 'x' at index 2.
        assertEquals(3, partial.getErrorOffset());
        // "1,234" has three fraction digits, one more than the setting allows, which raises its
        // own exception type.
        assertThrows(NumberTooMuchFractionDigitsException.class, () -> twoDigits.parse("1,234"));

        final NumberFormatSetting positive = twoDigits.withRangeAndFractionalDigits(NumberRange.ofOnlyPositive(), 2);
        assertThrows(NumberIsNegativeException.class, () -> positive.parse("-1"));

        final NumberFormatSetting percent = twoDigits.withRangeAndFractionalDigits(NumberRange.ofExclusive(0, 100), 2);
        // The exclusive upper bound rejects exactly 100 as out of range.
        assertThrows(NumberOutOfRangeException.class, () -> percent.parse("100"));
    }

    @Test
    void rangeBoundsKeepTheirInclusiveness() {
        final NumberRange exclusive = NumberRange.ofExclusive(0, 100);
        assertFalse(exclusive.isInRange(0));
        assertTrue(exclusive.isInRange(50));
        assertFalse(exclusive.isInRange(100));
        // NaN is never in range, even inside open bounds.
        assertFalse(exclusive.isInRange(Double.NaN));
        // With the third argument true, the lower bound 0 is accepted although the upper bound
        // stays open.
        assertTrue(NumberRange.of(0, 100, true, false).isInRange(0));
        assertTrue(NumberRange.FULL_PERCENTAGE_RANGE.isInRange(-100));
        assertFalse(NumberRange.POSITIVE_PERCENTAGE_RANGE.isInRange(-0.5));
        assertTrue(NumberRange.ofOnlyPositive().isNegativeInOnlyPositiveRange(-1));
        assertFalse(NumberRange.FULL_PERCENTAGE_RANGE.isNegativeInOnlyPositiveRange(-1));
        assertThrows(IllegalArgumentException.class, () -> NumberRange.of(1, 1, true, true));
        // Equal or reversed bounds are refused when the range is built.
        assertThrows(IllegalArgumentException.class, () -> NumberRange.of(2, 1, true, true));
    }

    @Test
    void rangePresentationMarksExclusiveBounds() {
        final NumberFormatSetting whole = NumberFormatSetting.ofDefault();
        // An asterisk marks each exclusive bound. Zero digits show plain 0 and 100.
        assertEquals("0* - 100*", whole.withRangeAndFractionalDigits(NumberRange.ofExclusive(0, 100), 0).numberRangePresentation());
        // The default's comma decimal shows up in "-100,0 - 200,0" when one fraction digit is set.
        assertEquals("-100,0 - 200,0",
                whole.withRangeAndFractionalDigits(NumberRange.NEGATIVE_DOUBLE_POSITIVE_PERCENTAGE_RANGE, 1).numberRangePresentation());
    }
}
