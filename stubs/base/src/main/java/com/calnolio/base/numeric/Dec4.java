// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.numeric;

import java.math.BigDecimal;

/** Fixed-point decimal with 4 places, held as units of 1/10000; equal by value. */
public record Dec4(long units) {
    public static final Dec4 ZERO = new Dec4(0);

    /** Rounded to 4 places with Numerics.DEFAULT_ROUNDING_MODE. */
    public static Dec4 of(double value) {
        return new Dec4(BigDecimal.valueOf(value).setScale(4, Numerics.DEFAULT_ROUNDING_MODE).unscaledValue().longValueExact());
    }

    public double doubleValue() { return BigDecimal.valueOf(units, 4).doubleValue(); }

    @Override public String toString() { return BigDecimal.valueOf(units, 4).toPlainString(); }
}
