/*
 * Builds UI components whose text starts out in the current language and registers a Translatable
 * for each one with the shared TranslationSupport, so later locale changes write the text again.
 * Each create method sets the first text itself, through UILocale.translate_en or the current
 * locale. It then hands the original English string to the matching Translatable, which from then
 * on overwrites that text. Inner builders collect English runs or option entries for paragraph
 * views and option groups, and they register only when build is called.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.Open;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.button.Option;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.factory.OptionGroupBuilder;
import com.calnolio.fi_app_ui.components.factory.ParagraphViewBuilder;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.input.PercentageInput;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link ComponentFactory} that uses a {@link TranslationSupport}.
 */
@Open
@EnhancedBySuperJava
public class TranslatedComponentFactory implements ComponentFactory {

	/**
	 * Shared with scoped factories from createProjectionComponentFactory; every registration made
	 * here ends up in it.
	 */
	private final TranslationSupport support;

	public TranslatedComponentFactory(@NotNull TranslationSupport support) {
		this.support = support;
	}

	@Override
	@NotNull
	public IconView createToggleMessageStripButton(MessageStrip strip) {
		// The icon carries no text, so nothing is registered for translation.
		IconView button = IconView.of(Image.ofIcon(
				Uri.ofResource("com.calnolio.document_resource", "material/information-outline.svg"),
				IconSize.XS,
				PropertyDefaults.BLUE_BUTTON_COLOR));
		button.enabledPolicy.set(EnabledPolicy.ENABLED);
		// Each press writes strip.visible.isFalse() back into strip.visible, flipping the strip's
		// visibility.
		button.onButtonDown(event -> strip.visible.set(strip.visible.isFalse()));
		return button;
	}

	@Override
	@NotNull
	public ScopedTranslationFactory createProjectionComponentFactory() {
		return new ScopedTranslationFactory(support);
	}

	@Override
	@NotNull
	public Dialog createDialog(@NotNull String title, @Nullable Component content) {
		// The dialog opens with its title already translated; the translatable keeps the English
		// original for later locales.
		Dialog dialog = DialogRootPane.of(UILocale.translate_en(title), content).window;
		addTranslatable(new DialogTitleTranslatable(dialog, title));
		return dialog;
	}

	@Override
	@NotNull
	public TextView createTextView(@NotNull String text) {
		TextView textView = TextView.of(UILocale.translate_en(text));
		// The translatable targets the view's own text holder and uses the view for applicability.
		addTranslatable(new TextTranslatable(textView, textView.text, text));
		return textView;
	}

	@Override
	@NotNull
	public TextView createTextView(@NotNull Function<Locale, String> supplier) {
		// Evaluated once here for the current locale, then again by the translatable on each
		// locale change.
		TextView textView = TextView.of(supplier.apply(UILocale.currentLocale()));
		addTranslatable(new TextSupplierTranslatable(textView, supplier, textView.text));
		return textView;
	}

	@Override
	@NotNull
	public RichTextView createRichTextView(@NotNull String text) {
		RichTextView textView = RichTextView.of(UILocale.translate_en(text));
		addTranslatable(new RichTextTranslatable(textView, textView.text, text));
		return textView;
	}

	@Override
	@NotNull
	public Button createButton(@NotNull Button.Type type, @NotNull @UIText(UIText.Language.EN) String text) {
		Button button = Button.of(type, RichText.of(UILocale.translate_en(text)));
		// Button text is rich text, hence RichTextTranslatable rather than TextTranslatable.
		addTranslatable(new RichTextTranslatable(button, button.text, text));
		return button;
	}

	@Override
	@NotNull
	public Section createSection(@NotNull @UIText(UIText.Language.EN) String name, @NotNull Component... content) {
		Section section = Section.of(UILocale.translate_en(name), content);
		// A section title is a paragraph, so it is rebuilt from a single unstyled run holding the
		// English name.
		addTranslatable(ParagraphTranslatable.of(section, section.title).addRun(name));
		return section;
	}

	@NotNull
	@Override
	public <E> OptionGroupBuilder<E> createOptionGroup(@NotNull OptionGroup.Style style, @Nullable E initialValue) {
		// Nothing is registered until the builder's build runs.
		return new TranslatedOptionGroupBuilder<>(style, initialValue);
	}

