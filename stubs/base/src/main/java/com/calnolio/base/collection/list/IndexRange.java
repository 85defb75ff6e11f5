// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

/** One contiguous range of indices: first, first + 1, ..., first + length - 1. */
public record IndexRange(int first, int length) {
    public IndexRange {
        if (first < 0 || length < 1) throw new IllegalArgumentException("bad index range " + first + "+" + length);
    }

    public boolean contains(int index) { return index >= first && index < first + length; }

    public int last() { return first + length - 1; }
}
