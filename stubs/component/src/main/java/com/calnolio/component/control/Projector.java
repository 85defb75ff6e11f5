// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control;

import java.util.function.Function;

/** Makes the component that shows an item (list views, tree views, combo boxes call it per item). */
@FunctionalInterface
public interface Projector<T, C> {
    Projection<C> project(T element);

    static <T, C> Projector<T, C> of(Function<T, Projection<C>> f) { return f::apply; }
}
