/*
 * Keeps a component's label in the current language by translating a fixed English text again on
 * each locale change, optionally with a run style. The factory also calls the static applyLabel to
 * set the first label, so the label looks the same before and after the first locale change.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ComponentLabelTranslatable extends AbstractComponentTranslatable {

	@UIText(UIText.Language.EN)
	@NotNull
	private final String text;
	private final RunStyle style;

	public ComponentLabelTranslatable(@NotNull Component component,
	                                  @UIText(UIText.Language.EN) @NotNull String text,
	                                  @Nullable RunStyle style) {
		// Defaults to keeping the entry when the component stops projecting.
		this(component, text, style, false);
	}

	public ComponentLabelTranslatable(@NotNull Component component,
	                                  @UIText(UIText.Language.EN) @NotNull String text,
	                                  @Nullable RunStyle style,
	                                  boolean removeWhenInapplicable) {
		super(component, removeWhenInapplicable);
		this.text = text;
		this.style = style;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		applyLabel(getComponent(), TranslationSupport.translate_en(text, locale.languageTag), style);
	}

	/**
	 * A null style sets a plain label. Otherwise the label becomes a one-element list holding rich
	 * text of a single run, so text "Total" with style S gives exactly one run "Total" styled S.
	 */
	static void applyLabel(@NotNull Component component, @NotNull String text, @Nullable RunStyle style) {
		if (style == null) {
			component.setLabel(text);
		} else {
			component.label.set(IList.of(RichText.of(Run.of(text, style))));
		}
	}
}
