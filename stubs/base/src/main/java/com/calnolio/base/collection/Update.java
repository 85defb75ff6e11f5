// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection;

/** A change applied in place to a target. */
@FunctionalInterface
public interface Update<T> {
    void apply(T target);
}
