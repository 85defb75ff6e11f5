// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.collection.ChangeEvent;

import java.util.NoSuchElementException;

/** Change of an optional; a null value means empty. */
public record OptionalChangeEvent<T>(T oldValueOrNull, T newValueOrNull) implements ChangeEvent<ROptional<T>, T> {
    public boolean isNewValuePresent() { return newValueOrNull != null; }

    public boolean isNewValueNull() { return newValueOrNull == null; }

    public T newValue() {
        if (newValueOrNull == null) throw new NoSuchElementException("the optional was emptied");
        return newValueOrNull;
    }
}
