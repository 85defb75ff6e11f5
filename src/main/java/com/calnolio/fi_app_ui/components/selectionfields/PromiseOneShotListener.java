package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.actor.async.PendingPromise;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.ChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Consumer;

/**
 * Listener that passes itself to unsubscribe on each event and then completes its promise. Callers wait
 * on getPendingPromise().
 */
@EnhancedBySuperJava
public final class PromiseOneShotListener<E extends ChangeEvent<?, ?>> implements Consumer<E> {

    private final Consumer<Consumer<E>> unsubscribe;
    private final PendingPromise<Void> pendingPromise;

    public PromiseOneShotListener(final Consumer<Consumer<E>> unsubscribe) {
        this.unsubscribe = unsubscribe;
        this.pendingPromise = Promise.pending()
                .comment(PromiseOneShotListener.class, "<init>", "PromiseOneShotListener.java", 23);
    }
    @Override
    public void accept(E e) {
        // unsubscribe receives this listener before the promise is completed.
        unsubscribe.accept(this);
        pendingPromise.ok(null);
    }

    public PendingPromise<Void> getPendingPromise() {
        return this.pendingPromise;
    }
}
