// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.combobox;

import com.calnolio.component.control.message.MessageStrip;

import java.util.function.Supplier;

/** Checks combo box values: NEW_VALUE for a value the user picks, CURRENT_VALUE for the value the combo holds. */
@FunctionalInterface
public interface ComboBoxValidator<T> {
    enum Reason { NEW_VALUE, CURRENT_VALUE }

    /** OK, or a failure whose strip (built only when asked for) the combo box shows. */
    final class Result {
        public static final Result OK = new Result(null);

        private final Supplier<MessageStrip> strip;

        private Result(Supplier<MessageStrip> strip) { this.strip = strip; }

        public static Result failed(Supplier<MessageStrip> strip) { return new Result(strip); }

        public boolean isOk() { return strip == null; }

        /** The strip of a failure. */
        public MessageStrip strip() { return strip.get(); }
    }

    Result validate(T value, Reason reason);

    static <T> ComboBoxValidator<T> none() { return (value, reason) -> Result.OK; }
}
