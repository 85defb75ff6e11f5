// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor;

/** Typed key of an avatar property; keys are compared by identity, so keep one instance per property. */
public final class Property<V> {
    private final String name;

    private Property(String name) {
        this.name = name;
    }

    public static <V> Property<V> of(String name) {
        return new Property<>(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
