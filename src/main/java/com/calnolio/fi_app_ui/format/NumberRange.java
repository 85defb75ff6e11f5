/*
 * Immutable numeric interval whose two ends can each be open or closed, used to test whether a
 * number is allowed and to print its limits. Instances come from the static factories, which
 * reject empty or reversed intervals before the private constructor validates against BEAM_INFO.
 * The beam framework rebuilds instances through the reader constructor and writes them with
 * $write, both using the same four-field order.
 */
package com.calnolio.fi_app_ui.format;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

@EnhancedBySuperJava
final public class NumberRange extends FacelessBeamableValue {
    // Must be initialized before the constants below, since the constructor validates against it
    public static final BeamInfo<NumberRange> BEAM_INFO = BeamInfo.of(NumberRange.class, 779, 5631 );

    /**
     * Lower and upper bounds; the factories reject any from that is equal to or greater than to.
     */
    final private double from;
    final private double to;
    /**
     * When false, the matching bound itself lies outside the range.
     */
    final private boolean fromInclusive;
    final private boolean toInclusive;

    /**
     * Uses the largest finite doubles, so isInRange puts infinities and NaN outside it.
     */
    final public static NumberRange MAX_NUMBER_RANGE =
            NumberRange.ofInclusive(-Double.MAX_VALUE, Double.MAX_VALUE);

    final public static NumberRange FULL_PERCENTAGE_RANGE = NumberRange.ofInclusive(-100.0,100.0);
    final public static NumberRange POSITIVE_PERCENTAGE_RANGE = NumberRange.ofInclusive(0.0,100.0);

    final public static NumberRange NEGATIVE_DOUBLE_POSITIVE_PERCENTAGE_RANGE =
            NumberRange.ofInclusive(-100.0,200.0);

    private static NumberRange ofInclusive(double from, double to) {
        return of(from,to,true,true);
    }

    public static NumberRange ofExclusive(double from, double to) {
        return of(from,to,false,false);
    }

    public static NumberRange ofOnlyPositive() { return of(0.0,Double.MAX_VALUE,true,true); }

    /**
     * Rejects a zero-width range such as of(5, 5, ...) and a reversed one such as of(10, 1, ...);
     * both throw IllegalArgumentException.
     */
    public static NumberRange of(double from, double to, boolean fromInclusive, boolean toInclusive) {
        if (from == to) {
            throw new IllegalArgumentException("That is a number rage, from and to are exactly the same");
        } else if (from > to) {
            throw new IllegalArgumentException("from should be less than to range, please switch the numbers");
        }
        return new NumberRange(from, to, fromInclusive, toInclusive);
    }

    @EnhancedBySuperJava
    private NumberRange(double from, double to, boolean fromInclusive, boolean toInclusive) {
        this.from = from;
        this.to = to;
        this.fromInclusive = fromInclusive;
        this.toInclusive = toInclusive;
        BEAM_INFO.validate(this);
    }

    /**
     * Checks only that the lower bound is exactly zero, not whether it is inclusive: -5 gives true
     * for POSITIVE_PERCENTAGE_RANGE and false for FULL_PERCENTAGE_RANGE.
     */
    public boolean isNegativeInOnlyPositiveRange(double value) { return value < 0 && from == 0; }

    /**
     * Each end is tested on its own and both must pass; for ofExclusive(0, 100), 0 and 100 are out
     * while 50 is in.
     */
    public boolean isInRange(double d) {
        boolean isInTo = toInclusive ? to >= d : to > d;
        boolean isInFrom = fromInclusive ? from <= d : from < d;
        return isInTo && isInFrom;
    }
    
    /**
     * Both bounds go through the given setting's format, so how they look depends on that setting.
     */
    String formatRange(NumberFormatSetting numberFormatSetting) {
        String fromFormatted = numberFormatSetting.format(from);
        String toFormatted = numberFormatSetting.format(to);

        // Exclusive bounds are marked with a star
        String fromStar = fromInclusive ? "" : "*";
        String toStar = toInclusive ? "" : "*";

        return fromFormatted + fromStar + " - " + toFormatted + toStar;
    }

    @GeneratedBySuperJava
    @Override
    public boolean equals( Object obj ) {
        if (this == obj) return true;
        if (obj == null || getClass( ) != obj.getClass( )) return false;
        NumberRange that = (NumberRange) obj;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the boxed Double equality that Objects.hash relies on.
        return Double.compare(from, that.from ) == 0 && Double.compare(to, that.to ) == 0 && fromInclusive == that.fromInclusive && toInclusive == that.toInclusive;
    }

    @GeneratedBySuperJava
    @Override
    public int hashCode( ) { return Objects.hash( from, to, fromInclusive, toInclusive ); }

    @GeneratedBySuperJava
    public BeamId beamId( ) { return BEAM_INFO.beamId( ); }

    @GeneratedBySuperJava
    protected NumberRange(BeamableObjectReader r ) throws IOException {
        super(r );
        ValueReader f = r.position("from" );
        this.from = f.readDouble( );
        this.to = f.readDouble( );
        this.fromInclusive = f.readBoolean( );
        this.toInclusive = f.readBoolean( );
        r.validate(this, BEAM_INFO );
    }

    @GeneratedBySuperJava
    protected static void $write(NumberRange that, ValueWriter writer ) throws IOException {
        writer
                .writeDouble(that.from )
                .writeDouble(that.to )
                .writeBoolean(that.fromInclusive )
                .writeBoolean(that.toInclusive );
    }
}
