// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A state-dependent attribute value: an entry applies when the component has all its states, the default when no
 * entry does.
 */
public final class Stateful<T> {
    public final T defaultValue;
    public final List<Entry<T>> entries;

    private Stateful(T defaultValue, List<Entry<T>> entries) {
        this.defaultValue = defaultValue;
        this.entries = List.copyOf(entries);
    }

    public static <T> Builder<T> of(T defaultValue) { return new Builder<>(defaultValue); }

    public record Entry<T>(T value, Set<Qid> states) {
    }

    public static final class Builder<T> {
        private final T defaultValue;
        private final List<Entry<T>> entries = new ArrayList<>();

        private Builder(T defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> with(T value, Qid... states) {
            entries.add(new Entry<>(value, Set.of(states)));
            return this;
        }

        public Stateful<T> build() { return new Stateful<>(defaultValue, entries); }
    }
}
