// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.ChangeEvent;
import com.calnolio.base.collection.list.IList;

/** A set change: all elements before and all elements after the change. */
public record SetChangeEvent<T>(IList<T> oldElements, IList<T> newElements) implements ChangeEvent<RSet<T>, T> {
}
