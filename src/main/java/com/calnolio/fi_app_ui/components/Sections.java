package com.calnolio.fi_app_ui.components;

import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.css.Extras;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.factory.PreferencesComponentFactory;

import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class to build sections
 */
@EnhancedBySuperJava
public final class Sections {

    private Sections() {
    }

    private static final Quantum HEADER_FONT_SIZE = Quantum.px(11);
    private static final Quantum SUB_HEADER_FONT_SIZE = Quantum.px(9);

    /**
     * Used by top sections: 11px, underlined and bold.
     */
    private static final UnaryOperator<Extras> HEADER_STYLE = e -> e
            .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, HEADER_FONT_SIZE)
            .withAttributeValue(SystemAttributes.ATTRIBUTE_TEXT_DECORATION, TextDecoration.UNDERLINE)
            .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD);

    /**
     * Used by the of() variants.
     */
    private static final UnaryOperator<Extras> BOLD_STYLE = e -> e
            .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD);

    /**
     * Used by the ofSub() variants: bold at 9px, smaller than the top header.
     */
    private static final UnaryOperator<Extras> SUB_HEADER_STYLE = e -> e
            .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT, Font.Weight.BOLD)
            .withAttributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE, SUB_HEADER_FONT_SIZE);

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container with a bold running
     * heading.
     *
     * @param factory         to create the headline
     * @param headline        as section header descriptor
     * @param content         to be embedded within the section
     * @param messageStrip    the message strip shown below the heading
     * @param messageStripQid the message strip ID used by the toggle button
     * @return a wrapped section container component
     */
    public static Component of(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @NotNull final Component content, @NotNull final MessageStrip messageStrip, @NotNull final Qid messageStripQid) {
        // The strip is only shown if both messageStrip and messageStripQid are non-null. This
        // holds for every variant that passes them.
        return buildSection(factory, headline, content, BOLD_STYLE, messageStrip, messageStripQid, true);
    }

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container with a bold running
     * heading.
     *
     * @param factory  to create the headline
     * @param headline as section header descriptor
     * @param content  to be embedded within the section
     * @return a wrapped section container component
     */
    public static Component of(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @NotNull final Component content) {
        return buildSection(factory, headline, content, BOLD_STYLE, null, null, true);
    }

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container with a bold sub running
     * heading.
     *
     * @param factory  to create the headline
     * @param headline as section header descriptor
     * @param content  to be embedded within the section
     * @return a wrapped section container component
     */
    public static Component ofSub(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @NotNull final Component content) {
        return buildSection(factory, headline, content, SUB_HEADER_STYLE, null, null, true);
    }

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container with a bold sub running
     * heading.
     *
     * @param factory         to create the headline
     * @param headline        as section header descriptor
     * @param content         to be embedded within the section
     * @param messageStrip    the message strip shown below the heading
     * @param messageStripQid the message strip ID used by the toggle button
     * @return a wrapped section container component
     */
    public static Component ofSub(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @NotNull final Component content, @NotNull final MessageStrip messageStrip, @NotNull final Qid messageStripQid) {
        return buildSection(factory, headline, content, SUB_HEADER_STYLE, messageStrip, messageStripQid, true);
    }

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container without a heading.
     *
     * @param factory to create the headline
     * @param content to be embedded within the section
     * @return a wrapped section container component
     */
    public static Component ofSubWithoutHeader(@NotNull PreferencesComponentFactory factory, @NotNull final Component content) {
        // With a null headline no header is built, so the passed style has no effect.
        return buildSection(factory, null, content, SUB_HEADER_STYLE, null, null, false);
    }

    /**
     * This static factory method is intended to wrap an existing content
     * component and create a section VBox container with a bold top running
     * heading.
     *
     * @param factory         creating components
     * @param headline        as section header descriptor
     * @param descriptor      label set on the header container
     * @param messageStrip    the {@link MessageStrip} container
     * @param messageStripQid the message strip ID used by the toggle button
     * @param content         one or multiple components to be embedded within the section
     * @return a wrapped section container component
     */
    public static Component ofTop(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @Nullable String descriptor, @Nullable final MessageStrip messageStrip, @Nullable final Qid messageStripQid, @NotNull final Component... content) {
        return buildTopSection(factory, headline, descriptor, messageStrip, messageStripQid, content);
    }

    private static Component buildSection(@NotNull PreferencesComponentFactory factory, @Nullable @UIText(UIText.Language.EN) String headline, @NotNull final Component content,
                                          @NotNull UnaryOperator<Extras> headerStyle, @Nullable final MessageStrip messageStrip, @Nullable final Qid messageStripQid, boolean indentContent) {
        VBox section = VBox.of();

        // Without a headline, any messageStrip and messageStripQid are ignored as well, because
        // only the header places them.
        if (headline != null) {
            // Passing true makes the heading paragraph itself sticky, in addition to its
            // container.
            VBox headerContent = createHeaderWithToggle(factory, headline, headerStyle, messageStrip, messageStripQid,true);
            section.children().inject(headerContent);
        }
        if  (indentContent) {
            // This changes the margin on the caller's content component itself.
            content.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_MARGIN, Insets.of(Quantum.ZERO, Quantum.GAP_1)));
        }
        section.children().inject(content);

        // Unlike top sections, a regular section prefers to fill the available width.
        section.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.bottom(Quantum.GAP_2))
                .withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));

        return section;
    }

    private static Component buildTopSection(@NotNull PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @Nullable final String descriptor, @Nullable final MessageStrip messageStrip, @Nullable final Qid messageStripQid, @NotNull final Component[] content) {
        VBox section = VBox.of();

        // Content is varargs. An empty array yields an empty details box below the header.
        final VBox containerDetails = VBox.of(content);
        containerDetails.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_MARGIN, Insets.left(Quantum.GAP_1))
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.FILL_HEIGHT)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_SEPARATOR, Separator.NONE)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_1));
        // Passing false keeps the heading paragraph non-sticky. The header container is still made
        // sticky in createHeaderWithToggle.
        final VBox headerContent = createHeaderWithToggle(factory, headline, HEADER_STYLE, messageStrip, messageStripQid, false);
        // The label goes on the header container, not on the section.
        if (descriptor != null) {
            headerContent.setLabel(descriptor);
        }
        section.children().inject(headerContent, containerDetails);
        section.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.bottom(Quantum.GAP_2)));
        return section;
    }

    private static ParagraphView createHeaderParagraph(@NotNull ComponentFactory factory, @NotNull @UIText(UIText.Language.EN) String headline, @NotNull UnaryOperator<Extras> headerStyle, boolean isSticky) {
        ParagraphView paragraph = factory.createParagraphView().addRun(headline).build();
        if (isSticky) {
            paragraph.layoutConstraints.set(LayoutConstraints.STICKY);
        }
        paragraph.extras.set(headerStyle);
        return paragraph;
    }

    private static VBox createHeaderWithToggle(@NotNull final PreferencesComponentFactory factory, @NotNull @UIText(UIText.Language.EN) final String headline,
                                               @NotNull final UnaryOperator<Extras> headerStyle, @Nullable final MessageStrip messageStrip, @Nullable final Qid messageStripQid, boolean isSticky) {
        final HBox header = HBox.of(createHeaderParagraph(factory, headline, headerStyle, isSticky));
        final VBox headerContainer = VBox.of(header);

        // Both values are needed. If only one is given, neither the toggle button nor the strip is
        // added. The toggle goes in the heading row, and the strip goes below it.
        if (messageStrip != null && messageStripQid != null) {
            header.children().inject(factory.createSyncedToggleMessageStripButton(messageStrip, messageStripQid));
            headerContainer.children().inject(messageStrip);
        }

        // This applies to every header, whatever isSticky says.
        headerContainer.layoutConstraints.set(LayoutConstraints.STICKY);
        return headerContainer;
    }
}
