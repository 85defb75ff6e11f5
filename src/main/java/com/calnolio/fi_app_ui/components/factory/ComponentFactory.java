package com.calnolio.fi_app_ui.components.factory;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.input.PercentageInput;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.calnolio.document.locale.UIText.Language.EN;

/**
 * ComponentFactory.
 * <p>
 * This interface creates useful pre-configured components as well as handling the distribution of language to
 * text-based components.
 */
@EnhancedBySuperJava
@SuppressWarnings("unused")
public interface ComponentFactory {

    /**
     * Creates a dedicated projection component factory.
     *
     * @return the projection component factory.
     */
    @NotNull
    ProjectionComponentFactory createProjectionComponentFactory();

    /**
     * Creates a dialog with a content component.
     *
     * @param title   the English default title of the dialog
     * @param content the component to display as the dialog's content
     * @return the created dialog
     */
    @NotNull
    Dialog createDialog(
        @NotNull @UIText(EN) String title,
        @Nullable Component content
    );

    /**
     * Creates a section and adds a collection of components as children.
     *
     * @param title    the English default title of the section
     * @param children the child components to add to this section
     * @return the created section
     */
    @NotNull
    Section createSection(@NotNull @UIText(EN) String title, @NotNull Component... children);

    /**
     * Creates a text view with an English default value.
     *
     * @param text the English default value for the text view
     * @return the created text view
     */
    @NotNull
    TextView createTextView(@NotNull @UIText(EN) String text);

    /**
     * Creates a text view, configured such that its visible value is constructed from the provided function.
     * @param textFunction the function used to compute the visible value for this text view
     * @return the created text view
     */
    @NotNull
    TextView createTextView(@NotNull Function<Locale, String> textFunction);

    /**
     * Creates a button.
     *
     * @param type the type/style of the button
     * @param text the English default text of the button
     * @return the button
     */
    @NotNull
    Button createButton(@NotNull Button.Type type, @NotNull @UIText(EN) String text);

    /**
     * Creates a check box.
     *
     * @param label   the English default label of the check box
     * @param checked the initial state of the check box
     * @return the constructed check box
     */
    @NotNull
    CheckBox createCheckBox(@NotNull @UIText(EN) String label, boolean checked);

    /**
     * Creates a tab pane and adds a collection of pages.
     *
     * @param pages the pages to add to the tab pane
     * @return the constructed tab pane
     */
    @NotNull
    TabPane createTabPane(@NotNull TabPane.Page... pages);

    /**
     * Creates a tab page with the supplied English default title and content.
     *
     * @param title   a English default title of the tab page
     * @param content the content component of the tab page
     * @return the constructed tab page
     */
    @NotNull
    TabPane.Page createTabPage(@NotNull @UIText(EN) String title, @NotNull Component content);

    /**
     * Creates a message strip.
     *
     * @param type     the type of the message strip
     * @param text     the English default text of the message strip
     * @param closable whether the message strip can be closed
     * @return the created message strip
     */
    @NotNull
    MessageStrip createMessageStrip(
        @NotNull MessageStrip.Type type,
        @NotNull @UIText(EN) String text,
        boolean closable
    );

    /**
     * Creates a builder to help with paragraph views.
     *
     * @return the paragraph builder
     */
    @NotNull
    ParagraphViewBuilder createParagraphView();

    /**
     * Creates a number input for the given value.
     *
     * @param value  the value to which this number input is bound
     * @param format the format for this value
     * @param label  the English default label of the input
     * @return the number input
     */
    @NotNull
    NumberInput createNumberInput(
        @NotNull WDouble value,
        @NotNull NumberFormatSetting format,
        @NotNull @UIText(EN) String label
    );

    /**
     * Creates an editable percentage input for the given value.
     *
     * @param value   the value to which this percentage input is bound as a fraction
     * @param maximum the maximum allowed fraction value
     * @param format  the format for this value
     * @param label   the English default label of the input
     * @return the percentage input
     */
    @NotNull
    PercentageInput createPercentageInput(
        @NotNull WDouble value,
        double maximum,
        @NotNull NumberFormatSetting format,
        @NotNull @UIText(EN) String label
    );

    /**
     * Creates a percentage input for the given value.
     *
     * @param value    the value to which this percentage input is bound as a fraction
     * @param maximum  the maximum allowed fraction value
     * @param format   the format for this value
     * @param label    the English default label of the input
     * @param readOnly whether the input should be read-only or not
     * @return the percentage input
     */
    @NotNull
    PercentageInput createPercentageInput(
        @NotNull WDouble value,
        double maximum,
        @NotNull NumberFormatSetting format,
        @NotNull @UIText(EN) String label,
        boolean readOnly
    );

    /**
     * Creates a builder to help with option groups.
     *
     * @param style          the option group style
     * @param selectedOption the initially selected option
     * @param <E>            the type of the options in this group
     * @return the option group builder
     */
    @NotNull
    <E> OptionGroupBuilder<E> createOptionGroup(@NotNull OptionGroup.Style style, @Nullable E selectedOption);

    /**
     * Creates a button that toggles the supplied message strip.
     *
     * @param strip the message strip to toggle
     * @return the created button
     */
    @NotNull
    IconView createToggleMessageStripButton(MessageStrip strip);

    /**
     * Sets the English default label for a form control component.
     *
     * @param component the component to set the label for
     * @param label     the English default label to set
     */
    void setComponentLabel(
        @NotNull Component component,
        @Nullable @UIText(EN) String label
    );

    /**
     * Sets the English default label for a form control component and applies the supplied style.
     *
     * @param component the component to set the label for
     * @param label     the English default label to set
     * @param runStyle  the style to apply to the label
     */
    void setComponentLabel(
        @NotNull Component component,
        @Nullable @UIText(EN) String label,
        RunStyle runStyle
    );

    /**
     * Sets the English default prompt for a combo box.
     *
     * @param comboBox the combo box to set the prompt for
     * @param prompt   the English default prompt to set
     */
    void setComboBoxPrompt(
        @NotNull ComboBox<?> comboBox,
        @NotNull @UIText(EN) String prompt
    );

    /**
     * Creates a rich text view using the provided markup.
     *
     * @param markup the markup
     * @return the rich text view
     */
    @NotNull
    RichTextView createRichTextView(@NotNull @UIText(EN) String markup);
}
