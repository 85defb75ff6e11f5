/*
 * Rebuilds a paragraph holder from an ordered list of English runs whenever a locale is applied.
 * Callers create it through of, append runs with the chainable addRun overloads, then register it.
 * applyLocale translates every run, puts any untranslated prefix in front and writes one new
 * Paragraph into the holder. Runs added after an applyLocale call appear only at the next call.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ParagraphTranslatable extends AbstractComponentTranslatable {

	@NotNull
	private final WList<@NotNull ParagraphRun> runs = WList.of();
	@NotNull
	private final WObject<Paragraph> paragraph;

	@NotNull
	public static ParagraphTranslatable of(@NotNull Component component, @NotNull WObject<Paragraph> paragraph) {
		return of(component, paragraph, false);
	}

	@NotNull
	public static ParagraphTranslatable of(@NotNull Component component, @NotNull WObject<Paragraph> paragraph,
	                                       boolean removeWhenInapplicable) {
		return new ParagraphTranslatable(component, paragraph, removeWhenInapplicable);
	}

	private ParagraphTranslatable(@NotNull Component component, @NotNull WObject<Paragraph> paragraph,
	                              boolean removeWhenInapplicable) {
		super(component, removeWhenInapplicable);
		this.paragraph = paragraph;
	}

	public ParagraphTranslatable addRun(@UIText(UIText.Language.EN) @NotNull String text) {
		return addRun(text, null, null);
	}

	public ParagraphTranslatable addRun(@UIText(UIText.Language.EN) @NotNull String text, @Nullable RunStyle style) {
		return addRun(text, null, style);
	}

	/**
	 * The prefix is stored verbatim and never translated; repeated texts become separate runs.
	 */
	public ParagraphTranslatable addRun(@UIText(UIText.Language.EN) @NotNull String text,
	                                    @Nullable String prefix, @Nullable RunStyle style) {
		runs.inject(new ParagraphRun(text, prefix, style));
		return this;
	}

	@Override
	public void applyLocale(@NotNull Locale locale) {
		// Replaces the whole paragraph on each call instead of editing runs in place; with no runs
		// added, the paragraph is built from an empty list.
		paragraph.set(Paragraph.of(runs.map(run -> run.toRun(locale)).collect(IList.<Run>collector())));
	}

	@EnhancedBySuperJava
	private static final class ParagraphRun {
		@NotNull
		private final String text;
		@Nullable
		private final String prefix;
		@Nullable
		private final RunStyle style;

		private ParagraphRun(@NotNull String text, @Nullable String prefix, @Nullable RunStyle style) {
			this.text = text;
			this.prefix = prefix;
			this.style = style;
		}

		@NotNull
		private Run toRun(@NotNull Locale locale) {
			// Translation happens before the prefix is added, so prefix " " and text "Total" give
			// a space followed by the translated word.
			String text = TranslationSupport.translate_en(this.text, locale.languageTag);
			if (prefix != null) {
				text = prefix + text;
			}
			if (style == null) {
				return Run.of(text);
			}
			return Run.of(text, style);
		}
	}
}
