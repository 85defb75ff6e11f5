/*
 * Checks a NamedRef chosen in a combo box against a list of optional references and turns the
 * outcome into a message strip. For a newly entered value it first rejects any value equal to a
 * present option with a duplicate message. Otherwise, and for current values, the supplied
 * MessageStripValidator decides.
 */
package com.calnolio.fi_app_ui.components.validators;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStripValidator;
import com.calnolio.fi_app_ui.components.messagestrips.MessageStrips;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class OptionalNamedRefValidator implements ComboBoxValidator<NamedRef> {

    /**
     * Only present entries are compared against new values for the duplicate check, but the
     * delegate receives the whole list, empty entries included.
     */
    private final WList<WOptional<NamedRef>> options;
    private final MessageStripValidator<WOptional<NamedRef>> messageStripValidator;

    public OptionalNamedRefValidator(final WList<WOptional<NamedRef>> options, final MessageStripValidator<WOptional<NamedRef>> messageStripValidator) {

        this.options = options;
        this.messageStripValidator = messageStripValidator;
    }

    @Override
    @NotNull
    public ComboBoxValidator.Result validate(@NotNull final NamedRef value, @NotNull final ComboBoxValidator.Reason reason) {

        return switch (reason) {
            // The duplicate message wins: the delegate runs only when no present option equals the
            // value by equals.
            case NEW_VALUE -> options.filter(ROptional::isPresent).map(ROptional::get).anyMatch(option -> option.equals(value))
                    ? MessageStrips.validate(MessageStrips.noDuplicate(value.name()))
                    : MessageStrips.validate(messageStripValidator.validate(options, WOptional.of(value)));
            case CURRENT_VALUE -> MessageStrips.validate(messageStripValidator.validate(options, WOptional.of(value)));
            default -> throw new IllegalArgumentException("Unsupported reason: " + reason);
        };
    }
}
