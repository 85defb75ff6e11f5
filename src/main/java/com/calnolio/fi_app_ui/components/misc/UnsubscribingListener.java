package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.ChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Consumer;

/**
 * One-shot listener: the first event unsubscribes it through unsubscribe and then runs cleanup. The
 * event itself is ignored.
 */
@EnhancedBySuperJava
final class UnsubscribingListener<E extends ChangeEvent<?, ?>> implements Consumer<E> {

  private final Consumer<Consumer<E>> unsubscribe;
  private final Runnable cleanup;

  UnsubscribingListener(Consumer<Consumer<E>> unsubscribe, Runnable cleanup) {
    this.unsubscribe = unsubscribe;
    this.cleanup = cleanup;
  }

  @Override
  public void accept(E ignored) {
    unsubscribe.accept(this);
    cleanup.run();
  }
}
