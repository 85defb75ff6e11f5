// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Listeners called in registration order; one removed during delivery is not called any more. */
public final class Listeners<E> {
    private final List<Consumer<? super E>> list = new CopyOnWriteArrayList<>();

    public void add(Consumer<? super E> listener) { list.add(listener); }

    public void remove(Object listener) { list.remove(listener); }

    public void fire(E event) {
        for (Consumer<? super E> l : list) {
            if (list.contains(l)) l.accept(event);
        }
    }
}
