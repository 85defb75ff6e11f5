// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.string;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.function.IntPredicate;

/** Immutable text; equal by content. */
public final class Text implements Beamable {
    public static final BeamInfo<Text> BEAM_INFO = BeamInfo.of(Text.class, 1, 3);

    public final String value;

    private Text(String value) {
        if (value == null) throw new NullPointerException("text value");
        this.value = value;
    }

    public static Text of(String value) { return new Text(value); }

    public boolean isEmpty() { return value.isEmpty(); }

    public int length() { return value.length(); }

    public char charAt(int index) { return value.charAt(index); }

    public boolean noneMatch(IntPredicate predicate) { return value.chars().noneMatch(predicate); }

    public int indexOf(String part) { return value.indexOf(part); }

    public String substring(int begin) { return value.substring(begin); }

    public String substring(int begin, int end) { return value.substring(begin, end); }

    @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

    @Override public boolean equals(Object o) { return o instanceof Text t && value.equals(t.value); }

    @Override public int hashCode() { return value.hashCode(); }

    @Override public String toString() { return value; }
}
