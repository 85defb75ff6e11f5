// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.solo;

import com.calnolio.base.collection.ChangeEvent;

public record IntChangeEvent(int oldValue, int newValue) implements ChangeEvent<RInt, Integer> {
}
