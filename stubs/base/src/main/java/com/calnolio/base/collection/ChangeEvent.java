// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection;

/** Marker of change events: S is the changed observable, V its element or value type. */
public interface ChangeEvent<S, V> {
}
