// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.misc;

import java.util.UUID;

public record Uuid(UUID value) {
    public static Uuid random() { return new Uuid(UUID.randomUUID()); }

    public static Uuid of(String text) { return new Uuid(UUID.fromString(text)); }

    @Override public String toString() { return value.toString(); }
}
