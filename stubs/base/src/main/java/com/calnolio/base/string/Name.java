// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.string;

/** Name of an element: not blank, no surrounding or duplicate spaces, no control characters, at most 255 chars. */
public record Name(String value) {
    public Name {
        if (!isValid(value)) throw new IllegalArgumentException("invalid name: '" + value + "'");
    }

    public static boolean isValid(String value) {
        return value != null && !value.isBlank() && value.length() <= 255 && value.strip().equals(value) && !value.contains("  ")
                && value.chars().noneMatch(Character::isISOControl);
    }

    public static Name of(String value) { return new Name(value); }

    @Override public String toString() { return value; }
}
