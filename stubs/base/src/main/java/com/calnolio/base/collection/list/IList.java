// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.collection.list;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collector;

/** Immutable list; null elements are allowed. */
@SuppressWarnings("rawtypes")
public final class IList<T> implements RList<T>, Beamable {
    public static final BeamInfo<IList> BEAM_INFO = BeamInfo.of(IList.class, 1, 4);

    private final List<T> items;

    private IList(List<T> items) { this.items = Collections.unmodifiableList(items); }

    @SafeVarargs
    public static <T> IList<T> of(T... items) { return new IList<>(Arrays.asList(items.clone())); }

    public static <T> IList<T> ofAll(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        return new IList<>(list);
    }

    /** Collects any stream into an IList (the element type is the caller's). */
    @SuppressWarnings("unchecked")
    public static <T> Collector<Object, ?, IList<T>> collector() {
        return Collector.<Object, List<Object>, IList<T>>of(ArrayList::new, List::add,
                (a, b) -> { a.addAll(b); return a; }, l -> new IList<>((List<T>) l));
    }

    @Override public int size() { return items.size(); }

    @Override public T get(int index) { return items.get(index); }

    @Override public Iterator<T> iterator() { return items.iterator(); }

    @Override public IList<T> onListChanged(Consumer<? super ListChangeEvent<T>> listener) { return this; }

    @Override public IList<T> offListChanged(Consumer<? super ListChangeEvent<T>> listener) { return this; }

    @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

    @Override public boolean equals(Object o) { return o instanceof IList<?> l && items.equals(l.items); }

    @Override public int hashCode() { return items.hashCode(); }

    @Override public String toString() { return items.toString(); }
}
