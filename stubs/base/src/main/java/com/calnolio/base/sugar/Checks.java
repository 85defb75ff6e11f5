// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.sugar;

public final class Checks {
    private Checks() {
    }

    /** Returns value; throws IllegalStateException with message when it is null. */
    public static <T> T checkStateNotNull(T value, String message) {
        if (value == null) throw new IllegalStateException(message);
        return value;
    }
}
