/*
 * Combines a separator style, a negative-number style, an allowed range and a fraction-digit
 * count, and builds from them a transient DecimalFormat that does the formatting and parsing. The
 * factories construct and then call configureFormat. After a stored setting is read back, the
 * @AfterMaterializing hook calls it again, so decimalFormat exists before format or parse run. The
 * with methods return new settings. setRoundingMode changes only the DecimalFormat. parse adds
 * range and fraction-digit checks on top of DecimalFormat's own parsing.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.AfterMaterializing;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;

import org.jetbrains.annotations.NotNull;

/**
 * A setting describing the format of numbers, positive and negative.
 */
@EnhancedBySuperJava
public final class NumberFormatSetting extends FacelessBeamableValue {

    /**
     * This is the upper bound for fractionDigits, and also the count used when none is given.
     */
    private static final int MAX_FRACTION_DIGITS = 15;

    /**
     * Creates a number format setting.
     *
     * @param numberFormat The number format.
     */
    public static NumberFormatSetting of(@NotNull NumberFormat numberFormat, @NotNull NegativeNumberPresentation negativeNumberPresentation, @NotNull NumberRange numberRange, int fractionDigits) {
        // Too many digits throws, while a negative count is clamped: -3 becomes 0, which yields a
        // pattern with no decimal part.
        if (fractionDigits > MAX_FRACTION_DIGITS) {
            throw new IllegalArgumentException("fraction digits of " + fractionDigits + " is not allowed (max. " + MAX_FRACTION_DIGITS + ")");
        }

        if (fractionDigits < 0) {
            fractionDigits = 0;
        }

        // configureFormat must follow construction, because decimalFormat stays null until it
        // runs.
        final NumberFormatSetting formatSetting = new NumberFormatSetting(numberFormat, negativeNumberPresentation, numberRange, fractionDigits);
        formatSetting.configureFormat();
        return formatSetting;
    }

    public static NumberFormatSetting of(@NotNull NumberFormat numberFormat, @NotNull NegativeNumberPresentation negativeNumberPresentation) {
        final NumberFormatSetting formatSetting = new NumberFormatSetting(numberFormat, negativeNumberPresentation);
        formatSetting.configureFormat();
        return formatSetting;
    }

    public static NumberFormatSetting ofDefault() {
        return of(NumberFormat.DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT, NegativeNumberPresentation.MINUS);
    }

    /**
     * Creates a number format setting that uses the full number range.
     *
     * @param format The number format.
     * @param negativePresentation The presentation setting for numbers below zero.
     */
    private NumberFormatSetting(NumberFormat format, NegativeNumberPresentation negativePresentation) {
        this(format, negativePresentation, NumberRange.MAX_NUMBER_RANGE, MAX_FRACTION_DIGITS);
    }

    private NumberFormatSetting(NumberFormat format, NegativeNumberPresentation negativePresentation, NumberRange range, int fractionDigits) {
        this.format = format;
        this.negativePresentation = negativePresentation;
        this.range = range;
        this.fractionDigits = fractionDigits;
    }

    @NotNull
    public NumberFormatSetting withNumberRange(@NotNull NumberRange numberRange) {
        // This keeps the format and negative style but resets fraction digits to 15.
        // withFractionalDigits likewise resets the range to MAX_NUMBER_RANGE.
        return of(format, negativePresentation, numberRange, MAX_FRACTION_DIGITS);
    }

    @NotNull
    public NumberFormatSetting withFractionalDigits(int fractionDigits) {
        return of(format, negativePresentation, NumberRange.MAX_NUMBER_RANGE, fractionDigits);
    }

    @NotNull
    public NumberFormatSetting withRangeAndFractionalDigits(@NotNull NumberRange numberRange, int fractionDigits) {
        return of(format, negativePresentation, numberRange, fractionDigits);
    }

    /**
     * This alters the live DecimalFormat for all later format and parse calls. The mode is not a
     * written field, so a read-back setting returns to Numerics.DEFAULT_ROUNDING_MODE.
     */
    public void setRoundingMode(RoundingMode mode) {
        decimalFormat.setRoundingMode(mode);
    }

    @NotNull
    public NumberFormat numberFormat() {
        return format;
    }

    @NotNull
    public NegativeNumberPresentation negativeNumberPresentation() {
        return negativePresentation;
    }

    @NotNull
    public String presentation() {
        return negativePresentation.presentation(format);
    }

    public int fractionDigits() {
        return fractionDigits;
    }

    public NumberRange numberRange() {
        return range;
    }

    @NotNull
    public String format(double number) {
        // The pattern fixes the digit count. With two fraction digits and the default format,
        // 1234.5 gives 1.234,50, and under BRACKETS -1234.5 gives (1.234,50).
        return decimalFormat.format(number);
    }

    @NotNull
    public Text formatAsText(double number) {
        return Text.of(format(number));
    }

