package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.ChangeEvent;
import com.calnolio.base.superjava.EnhancedBySuperJava;

import java.util.function.Consumer;

/**
 * One-shot listener: the first event unsubscribes it through subscriber and then runs cleanup. The
 * event itself is ignored.
 */
@EnhancedBySuperJava
final class UnsubscribingListener<E extends ChangeEvent<?, ?>> implements Consumer<E> {

  private final Consumer<Consumer<E>> subscriber;
  private final Runnable cleanup;

  UnsubscribingListener(Consumer<Consumer<E>> subscriber, Runnable cleanup) {
    this.subscriber = subscriber;
    this.cleanup = cleanup;
  }

  @Override
  public void accept(E ignored) {
    subscriber.accept(this);
    cleanup.run();
  }
}
