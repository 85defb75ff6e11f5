/*
 * Each constant holds a prefix and a suffix that surround a negative number. presentation applies
 * them to a NumberFormat's sample string, and NumberFormatSetting passes the same two strings to
 * DecimalFormat as its negative affixes.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

/**
 * The presentation of a negative number in the format.
 */
@EnhancedBySuperJava
public enum NegativeNumberPresentation implements BeamableEnum {
    MINUS("-",""),
    BRACKETS("(",")")
    ;

    private final String prefix;
    private final String suffix;

    NegativeNumberPresentation(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * For example, BRACKETS with COMMA_GROUPING_DOT_DECIMAL_NUMBER_FORMAT yields (10,000.00),
     * while MINUS yields -10,000.00.
     */
    public String presentation(@NotNull NumberFormat numberFormat) {
        return wrap(numberFormat.presentation());
    }

    public String prefix() {
        return prefix;
    }

    public String suffix() {
        return suffix;
    }

    private String wrap(@NotNull String presentation) {
        return prefix + presentation + suffix;
    }

    /**
     * beamId returns the id of this one descriptor for every constant.
     */
    public static final BeamInfo<NegativeNumberPresentation> BEAM_INFO = BeamInfo.ofEnum(NegativeNumberPresentation.class, 779, 5514);
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }
}
