// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor.async;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A value or a failure that comes later. Steps run on the thread that completes the promise, at once if it
 * already has; each step gives a new promise. Value steps skip a failure and pass it on; catch steps see it.
 * An exception thrown by a step fails the step's promise (Failure.StepError).
 */
public abstract class Promise<T> {
    // F1 extends F0 and C1 extends C0, so a method ref that fits both (IList::of, dialogs::inject) picks the
    // one-argument form.
    public interface F0<R> {
        R get();
    }

    public interface F1<T, R> extends F0<R> {
        R apply(T t);

        default R get() {
            throw new UnsupportedOperationException();
        }
    }

    public interface C0 {
        void run();
    }

    public interface C1<T> extends C0 {
        void accept(T t);

        default void run() {
            throw new UnsupportedOperationException();
        }
    }

    private List<Runnable> waiting = new ArrayList<>(); // null once completed
    protected T value;
    private Failure failure;

    Promise() {
    }

    public static <T> Promise<T> of(T value) {
        PendingPromise<T> p = new PendingPromise<>();
        p.ok(value);
        return p;
    }

    public static Promise<Void> okVoid() {
        return of(null);
    }

    // pending() and failed() are raw, so that pending().comment(..) and failed(..).comment(..) fit any T.
    @SuppressWarnings("rawtypes")
    public static PendingPromise pending() {
        return new PendingPromise<>();
    }

    @SuppressWarnings("rawtypes")
    public static Promise failed(Failure failure) {
        PendingPromise<?> p = new PendingPromise<>();
        p.fail(failure);
        return p;
    }

    /** The values in input order once all have come; fails with the first failure in input order. */
    public static <T> Promise<List<T>> ofAll(Iterable<? extends Promise<T>> promises) {
        Promise<List<T>> all = of(new ArrayList<>());
        for (Promise<T> p : promises) {
            all = all.thenAwait(list -> p.thenMap(v -> {
                list.add(v);
                return list;
            }));
        }
        return all;
    }

    public <R> Promise<R> thenMap(F1<? super T, ? extends R> f) {
        return onOk(next -> next.ok(f.apply(value)));
    }

    public <R> Promise<R> thenMap(F0<? extends R> f) {
        return onOk(next -> next.ok(f.get()));
    }

    public <R> Promise<R> thenAwait(Function<? super T, ? extends Promise<R>> f) {
        return onOk(next -> f.apply(value).forward(next));
    }

    public Promise<Void> thenDontWait(C1<? super T> c) {
        return onOk(next -> {
            c.accept(value);
            next.ok(null);
        });
    }

    public Promise<Void> thenDontWait(C0 c) {
        return onOk(next -> {
            c.run();
            next.ok(null);
        });
    }

    /** Runs the handler on failure; the failure still goes on to later steps. */
    public Promise<T> catchThenDontWait(Consumer<? super Failure> handler) {
        return step(next -> {
            if (failure != null) {
                handler.accept(failure);
            }
            forward(next);
        });
    }

    /** On failure completes as the promise that f returns. */
    public Promise<T> catchThenAwait(Function<? super Failure, ? extends Promise<T>> f) {
        return step(next -> (failure == null ? this : f.apply(failure)).forward(next));
    }

    public Promise<T> always(Runnable r) {
        return step(next -> {
            r.run();
            forward(next);
        });
    }

    /** A label for tracing; does nothing. */
    public Promise<T> comment(Class<?> cls, String method, String file, int line) {
        return this;
    }

    /** Completes once; later calls are ignored. */
    void complete(T value, Failure failure) {
        if (waiting != null) {
            List<Runnable> steps = waiting;
            waiting = null;
            this.value = value;
            this.failure = failure;
            steps.forEach(Runnable::run);
        }
    }

    /** Completes target as this promise completes. */
    void forward(PendingPromise<? super T> target) {
        whenDone(() -> target.complete(value, failure));
    }

    private void whenDone(Runnable r) {
        if (waiting == null) {
            r.run();
        } else {
            waiting.add(r);
        }
    }

    /** Once this promise completes, runs body with the promise the step returns; a throw fails that one. */
    private <R> Promise<R> step(Consumer<PendingPromise<R>> body) {
        PendingPromise<R> next = new PendingPromise<>();
        whenDone(() -> {
            try {
                body.accept(next);
            } catch (RuntimeException e) {
                next.fail(Failure.ofException(e));
            }
        });
        return next;
    }

    /** A step that runs body on success and passes a failure on. */
    private <R> Promise<R> onOk(Consumer<PendingPromise<R>> body) {
        return step(next -> {
            if (failure != null) {
                next.fail(failure);
            } else {
                body.accept(next);
            }
        });
    }
}
