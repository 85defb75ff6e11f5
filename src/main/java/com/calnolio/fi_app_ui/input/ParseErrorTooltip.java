/*
 * Turns number text into a double through a NumberFormatSetting and, when parsing fails, shows an
 * error message beside the given component. One instance keeps the current tooltip and its message
 * between calls, so repeated failures with the same message prolong the visible tooltip instead of
 * opening a new one. The tooltip's end callback clears both fields, so the next failure starts a
 * fresh tooltip.
 */
package com.calnolio.fi_app_ui.input;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.format.NumberIsNegativeException;
import com.calnolio.fi_app_ui.format.NumberOutOfRangeException;
import com.calnolio.fi_app_ui.format.NumberTooMuchFractionDigitsException;

import java.text.ParseException;

import org.jetbrains.annotations.NotNull;

/**
 * Parses number texts and shows parse errors as a tooltip next to the component.
 */
@EnhancedBySuperJava
final class ParseErrorTooltip {
    private TooltipShow tooltip;
    /**
     * Message of the visible tooltip; the next error's message is compared with it to decide
     * between replacing the tooltip and prolonging it.
     */
    private RichText message;

    /**
     * Returns defaultValue for empty text and for any ParseException, so callers pass NaN or a
     * fallback to recognise failure. Empty text hides a shown tooltip, while successful parsing of
     * other text leaves any shown tooltip as it is.
     */
    double parse(@NotNull String text, NumberFormatSetting formatSetting,
                 double defaultValue, @NotNull Component component){

        try {
            if(text.isEmpty()) {
                hideTooltip();
                return defaultValue;
            }

            // Surrounding whitespace is trimmed before parsing, but the empty check above looks at
            // the untrimmed text, so text of spaces alone reaches the parser.
            return formatSetting.parse(text.trim()).doubleValue();
        } catch (ParseException e) {
            // A different error message replaces the shown tooltip, or shows one where none is. The
            // same message keeps the current one visible longer.
            if(tooltip == null || !messageFor(e, formatSetting).equals(message)) {
                hideTooltip();
                message = messageFor(e, formatSetting);
                showTooltip(component);
            } else {
                tooltip.prolongate();
            }
        }

        return defaultValue;
    }

    /**
     * Picks the message by exception subtype; any other ParseException gets the generic
     * valid-number-format message.
     */
    private static RichText messageFor(ParseException e, NumberFormatSetting formatSetting) {
        if (e instanceof NumberOutOfRangeException) {
            return RichText.of(UILocale.translate_en("Please enter a value within the range '%s'!",
                    formatSetting.numberRangePresentation()));
        } else if (e instanceof NumberTooMuchFractionDigitsException) {
            return RichText.of(UILocale.translate_en("Please use only '%s' decimal places!",
                    e.getErrorOffset(), formatSetting.fractionDigits()));
        } else if (e instanceof NumberIsNegativeException) {
            return RichText.of(UILocale.translate_en("Please enter a positive value!"));
        } else {
            return RichText.of(UILocale.translate_en("Please use a valid number format!"));
        }
    }

    private void showTooltip(@NotNull Component component) {
        // Without a surface no tooltip is created and the tooltip field keeps its previous value.
        if(component.hasSurface()) {
            this.tooltip = TooltipShow.of(component, MessageStrip.of(MessageStrip.Type.ERROR, RichTextView.of(message), false),
                    0, 3000,
                    () -> {
                        // Runs when the tooltip ends and resets both fields, so the next error is
                        // treated as new rather than prolonged.
                        this.message = null;
                        this.tooltip = null;
                    },
                    Popup.ShowPolicy.RIGHT_OF_OWNER);
        }
    }

    private void hideTooltip() {
        if(tooltip != null) this.tooltip.stop();
    }
}
