/*
 * Writes the translation of a fixed English text as rich text into a target holder whenever a
 * locale is applied, while a separate component decides applicability. The factory uses it for
 * buttons, check boxes, tab titles and option labels. For options, the holder is the option's text
 * and the component is the whole group.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class RichTextTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final WObject<RichText> target;
	@NotNull
	private final String text;

	public RichTextTranslatable(@NotNull Component component,
	                            @NotNull WObject<RichText> target,
	                            @UIText(UIText.Language.EN) @NotNull String text) {
		// Defaults to keeping the entry when the component stops projecting.
		this(component, target, text, false);
	}

	public RichTextTranslatable(@NotNull Component component,
	                            @NotNull WObject<RichText> target,
	                            @UIText(UIText.Language.EN) @NotNull String text,
	                            boolean removeWhenInapplicable) {
		super(component, removeWhenInapplicable);
		this.target = target;
		this.text = text;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		target.set(RichText.of(TranslationSupport.translate_en(text, locale.languageTag)));
	}
}
