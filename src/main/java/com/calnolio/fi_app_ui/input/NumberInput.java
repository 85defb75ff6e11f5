package com.calnolio.fi_app_ui.input;

import com.calnolio.base.collection.solo.RDouble;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class NumberInput {
    private final TextInput textInput;
    private final NumberFormatSetting formatSetting;
    private final ParseErrorTooltip parseErrorTooltip = new ParseErrorTooltip();
    private final WDouble model;
    /**
     * Marks a model change as coming from the text. The text listener sets the target before
     * model.set and the model listener clears it, so the typed text is not reformatted while the
     * user edits it.
     */
    private final Owner origin = new Owner();

    @EnhancedBySuperJava
    private static final class Owner {
        private NumberInput target;
    }

    /**
     * Creates a text input which contains a number and that properly updates itself. That
     * is, when the value changes, the text changes, too (and vice versa).
     *
     * @param model The proprietary model. The resulting number input will update itself
     *              when the model is changing, and it will update the model when the
     *              user typed into the input.
     * @param formatSetting Used to format and parse number texts
     * @return A new created number input
     */
    public static NumberInput of(@NotNull WDouble model, @NotNull NumberFormatSetting formatSetting) {
        // The initial text is formatted from the model's current value. Later syncing is done by
        // bindListeners.
        var textInput = TextInput.of("", formatSetting.format(model.get()), InputType.TEXT);
        return new NumberInput(textInput, model, formatSetting).bindListeners();
    }

    /**
     * The text is bound one way from the model, and bindListeners is never called, so nothing
     * writes back to the model.
     */
    public static NumberInput ofNotEditable(@NotNull WDouble model, @NotNull NumberFormatSetting formatSetting) {
        var textInput = TextInput.of(InputType.TEXT);
        textInput.enabledPolicy.set(EnabledPolicy.DISABLED);
        textInput.text.bindTo(model.mapToObject(formatSetting::formatAsText));
        return new NumberInput(textInput, model, formatSetting);
    }

    private NumberInput(TextInput textInput, WDouble model, NumberFormatSetting formatSetting) {
        this.textInput = textInput;
        this.model = model;
        this.formatSetting = formatSetting;
    }

    public Component component() {
        return textInput;
    }

    public double valueAsDouble() {
        return model.get();
    }

    public RDouble value() {
        return model;
    }

    public void label(@NotNull String text) {
        textInput.setLabel(text);
    }

    private NumberInput bindListeners() {
        textInput.text.onChanged(e -> {
            var newText = e.newValue().value;

            // Blank text counts as zero. If the model is already zero, the model does not change,
            // so the text is reset here to the formatted zero. Otherwise the model listener
            // rewrites it.
            if(newText.strip().isBlank()) {
                if(model.get() == 0) {
                    textInput.text.set(formatSetting.formatAsText(0));
                } else {
                    model.set(0d);
                }
            } else {
                // NaN is the fallback for unparsable text. The check below then leaves the model
                // and the typed text untouched.
                double number = parseErrorTooltip.parse(newText, formatSetting, Double.NaN, textInput);

                // Only a real change is marked. The model listener clears the marker, so marking a
                // change that never reaches the model could make the next outside change go
                // unshown.
                if(Double.compare(model.get(), number) != 0 &&  !Double.isNaN(number)) {
                    origin.target = this; // Marks the change as coming from the text so the model listener skips it.

                    model.set(number);
                }
            }
        });
        
        model.onChanged(e -> {
            if (origin.target != this) {
                var expectedText = formatSetting.formatAsText(e.newValue());
                var currentText = textInput.text.get();

                // The text is only set when it differs, so the text listener does not fire again
                // for no change.
                if (!currentText.equals(expectedText)) {
                    textInput.text.set(expectedText);
                }
            } else {
                origin.target = null;
            }

        });
        
        return this;
    }
}