	@Override
	@NotNull
	public CheckBox createCheckBox(@NotNull @UIText(UIText.Language.EN) String text, boolean checked) {
		CheckBox checkBox = CheckBox.of(UILocale.translate_en(text), checked);
		addTranslatable(new RichTextTranslatable(checkBox, checkBox.text, text));
		return checkBox;
	}

	@Override
	@NotNull
	public TabPane createTabPane(TabPane.@NotNull Page... pages) {
		// Adds no text of its own; each page registers its title in createTabPage.
		return TabPane.of(pages);
	}

	@Override
	@NotNull
	public TabPane.Page createTabPage(@UIText(UIText.Language.EN) @NotNull String title, @NotNull Component content) {
		TabPane.Page page = TabPane.Page.of(UILocale.translate_en(title), content);
		// Applicability follows the page's component, not the tab pane.
		addTranslatable(new RichTextTranslatable(page.component, page.title, title));
		return page;
	}

	@Override
	@NotNull
	public MessageStrip createMessageStrip(@NotNull MessageStrip.Type type, @NotNull @UIText(UIText.Language.EN) String message, boolean visible) {
		// Going through createParagraphView registers the message as a paragraph translatable
		// during build, so the strip needs no entry of its own.
		return MessageStrip.of(type, createParagraphView().addRun(message).build(), visible);
	}

	@Override
	@NotNull
	public ParagraphViewBuilder createParagraphView() {
		return new TranslatedParagraphViewBuilder();
	}

	@Override
	public void setComponentLabel(@NotNull Component component, @Nullable @UIText(UIText.Language.EN) String label) {
		setComponentLabel(component, label, null);
	}

	@Override
	public void setComponentLabel(@NotNull Component component, @Nullable @UIText(UIText.Language.EN) String label, @Nullable RunStyle style) {
		// Null and empty labels clear the label and register nothing, so no locale change brings
		// back a label from this call.
		if(label != null && !label.isEmpty()) {
			// Uses the same applyLabel as the translatable, so the first styled or plain rendering
			// matches the later ones.
			ComponentLabelTranslatable.applyLabel(component, UILocale.translate_en(label), style);
			addTranslatable(new ComponentLabelTranslatable(component, label, style));
		} else {
			component.setLabel("");
		}
	}

	@Override
	public void setComboBoxPrompt(@NotNull ComboBox<?> comboBox, @NotNull @UIText(UIText.Language.EN) String prompt) {
		// The prompt is set directly now; the translatable then writes it again on locale changes,
		// using the combo box for applicability.
		comboBox.promptText.set(Text.of(UILocale.translate_en(prompt)));
		addTranslatable(new TextTranslatable(comboBox, comboBox.promptText, prompt));
	}

	@Override
	@NotNull
	public NumberInput createNumberInput(@NotNull WDouble value,
	                                     @NotNull NumberFormatSetting formatSetting,
	                                     @NotNull String label) {
		NumberInput numberInput = NumberInput.of(value, formatSetting);
		// The first label is set here because registering the translatable does not apply it in
		// this method.
		numberInput.label(UILocale.translate_en(label));
		addTranslatable(new NumberInputTranslatable(numberInput, label));
		return numberInput;
	}

	@Override
	@NotNull
	public PercentageInput createPercentageInput(@NotNull WDouble value,
	                                             double sourceValue,
	                                             @NotNull NumberFormatSetting setting,
	                                             @NotNull String label) {
		// Defaults to an editable input.
		return createPercentageInput(value, sourceValue, setting, label, true);
	}

	@Override
	@NotNull
	public PercentageInput createPercentageInput(@NotNull WDouble value,
	                                             double sourceValue,
	                                             @NotNull NumberFormatSetting setting,
	                                             @NotNull String label,
	                                             boolean editable) {
		// The non-editable variant is built without sourceValue, so that argument has no effect
		// when editable is false.
		PercentageInput percentageInput = editable
				? PercentageInput.of(value, sourceValue, setting)
				: PercentageInput.ofNotEditable(value, setting);
		percentageInput.label(UILocale.translate_en(label));
		addTranslatable(new PercentageInputTranslatable(percentageInput, label));
		return percentageInput;
	}

	/**
	 * Subclasses can override this to intercept every registration made by the factory and its
	 * inner builders.
	 */
	protected void addTranslatable(@NotNull Translatable translatable) {
		support.addTranslatable(translatable);
	}

