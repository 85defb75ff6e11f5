/*
 * Each constant pairs a grouping separator with a decimal separator and precomputes a sample
 * string from them. NumberFormatSetting reads the two separators to configure its DecimalFormat
 * symbols, and the sample is shown through presentation.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

/**
 * Enumeration of number formats.
 */
@EnhancedBySuperJava
public enum NumberFormat implements BeamableEnum {
    DOT_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT('.',','),
    COMMA_GROUPING_DOT_DECIMAL_NUMBER_FORMAT(',','.'),
    QUOTE_GROUPING_DOT_DECIMAL_NUMBER_FORMAT('\'','.'),
    SPACE_GROUPING_COMMA_DECIMAL_NUMBER_FORMAT(' ',',');

    NumberFormat(char grouping, char decimal) {
        this.grouping        = grouping;
        this.decimal         = decimal;
        // FORMAT_TEMPLATE is a compile-time constant, so the enum constructor may use it even
        // though it is declared later. QUOTE_GROUPING_DOT_DECIMAL_NUMBER_FORMAT, for example,
        // gives 10'000.00.
        this.presentation    = String.format(FORMAT_TEMPLATE, grouping, decimal);
    }

    private static final String FORMAT_TEMPLATE = "10%s000%s00";

    /**
     * @return A presentation string of the number format.
     */
    public @NotNull String presentation() {
        return presentation;
    }

    private final String presentation;
    /**
     * The separators are stored as int but filled from char, so the casts back in the accessors
     * lose nothing.
     */
    private final int grouping;
    private final int decimal;

    public char groupingSeparator() {
        return (char) grouping;
    }

    public char decimalSeparator() {
        return (char) decimal;
    }

    public static final BeamInfo<NumberFormat> BEAM_INFO = BeamInfo.ofEnum(NumberFormat.class, 779, 5513);
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
