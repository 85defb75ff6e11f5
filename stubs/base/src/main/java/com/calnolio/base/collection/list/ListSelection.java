// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

/** Selected rows of a list and the leading (lead) row, -1 when nothing is selected. */
public record ListSelection(IndexRanges ranges, int leadingIndex) {
    public static final ListSelection EMPTY = new ListSelection(IndexRanges.of(), -1);

    /** Selection of the given indices, led by leadingIndex. */
    public static ListSelection of(int leadingIndex, int... indices) {
        return new ListSelection(IndexRanges.of(indices), leadingIndex);
    }

    public boolean isEmpty() { return ranges.isEmpty(); }

    public boolean isPresent() { return ranges.isPresent(); }

    public int first() { return ranges.first(); }

    public int last() { return ranges.last(); }

    public <T> T leadingElement(RList<T> list) { return list.get(leadingIndex); }
}
