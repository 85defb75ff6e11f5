// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

/** Disjoint, non-adjacent index ranges ordered by index. */
public final class IndexRanges {
    public final IList<IndexRange> ranges;

    private IndexRanges(IList<IndexRange> ranges) { this.ranges = ranges; }

    /** The ranges covering the given indices (any order, duplicates allowed). */
    public static IndexRanges of(int... indices) {
        List<IndexRange> ranges = new ArrayList<>();
        int[] sorted = IntStream.of(indices).sorted().distinct().toArray();
        for (int i = 0; i < sorted.length; ) {
            int j = i;
            while (j + 1 < sorted.length && sorted[j + 1] == sorted[j] + 1) j++;
            ranges.add(new IndexRange(sorted[i], j - i + 1));
            i = j + 1;
        }
        return new IndexRanges(IList.ofAll(ranges));
    }

    public int first() { return ranges.first().first(); }

    public int last() { return ranges.last().last(); }

    public boolean isEmpty() { return ranges.isEmpty(); }

    public boolean isPresent() { return ranges.isPresent(); }

    /** One value per covered index, ascending. */
    public <R> ObjectIterable<R> mapToObject(IntFunction<? extends R> fn) {
        return IList.ofAll(ranges.stream()
                .flatMapToInt(r -> IntStream.range(r.first(), r.first() + r.length())).mapToObj(fn).toList());
    }

    @Override public boolean equals(Object o) { return o instanceof IndexRanges r && ranges.equals(r.ranges); }

    @Override public int hashCode() { return ranges.hashCode(); }

    @Override public String toString() { return ranges.toString(); }
}
