/*
 * Relabels a percentage input with the translation of its English label on each locale change.
 * Applicability is tied to the input's component, and the entry is never flagged for removal.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.input.PercentageInput;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class PercentageInputTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final PercentageInput input;
	@NotNull
	private final String label;

	public PercentageInputTranslatable(@NotNull PercentageInput input,
	                                   @UIText(UIText.Language.EN) @NotNull String label) {
		// The base only sees the input's component; the label is written through the input.
		super(input.component(), false);
		this.input = input;
		this.label = label;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		input.label(TranslationSupport.translate_en(label, locale.languageTag));
	}
}
