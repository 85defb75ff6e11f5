/*
 * Writes the translation of a fixed English string as plain Text into a target holder on each
 * locale change, while a separate component decides applicability. The factory pairs it with text
 * views and combo-box prompts, whose holders belong to that same component.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class TextTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final WObject<Text> target;
	@NotNull
	private final String text;

	public TextTranslatable(@NotNull Component component,
	                      @NotNull WObject<Text> target,
	                      @UIText(UIText.Language.EN) @NotNull String text) {
		// Defaults to keeping the entry when the component stops projecting.
		this(component, target, text, false);
	}

	public TextTranslatable(@NotNull Component component,
	                      @NotNull WObject<Text> target,
	                      @UIText(UIText.Language.EN) @NotNull String text,
	                      boolean removeWhenInapplicable) {
		super(component, removeWhenInapplicable);
		this.target = target;
		this.text = text;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		target.set(Text.of(TranslationSupport.translate_en(text, locale.languageTag)));
	}
}