    /**
     * Parses a string respecting this setting.
     *
     * @param s The string to parse.
     * @return The parsed number.
     * @throws ParseException If the string cannot be parsed.
     * @throws NumberIsNegativeException If {@link NumberRange#isNegativeInOnlyPositiveRange(double)} returns true for the parsed number.
     * @throws NumberOutOfRangeException If the parsed number is not in this setting {@link NumberRange}.
     * @throws NumberTooMuchFractionDigitsException If the parsed number has more fraction digits than {@link #fractionDigits} allow.
     */
    public Number parse(@NotNull String s) throws ParseException {
        // Parsing with a position stops at the first unusable character instead of throwing, so
        // the check below rejects both failure and trailing text. Under the default format, "12x"
        // parses as 12 with index 2, which is not the length 3, and the exception offset is 3.
        final ParsePosition pos = new ParsePosition(0);

        final Number parsed = decimalFormat.parse(s, pos);
        if (pos.getErrorIndex() != -1 ||
                s.length() != pos.getIndex()) {
            throw new ParseException(s, pos.getIndex()+1);
        }

        // The negative check runs before the general range check, so a negative number in a
        // positive-only range gets the more specific exception.
        if (range.isNegativeInOnlyPositiveRange(parsed.doubleValue())) {
            throw new NumberIsNegativeException(s, 1);
        }

        if (!range.isInRange(parsed.doubleValue())) {
            throw new NumberOutOfRangeException(s, 1);
        }

        // With two fraction digits and the default format, "1,234" parses as 1.234, which has
        // three digits, so it is rejected although it may lie in range.
        if (fractionDigitsOf(parsed.doubleValue()) > fractionDigits) {
            throw new NumberTooMuchFractionDigitsException(s, fractionDigits);
        }

        return parsed;
    }

    public String numberRangePresentation() {
        return range.formatRange(this);
    }

    @AfterMaterializing
    private void configureFormat() {
        // This starts from the default locale's symbols and then overrides the separators, so the
        // output does not follow that locale's own separators.
        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(format.decimalSeparator());
        decimalFormatSymbols.setGroupingSeparator(format.groupingSeparator());
        decimalFormatSymbols.setPerMill(format.groupingSeparator());

        // The zeros in the pattern already fix the fraction digits. Setting the maximum to the
        // same count makes every number show exactly fractionDigits decimals.
        decimalFormat = new DecimalFormat(pattern(), decimalFormatSymbols);
        decimalFormat.setRoundingMode(Numerics.DEFAULT_ROUNDING_MODE);
        decimalFormat.setMaximumFractionDigits(fractionDigits);

        // The affixes are replaced only when the style supplies at least one of them. Otherwise
        // DecimalFormat keeps its default minus sign.
        if (!negativePresentation.prefix().isEmpty() || !negativePresentation.suffix().isEmpty()) {
            decimalFormat.setNegativePrefix(negativePresentation.prefix());
            decimalFormat.setNegativeSuffix(negativePresentation.suffix());
        }
    }


    private static int fractionDigitsOf(double value) {
        final BigDecimal decimal = BigDecimal.valueOf(value);
        // Subtracting intValue leaves only the fractional part: 12.345 becomes 0.345, and -1.25
        // becomes -0.25. valueOf works from the double's shortest decimal string, so 0.1 counts as
        // one digit.
        final BigDecimal fraction = decimal.subtract(new BigDecimal(decimal.intValue()));

        // trailing zeros (e.g. "100.0" from a whole number) are no fraction digits
        return fraction.stripTrailingZeros().scale();
    }

    private String pattern() {
        final StringBuilder pattern = new StringBuilder(fractionDigits > 0 ? "#,##0." : "#,##0");
        // For three digits the pattern is #,##0.000. For zero it is #,##0, with no decimal
        // separator.
        pattern.append("0".repeat(Math.max(0, fractionDigits)));

        return pattern.toString();
    }

    private final NumberFormat              format;
    private final NegativeNumberPresentation negativePresentation;
    private final NumberRange range;
    private final int fractionDigits;
    private transient DecimalFormat decimalFormat;

    public static final BeamInfo<NumberFormatSetting> BEAM_INFO = BeamInfo.of(NumberFormatSetting.class, 779, 5552);

    @GeneratedBySuperJava
    public BeamId beamId( ) { return BEAM_INFO.beamId( ); }

    @GeneratedBySuperJava
    protected NumberFormatSetting(BeamableObjectReader r ) throws IOException {
        super(r );
        // Fields are read in the same order that $write emits them, so changing either side alone
        // breaks reading of stored settings.
        ValueReader f = r.position("numberFormat" );
        this.format = f.readBeamable(NumberFormat.class );
        this.negativePresentation = f.readBeamable(NegativeNumberPresentation.class );
        this.range = f.readBeamable(NumberRange.class );
        this.fractionDigits = f.readInt( );
        r.validate(this, BEAM_INFO );
    }

    @GeneratedBySuperJava
    protected static void $write(NumberFormatSetting that, ValueWriter writer ) throws IOException {
        writer
                .writeBeamable(that.format )
                .writeBeamable(that.negativePresentation )
                .writeBeamable(that.range )
                .writeInt(that.fractionDigits );
    }
}
