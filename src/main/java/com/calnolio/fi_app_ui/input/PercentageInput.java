/*
 * Edits a percentage in a right-aligned text input: typed text is parsed into a Dec4 and handed to
 * an updater, while the listeners set up by the WDouble and WObject factories write model changes
 * back as formatted text. The percent sign is removed while the input is focused and appended
 * otherwise, and a change that only adds or removes the sign is not treated as an edit.
 * Unparseable text falls back to defaultValue, which is reset from the current text when focus
 * arrives, and the ParseErrorTooltip shows the error. The updating flag keeps model listeners from
 * rewriting the text while a typed value is being passed on.
 */
package com.calnolio.fi_app_ui.input;

import com.calnolio.base.collection.solo.RDouble;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Dec4;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Supports the input of percent values (rates, etc.) i.e. values which are relative to 100.
 * The text shows the percent sign appended unless the input is focused.
 */
@EnhancedBySuperJava
public final class PercentageInput {
    private static final String PERCENT_SIGN = "%";

    @NotNull
    private final TextInput textInput;
    /**
     * Fallback, in percent units, for text that cannot be parsed; not final because onFocusChanged
     * replaces it.
     */
    private double defaultValue;
    @NotNull
    private final NumberFormatSetting formatSetting;
    private final ParseErrorTooltip parser = new ParseErrorTooltip();

    /**
     * Set while the updater runs, so that model change listeners do not reformat the text.
     */
    private transient boolean updating;

    /**
     * Binds a proportion model; the text shows it multiplied by 100.
     */
    @NotNull
    public static PercentageInput of(@NotNull WDouble value, double defaultValue, @NotNull NumberFormatSetting numberFormatSetting) {
        // The model holds a proportion and the text a percent, so values cross over times or
        // divided by 100: a model value of 0.125 is formatted from 12.5, and typing 7 stores 0.07.
        var input = of(Dec4.of(value.get() * 100), Dec4.of(defaultValue * 100), dec -> {
            value.set(dec.doubleValue() / 100);
        }, numberFormatSetting);

        // Skipped while the updater runs, so the model change caused by typing does not overwrite
        // the text the user is still editing.
        value.onChanged(e -> {
            if(!input.updating) input.formatForFocus(input.formatValue(e.newValue() * 100));
        });

        return input;
    }

    @NotNull
    public static PercentageInput ofNotEditable(@NotNull RDouble value, @NotNull NumberFormatSetting numberFormatSetting) {
        // The updater ignores parsed values; the text comes from the binding below and the input
        // is disabled.
        var input = of(Dec4.of(value.get() * 100), Dec4.ZERO, dec -> {}, numberFormatSetting);
        input.textInput.enabledPolicy.set(EnabledPolicy.DISABLED);
        input.textInput.text.bindTo(value.mapToObject(d -> Text.of(input.formatValue(d * 100))));

        return input;
    }

    @NotNull
    public static PercentageInput of(@NotNull WObject<Dec4> value, Dec4 defaultValue, @NotNull NumberFormatSetting numberFormatSetting) {
        // Model and text share percent units here, so values pass through without scaling.
        var input = of(value.get(), defaultValue, value::set, numberFormatSetting);

        value.onChanged(e -> {
            if(!input.updating) input.formatForFocus(input.formatValue(e.newValue().doubleValue()));
        });

        return input;
    }

    @NotNull
    public static PercentageInput of(@NotNull Dec4 initialPercentValue,
                                     @NotNull Dec4 defaultValue, @NotNull Consumer<Dec4> updater,
                                     @NotNull NumberFormatSetting numberFormatSetting) {
        return new PercentageInput(initialPercentValue, defaultValue, updater, numberFormatSetting);
    }

    private PercentageInput(@NotNull Dec4 initialPercentValue, @NotNull Dec4 defaultValue, @NotNull Consumer<Dec4> updater,
                            @NotNull NumberFormatSetting numberFormatSetting) {
        this.defaultValue = defaultValue.doubleValue();
        this.formatSetting = numberFormatSetting;

        this.textInput = TextInput.of(InputType.TEXT);
        this.textInput.extras.set(extras -> extras.withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.RIGHT));

