// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.ChangeEvent;
import com.calnolio.base.collection.Update;

/**
 * A list change: the elements before and after. For WList.update the two are equal, and updated/update
 * are the element and the Update applied to it (both null for other changes).
 */
public record ListChangeEvent<T>(IList<T> oldElements, IList<T> newElements, T updated, Update<T> update)
        implements ChangeEvent<RList<T>, T> {
}
