/*
 * Checks a TextInput's current text with a predicate. When the check fails, it shows an error
 * MessageStrip on the input and registers a one-shot listener that, on the next text change,
 * unregisters itself and clears the strip. The listener and the strip are created lazily and
 * reused for the lifetime of one instance.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.message.MessageStrip;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
final class ValidatedTextInput {

  private final TextInput input;
  private final Predicate<String> validator;
  private final Text message;

  private UnsubscribingListener<ObjectChangeEvent<Text>> listener;
  private MessageStrip messageStrip;

  ValidatedTextInput(
      @NotNull TextInput input, @NotNull Predicate<String> validator, String message) {
    this.input = input;
    this.validator = validator;
    this.message = Text.of(message);
  }

  boolean isValid() {
    // A passing check returns before any listener or strip is created or attached.
    if (validator.test(input.text.get().value)) {
      return true;
    }

    input.text.onChanged(ensureListener());
    input.messageStrip.set(ensureMessageStrip());
    return false;
  }

  private UnsubscribingListener<ObjectChangeEvent<Text>> ensureListener() {
    if (listener == null) {
      // The listener removes itself through input.text::offChanged and then clears the input's
      // message strip.
      listener = new UnsubscribingListener<>(input.text::offChanged, input.messageStrip::clear);
    }
    return listener;
  }

  private MessageStrip ensureMessageStrip() {
    if (messageStrip == null) {
      messageStrip = MessageStrip.of(MessageStrip.Type.ERROR, message, false);
    }
    return messageStrip;
  }
}
