// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor;

import java.util.HashMap;
import java.util.Map;

/** The user an actor acts for, with typed properties (such as the language). */
public final class Avatar {
    private final Map<Property<?>, Object> values = new HashMap<>();

    public boolean has(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <V> V get(Property<V> property) {
        return (V) values.get(property);
    }

    public <V> void set(Property<V> property, V value) {
        values.put(property, value);
    }
}
