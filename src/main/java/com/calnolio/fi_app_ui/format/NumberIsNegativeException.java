package com.calnolio.fi_app_ui.format;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.text.ParseException;

/**
 * {@link ParseException} that gets thrown when a parsed number is negative.
 */
@EnhancedBySuperJava
public final class NumberIsNegativeException extends ParseException {
    /**
     * Package-private: only this package raises it; pos is the parse error offset.
     */
    NumberIsNegativeException( String text, int pos ) { super( text, pos); }
}
