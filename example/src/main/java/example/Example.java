package example;

import com.calnolio.fi_app_ui.format.NegativeNumberPresentation;
import com.calnolio.fi_app_ui.format.NumberFormat;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberRange;

/**
 * An application's use of fi_app_ui, in short: it formats and parses a few amounts.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        NumberFormatSetting euro = NumberFormatSetting.of(NumberFormat.DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT,
                NegativeNumberPresentation.BRACKETS, NumberRange.ofExclusive(-1e9, 1e9), 2);
        NumberFormatSetting whole = euro.withFractionalDigits(0);
        System.out.println("formatted: " + euro.format(1234567.891) + " | " + euro.format(-42.5) + " | " + whole.format(1234.4));
        System.out.println("parsed: " + euro.parse("1.234,56") + " | " + euro.parse("(7,25)"));
        System.out.println("presentation: " + euro.presentation() + ", range " + euro.numberRangePresentation());
    }
}
