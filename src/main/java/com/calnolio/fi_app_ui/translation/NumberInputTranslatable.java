/*
 * Relabels a number input with the translation of its English label on each locale change.
 * Applicability follows the input's component, and the entry is never flagged for removal.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.input.NumberInput;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class NumberInputTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final NumberInput input;
	@NotNull
	private final String label;

	public NumberInputTranslatable(@NotNull NumberInput input,
	                               @UIText(UIText.Language.EN) @NotNull String label) {
		// Only the input's component goes to the base class; the label itself is written through
		// the input.
		super(input.component(), false);
		this.input = input;
		this.label = label;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		input.label(TranslationSupport.translate_en(label, locale.languageTag));
	}
}
