/*
 * Checks that the edit controller, while active, reports committed changes of a text input on fire
 * and on blur as before/now pairs, and reverts to the last committed value on Escape. Once
 * deactivated it leaves the input alone. The getter and setter lambdas tie the controller to the
 * input's text.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.string.Text;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.event.Key;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ComponentEditControllerTest {
    private final TextInput input = TextInput.of();
    private final List<String> changes = new ArrayList<>();
    /**
     * The listener receives the new value first, but the log records "before->now".
     */
    private final ComponentEditController<TextInput, String> controller = new ComponentEditController<>(input,
        () -> input.text.get().value, v -> input.text.set(Text.of(v)), (now, before) -> changes.add(before + "->" + now));

    @Test
    void commitsOnFireAndBlurAndEscapeReverts() {
        // The initial set produces no log entry; the first one is Cash->Bank.
        controller.set("Cash", false);
        controller.activate();
        input.type("Bank");
        input.fire();
        // Firing again with unchanged text adds nothing.
        input.fire();
        input.requestFocus();
        input.type("Loan");
        input.blur();
        assertEquals(List.of("Cash->Bank", "Bank->Loan"), changes);

        input.type("Debt");
        input.pressKeys(Key.KEY_ESCAPE, Key.KEY_ENTER);
        assertEquals("Debt", input.text.get().value);
        // Escape alone restores "Loan", the last committed value. The later fire then commits
        // nothing new.
        input.pressKeys(Key.KEY_ESCAPE);
        assertEquals("Loan", input.text.get().value);
        input.fire();

        // After deactivation neither fire nor Escape reaches the controller: no entry is logged
        // and "Fees" stays.
        controller.deactivate();
        input.type("Fees");
        input.fire();
        input.pressKeys(Key.KEY_ESCAPE);
        assertEquals(List.of("Cash->Bank", "Bank->Loan"), changes);
        assertEquals("Fees", input.text.get().value);
    }
}