        // Runs before the text listener is registered, so this initial formatting does not reach
        // the updater.
        formatForFocus(formatValue(initialPercentValue.doubleValue())); // Format input w/ the percent sign tightly bound

        // Every later text change, including those made by formatForFocus and onFocusChanged, goes
        // through onTextEdited with the caller's updater.
        textInput.text.onChanged(e -> onTextEdited(e.oldValue().value, e.newValue().value, updater));
        onTextEdited("", textInput.text.get().value, dec -> {
            // Parses the initial text once and passes the value on if it differs from the initial value.
            if(!dec.equals(initialPercentValue)) {
                updater.accept(dec);
                formatForFocus(formatValue(dec.doubleValue()));
            }
        });
        textInput.focusState.onChanged(e -> onFocusChanged(e.newValue()));

        // Apply the formatting for the current focus state immediately.
        onFocusChanged(textInput.focusState.get());
    }

    public Component component() {
        return this.textInput;
    }

    public PercentageInput label(String title) {
        this.textInput.setLabel(title);
        return this;
    }

    public PercentageInput visible(boolean v) {
        textInput.visible.set(v);
        return this;
    }

    public PercentageInput prompt(String text) {
        this.textInput.promptText.set(Text.of(text));
        return this;
    }

    String getText() {
        return textInput.text.get().value;
    }

    /**
     * Focused, "12.5%" becomes "12.5"; unfocused, "12.5" becomes "12.5%". The text is set in both
     * cases, even when it already matches.
     */
    void formatForFocus(String text) {
        if (this.textInput.focusState.get() == FocusState.FOCUSED) {
            if (text.endsWith(PERCENT_SIGN)) {
                text = text.substring(0, text.length() - PERCENT_SIGN.length());
            }
        } else {
            if (!text.endsWith(PERCENT_SIGN)) {
                text += PERCENT_SIGN;
            }
        }

        textInput.text.set(Text.of(text));
    }

    /**
     * @param oldText The text that was input formerly.
     * @param newText The text that is currently in the model.
     * @param updater Receives the parsed value.
     */
    private void onTextEdited(@NotNull String oldText, @NotNull String newText, @NotNull Consumer<Dec4> updater) {
        // For example old "12.5%" and new "12.5" return here, so focus changes that only toggle
        // the sign neither reparse nor call the updater.
        if (oldText.equals(newText + PERCENT_SIGN) || newText.equals(oldText + PERCENT_SIGN)) {
            return; // Only the percent sign was added or removed.
        }

        if (newText.endsWith(PERCENT_SIGN)) {
            newText = newText.substring(0, newText.length() - PERCENT_SIGN.length());
        }

        // Unparseable text yields defaultValue, so the updater then receives the fallback value.
        var number = parseValue(newText);

        // The finally block clears the flag even if the updater throws; otherwise the model
        // listeners would stay muted for good.
        updating = true;
        try {
            updater.accept(Dec4.of(number));
        } finally {
            updating = false;
        }
    }

    private void onFocusChanged(FocusState focusState) {
        var text = getText();

        if (focusState == FocusState.FOCUSED) {
            if (text.endsWith(PERCENT_SIGN)) {
                text = text.substring(0, text.length() - PERCENT_SIGN.length());
                textInput.text.set(Text.of(text));

                // Apart from the constructor, this is where defaultValue changes, and it happens
                // when focus arrives with the sign still present.
                defaultValue = parseValue(text); // Used as fallback when later input cannot be parsed.
            }
        } else if (!text.endsWith(PERCENT_SIGN)) {
            // On blur, text without the sign is reparsed and reformatted before the sign is added,
            // so unparseable text is replaced by the formatted defaultValue.
            textInput.text.set(Text.of(formatSetting.format(parseValue(text)) + PERCENT_SIGN));
        }
    }

    /**
     * The value is converted through Dec4 before formatting and the sign is appended;
     * formatForFocus strips it again while focused.
     */
    private String formatValue(double value) {
        return formatSetting.format(Dec4.of(value).doubleValue()) + PERCENT_SIGN;
    }

    /**
     * All parsing shares one ParseErrorTooltip anchored at the text input, with defaultValue as
     * the fallback.
     */
    private double parseValue(@NotNull String text) {
        return parser.parse(text, formatSetting, defaultValue, textInput);
    }
}
