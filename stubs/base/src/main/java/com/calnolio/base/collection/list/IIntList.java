// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import java.util.Arrays;
import java.util.stream.IntStream;

/** Immutable list of ints. */
public final class IIntList {
    private final int[] values;

    private IIntList(int[] values) { this.values = values; }

    public static IIntList of(int... values) { return new IIntList(values.clone()); }

    /** Every index covered by the ranges, ascending. */
    public static IIntList of(IndexRanges ranges) {
        return new IIntList(ranges.ranges.stream()
                .flatMapToInt(r -> IntStream.range(r.first(), r.first() + r.length())).toArray());
    }

    public int size() { return values.length; }

    public int get(int index) { return values[index]; }

    public boolean isEmpty() { return values.length == 0; }

    public boolean isPresent() { return values.length > 0; }

    @Override public boolean equals(Object o) { return o instanceof IIntList l && Arrays.equals(values, l.values); }

    @Override public int hashCode() { return Arrays.hashCode(values); }

    @Override public String toString() { return Arrays.toString(values); }
}