	@EnhancedBySuperJava
	public final class TranslatedParagraphViewBuilder implements ParagraphViewBuilder {

		private final WList<BuilderRun> runs = WList.of();
		/**
		 * Set by removeIfNotApplicable; false unless that is called before build.
		 */
		private boolean removeWhenInapplicable;

		private TranslatedParagraphViewBuilder() {
			// nop
		}

		@Override
		@NotNull
		public ParagraphViewBuilder addRun(@NotNull @UIText(UIText.Language.EN) String text) {
			runs.inject(new BuilderRun(text, null, null));
			return this;
		}

		@Override
		@NotNull
		public ParagraphViewBuilder addRun(@NotNull @UIText(UIText.Language.EN) String text, @NotNull RunStyle style) {
			// BuilderRun takes style before indent, while ParagraphTranslatable.addRun takes
			// prefix before style; addTo puts them back in that order.
			runs.inject(new BuilderRun(text, style, null));
			return this;
		}

		@Override
		@NotNull
		public ParagraphViewBuilder addIndentedRun(@NotNull @UIText(UIText.Language.EN) String text) {
			// The indent is a single space that is put in front of the translated text without
			// being translated.
			runs.inject(new BuilderRun(text, null, " "));
			return this;
		}

		@Override
		@NotNull
		public ParagraphViewBuilder removeIfNotApplicable() {
			removeWhenInapplicable = true;
			return this;
		}

		@Override
		@NotNull
		public ParagraphView build() {
			ParagraphView view = ParagraphView.of();
			// The new view's paragraph holder is the target, and the view decides applicability.
			ParagraphTranslatable translatable = ParagraphTranslatable.of(view, view.paragraph, removeWhenInapplicable);
			// Runs must be copied in before the applyLocale call below, or the view would start
			// with an empty paragraph.
			runs.forEach(run -> run.addTo(translatable));
			addTranslatable(translatable);
			// Applied once right away with the current locale, because the view is created with no
			// content and nothing else here fills it.
			translatable.applyLocale(UILocale.currentLocale());
			return view;
		}
	}

	@EnhancedBySuperJava
	private static final class BuilderRun {
		@NotNull
		private final String text;
		@Nullable
		private final RunStyle style;
		@Nullable
		private final String indent;

		private BuilderRun(@NotNull String text, @Nullable RunStyle style, @Nullable String indent) {
			this.text = text;
			this.style = style;
			this.indent = indent;
		}

		private void addTo(@NotNull ParagraphTranslatable translatable) {
			translatable.addRun(text, indent, style);
		}
	}

	@EnhancedBySuperJava
	public final class TranslatedOptionGroupBuilder<E> implements OptionGroupBuilder<E> {

		@NotNull
		private final List<OptionEntry<E>> entries;
		@NotNull
		private final OptionGroup.Style style;
		@Nullable
		private final E defaultValue;

		private TranslatedOptionGroupBuilder(@NotNull OptionGroup.Style style, @Nullable E defaultValue) {
			this.entries = new ArrayList<>();
			this.style = style;
			this.defaultValue = defaultValue;
		}

		@NotNull
		@Override
		public OptionGroupBuilder<E> addOption(@NotNull E value, @NotNull @UIText(UIText.Language.EN) String text) {
			entries.add(new OptionEntry<>(value, text));
			return this;
		}

		@NotNull
		@Override
		public OptionGroup<E> build() {
			// The raw Option[] array is needed because Java cannot create generic arrays directly.
			Option<E>[] options = entries.stream()
					.map(OptionEntry::getOption)
					.toArray(Option[]::new);
			OptionGroup<E> group = OptionGroup.of(style, defaultValue, options);
			for (OptionEntry<E> entry : entries) {
				// One translatable per option, each writing into that option's text while the
				// whole group decides applicability. Options with the same English text still get
				// separate entries.
				addTranslatable(new RichTextTranslatable(group, entry.option.text, entry.text));
			}
			return group;
		}
	}

	@EnhancedBySuperJava
	private static final class OptionEntry<E> {
		@NotNull
		private final Option<E> option;
		@NotNull
		private final String text;

		private OptionEntry(@NotNull E value, @NotNull String text) {
			this.option = Option.of(value, UILocale.translate_en(text));
			this.text = text;
		}

		@NotNull
		private Option<E> getOption() {
			return option;
		}
	}
}
