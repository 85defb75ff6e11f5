package com.calnolio.fi_app_ui.format;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.text.ParseException;

/**
 * {@link ParseException} that gets thrown when a parsed number has more fraction digits
 * than the number format permits.
 */
@EnhancedBySuperJava
public final class NumberTooMuchFractionDigitsException extends ParseException {
    /**
     * Package-private, so only this package creates it; the error offset carries the
     * number of fraction digits allowed.
     */
    NumberTooMuchFractionDigitsException( String text, int allowedFractionDigits ) { super( text, allowedFractionDigits); }
}
