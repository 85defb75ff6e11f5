// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.collection.ChangeEvent;

public record BooleanChangeEvent(boolean newValue) implements ChangeEvent<RBoolean, Boolean> {
    public boolean isTrue() { return newValue; }

    public boolean isFalse() { return !newValue; }
}
