// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.ChangeEvent;

/** One key changed: oldValue null when added, newValue null when removed. */
public record MapChangeEvent<K, V>(K key, V oldValue, V newValue) implements ChangeEvent<RMap<K, V>, V> {
}
