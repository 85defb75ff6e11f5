/*
 * Writes the translation of a dialog's English title into the dialog's title on each locale
 * change. Unlike the component-based translatables, applicability follows the dialog's visibility,
 * and the entry always asks to be removed once it is not applicable.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class DialogTitleTranslatable implements Translatable {

	@NotNull
	private final Dialog dialog;
	@NotNull
	private final String title;

	public DialogTitleTranslatable(@NotNull Dialog dialog, @UIText(UIText.Language.EN) @NotNull String title) {
		this.dialog = dialog;
		this.title = title;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		// The stored title stays English, so each call translates from the original rather than
		// from the previous translation.
		dialog.title.set(Text.of(TranslationSupport.translate_en(title, locale.languageTag)));
	}

	@Override
	@NotNull
	public RBoolean isApplicable() {
		return dialog.visible();
	}

	@Override
	public boolean removeIfNotApplicable() {
		return true;
	}
}
