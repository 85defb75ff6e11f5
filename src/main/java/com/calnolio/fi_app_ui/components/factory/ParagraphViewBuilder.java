package com.calnolio.fi_app_ui.components.factory;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.locale.UIText;

import org.jetbrains.annotations.NotNull;

import static com.calnolio.document.locale.UIText.Language.EN;

/**
 * ParagraphViewBuilder.
 * <p>
 * A builder used to construct paragraph views easily.
 */
@EnhancedBySuperJava
public interface ParagraphViewBuilder {

    /**
     * Adds one or more new runs to this paragraph with the supplied localizable (English default) text and the
     * provided style. Multi-line paragraphs will be represented as multiple runs in the paragraph view, with an empty
     * run between them.
     *
     * @param text     the English default body text
     * @param runStyle the style of the text
     * @return the provided paragraph view builder for chaining
     */
    @NotNull
    ParagraphViewBuilder addRun(
        @NotNull @UIText(EN) String text,
        @NotNull RunStyle runStyle
    );

    /**
     * Adds one or more new runs to this paragraph with the supplied localizable (English default) text and the
     * default run style. Multi-line paragraphs will be represented as multiple runs in the paragraph view, with an
     * empty run between them.
     *
     * @param text the English default body text
     * @return the provided paragraph view builder for chaining
     */
    @NotNull
    ParagraphViewBuilder addRun(@NotNull @UIText(EN) String text);

    /**
     * Adds one or more new runs to this paragraph with the supplied localizable (English default) text and the indented
     * style. Multi-line paragraphs will be represented as multiple runs in the paragraph view, with an empty
     * run between them.
     *
     * @param text the English default body text
     * @return the provided paragraph view builder for chaining
     */
    @NotNull
    ParagraphViewBuilder addIndentedRun(@NotNull @UIText(EN) String text);

    /**
     * Prevent this paragraph view from being added if there is no text for it, e.g. empty comments.
     * @return the provided paragraph view builder for chaining
     */
    @NotNull
    ParagraphViewBuilder removeIfNotApplicable();

    /**
     * Constructs the paragraph view according to the set specifications in this builder.
     *
     * @return the constructed paragraph view
     */
    @NotNull
    ParagraphView build();
}
