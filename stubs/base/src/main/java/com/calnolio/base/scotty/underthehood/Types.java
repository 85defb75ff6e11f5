// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.scotty.underthehood;

/** Field types; a beamable type's own is BeamInfo.type. */
public final class Types {
    public static final Type INT = new Type("int", false);
    public static final Type LONG = new Type("long", false);
    public static final Type DOUBLE = new Type("double", false);
    public static final Type BOOLEAN = new Type("boolean", false);
    public static final Type STRING = new Type("String", false);
    /** Any beamable, and a count followed by that many beamables. */
    public static final Type BEAMABLE = new Type("Beamable", false);
    public static final Type BEAMABLES = new Type("Beamable[]", false);

    private Types() {
    }

    public static Type nullable(Type type) { return new Type(type.name(), true); }
}
