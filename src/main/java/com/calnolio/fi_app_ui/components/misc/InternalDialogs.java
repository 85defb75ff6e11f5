/*
 * Builds and shows the standard modal dialogs on a Surface: icon dialogs with an OK button for
 * errors, warnings and information, a Yes/No question dialog, an undecorated message window, and
 * two name-entry dialogs that return a Promise of the entered name. Each builder wraps a layout in
 * a DialogRootPane, wires buttons that hide dialog.window, injects that window into
 * surface.dialogs and mostly packs it afterwards. The icon and question dialogs share
 * buildParagraphsRow and createDialogButton. The name dialogs share submitElementInput, which
 * completes the promise only once the validator accepts the text, while Cancel fails it with
 * DialogFailures.CANCEL, a reason handleStandardFailures ignores.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.actor.async.ErrorReason;
import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.PendingPromise;
import com.calnolio.actor.async.Promise;
import com.calnolio.actor.async.Reason;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;
import com.calnolio.base.misc.Uuid;
import com.calnolio.base.string.Name;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.ImageView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.event.Key;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Internal utility-collection for default dialogs.
 */
@EnhancedBySuperJava
public final class InternalDialogs {

    // .:: Constants ::.

    @UIText(UIText.Language.EN)
    private static final String CANCEL_LABEL = "Cancel";
    @UIText(UIText.Language.EN)
    private static final String OK_LABEL = "OK";
    @UIText(UIText.Language.EN)
    private static final String CLOSE_LABEL = "Close";
    @UIText(UIText.Language.EN)
    private static final String CREATE_LABEL = "Create";
    @UIText(UIText.Language.EN)
    private static final String INFORMATION_TITLE = "Information";
    @UIText(UIText.Language.EN)
    private static final String NAME_LABEL = "Name";
    @UIText(UIText.Language.EN)
    private static final String NAME_COLON_LABEL = "Name:";
    @UIText(UIText.Language.EN)
    private static final String NO_LABEL = "No";
    @UIText(UIText.Language.EN)
    private static final String YES_LABEL = "Yes";
    @UIText(UIText.Language.EN)
    private static final String ERROR_TITLE = "Error";
    @UIText(UIText.Language.EN)
    private static final String WARNING_TITLE = "Warning";
    @UIText(UIText.Language.EN)
    private static final String YES_PRESSED_MESSAGE = "Yes button pressed";
    @UIText(UIText.Language.EN)
    private static final String NO_PRESSED_MESSAGE = "No button pressed";
    /**
     * Becomes the Failure message when a name dialog is cancelled; unlike the button labels it is
     * passed without going through UILocale.translate_en.
     */
    @UIText(UIText.Language.EN)
    private static final String CANCEL_PRESSED_MESSAGE = "Cancel button pressed";
    @UIText(UIText.Language.EN)
    private static final String ENTER_NAME_MESSAGE = "Please enter a name";
    /**
     * Shown by the validator of createElementDialog, whose check is Name::isValid; the rule stated
     * here is the only description of that check in this code.
     */
    @UIText(UIText.Language.EN)
    private static final String INVALID_NAME_MESSAGE = "Please specify a valid name! Name must not be empty nor have leading, trailing or duplicate spaces.";
    /**
     * Used by the other name dialog, whose validator only tests String.isEmpty, so a name of two
     * spaces passes there.
     */
    @UIText(UIText.Language.EN)
    private static final String EMPTY_NAME_MESSAGE = "Name must not be empty.";
    /**
     * handleStandardFailures shows this for every ErrorReason failure and for any other failure
     * whose message is blank.
     */
    @UIText(UIText.Language.EN)
    private static final String INTERNAL_ERROR_MESSAGE = "An internal error occurred. See the log for details!";

    /**
     * Fixed size of the ImageView that buildParagraphsRow places left of the paragraphs.
     */
    private static final Size ICON_SIZE = Size.of(32, 32);

    // .:: Constructors ::.

    private InternalDialogs() {
    }

    // .:: Public Methods ::.

    /**
     * Shows a modal error dialog on the given surface. The dialog contains one
     * or more {@link ParagraphView}s and a OK {@link Button}.
     *
     * @param surface. The surface of the dialog.
     * @param ps       One or more paragraphs that will be displayed in the
     *                 dialog.
     */
    public static void createErrorDialog(Surface surface, Paragraph... ps) {
        // The three icon dialogs differ only in title and SVG resource; all go through
        // showIconDialog, which asserts at least one paragraph, so an empty call only fails when
        // assertions are enabled.
        InternalDialogs.showIconDialog(surface, ERROR_TITLE,
                                       Uri.ofResource("com.calnolio.document_resource", "error.svg"), ps);
    }

    /**
     * Shows a modal warning dialog on the given surface. The dialog contains
     * one or more {@link ParagraphView}s and a OK {@link Button}.
     *
     * @param surface. The surface of the dialog.
     * @param ps       One or more paragraphs that will be displayed in the
     *                 dialog.
     */
    public static void createWarningDialog(Surface surface, Paragraph... ps) {
        InternalDialogs.showIconDialog(surface, WARNING_TITLE,
                                       Uri.ofResource("com.calnolio.document_resource", "warning.svg"), ps);
    }

    /**
     * Shows a modal information dialog on the given surface. The dialog
     * contains one or more {@link ParagraphView}s and a OK {@link Button}.
     *
     * @param surface. The surface of the dialog.
     * @param ps       One or more paragraphs that will be displayed in the
     *                 dialog.
     */
    public static void createInformationDialog(Surface surface, Paragraph... ps) {
        InternalDialogs.showIconDialog(surface, INFORMATION_TITLE,
                                       Uri.ofResource("com.calnolio.document_resource", "information.svg"), ps);
    }

    /**
     * Shows a modal question dialog on the given surface. The dialog
     * contains one or more {@link ParagraphView}s and a Yes and a No
     * {@link Button}.
     *
     * @param surface. The surface of the dialog.
     * @param ps       One or more paragraphs that will be displayed in the
     *                 dialog.
     */
    public static void createYesNoDialog(Surface surface,
                                         @Nullable
                                         String title,
                                         Consumer<FireEvent> onYes,
                                         Consumer<FireEvent> onNo,
                                         Paragraph... ps) {
        // Assertions are off unless the JVM enables them; then an empty ps simply yields an icon
        // beside an empty paragraph column.
        assert ps.length >= 1 : "A dialog needs one paragraph at minimum!";
        Uri iconUri = Uri.ofResource("com.calnolio.document_resource", "help.svg");

        StackPane contentPane = StackPane.of();
        // The root pane owns the dialog window; that window is what the buttons hide and what gets
        // injected into the surface.
        DialogRootPane dialog = DialogRootPane.of(title, contentPane);

        // Each button hides the window before running its callback, and a null onYes or onNo just
        // closes the dialog.
        Button yesButton = createDialogButton(dialog.window, YES_LABEL, onYes);
        Button noButton = createDialogButton(dialog.window, NO_LABEL, onNo);

        HBox paragraphsRow = buildParagraphsRow(iconUri, ps);
        // Bottom padding keeps the text apart from the button row below it.
        paragraphsRow.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.bottom(Quantum.GAP_2)));
        VBox contentLayout = VBox
                .of(paragraphsRow,
                        HBox.of(yesButton, noButton));
        // The paragraph row is the flexible child of the column; the buttons beneath it are
        // centred by the default horizontal alignment set next.
        contentLayout.flexible.set(paragraphsRow);
        contentLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.CENTER)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_2)));

        contentPane.children().inject(contentLayout);
        // The window is packed only after it has been added to the surface's dialogs, the same
        // order the other packing builders use.
        surface.dialogs.inject(dialog.window);
        dialog.window.pack();
    }

    /**
     * Puts arbitrary content in an undecorated window with an empty title, a blue solid border and
     * a right-aligned Close button that only hides it; no pack call follows the injection and no
     * result tells the caller when it closes.
     */
    public static void showMessage(Surface surface, Component content) {
        BorderPane contentPane = BorderPane.of();
        DialogRootPane dialog = DialogRootPane.of("", contentPane);
        dialog.window.undecorated.set(true);
        Button closeButton = Button.of(Button.Type.PAGE_APPROVE, RichText.of(CLOSE_LABEL));
        closeButton.onFire(fel -> dialog.window.hide());
        HBox bottom = HBox.of(closeButton);
        bottom.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.RIGHT));
        contentPane.center.set(content);
        contentPane.bottom.set(bottom);
        contentPane.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.BORDER_BLUE_SOLID_1));
        surface.dialogs.inject(dialog.window);
    }

    /**
     * Shows a dialog to create a new document object with a given name on the
     * given surface. The promise completes when the name was specified
     * successfully. The promise fails with reason {@link DialogFailures#CANCEL}
     * when the cancel button of the dialog was pressed.
     */
    public static Promise<String> createElementDialog(Surface surface, String title) {
        // The promise stays pending until Create or Enter passes validation or Cancel is pressed;
        // it is labelled with this class, the method name and the source file name.
        PendingPromise<String> pendingPromise = Promise
                .pending().comment(InternalDialogs.class, "createElementDialog", "InternalDialogs.java", 192);

        // dialog root pane
        BorderPane contentLayout = BorderPane.of();
        DialogRootPane dialog = DialogRootPane.of(title, contentLayout);
        // text input
        TextInput input = TextInput.of(UILocale.translate_en(ENTER_NAME_MESSAGE), "", InputType.TEXT);
        // validator
        ValidatedTextInput validator = new ValidatedTextInput(
                input, Name::isValid, UILocale.translate_en(INVALID_NAME_MESSAGE));
        // cancel button
        Button cancelButton = Button.of(Button.Type.PAGE_REJECT, RichText.of(UILocale.translate_en(CANCEL_LABEL)));
        // Hiding first, then failing with DialogFailures.CANCEL lets callers send every failure to
        // handleStandardFailures, which returns without showing anything for a cancellation.
        cancelButton.onFire(fel -> {
            dialog.window.hide();
            pendingPromise.fail(Failure.ofReason(DialogFailures.CANCEL, CANCEL_PRESSED_MESSAGE));
        });
        // create button
        Button createButton = Button.of(Button.Type.PAGE_APPROVE, RichText.of(UILocale.translate_en(CREATE_LABEL)));
        // Create and the Enter key both call submitElementInput, so both paths apply the same
        // validation and complete the same promise.
        createButton.onFire(fel -> submitElementInput(pendingPromise, dialog.window, input, validator));
        HBox lowerRowLayout = HBox.of(createButton, cancelButton);
        lowerRowLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.RIGHT));
        contentLayout.bottom.set(lowerRowLayout);
        // name input
        VBox upperRowLayout = VBox.of(input);
        input.setLabel(UILocale.translate_en(NAME_COLON_LABEL));
        // Enter is detected by checking whether KEY_ENTER is among the keys of the key-down event.
        input.onKeyDown(kdev -> {
            if (kdev.keys().contains(Key.KEY_ENTER)) {
                submitElementInput(pendingPromise, dialog.window, input, validator);
            }
        });
        upperRowLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BORDER, PropertyDefaults.BORDER_BLUE_SOLID_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH));
        contentLayout.center.set(upperRowLayout);
        // show dialog
        surface.dialogs.inject(dialog.window);
        dialog.window.pack();

        // Returned at once, before the user acts; completion happens later inside the button and
        // key handlers.
        return pendingPromise;
    }

    /**
     * Same flow as createElementDialog, but the input has no placeholder, a separate TextView
     * labels it, Create uses the PAGE_PRIMARY type and the upper row is padded instead of
     * bordered. Only the Create button submits; there is no Enter handler here.
     */
    public static Promise<String> createElementDialogFiori(Surface surface, String title) {
        PendingPromise<String> pendingPromise = Promise
                .pending().comment(InternalDialogs.class, "createElementDialogFiori", "InternalDialogs.java", 236);

        // dialog root pane
        BorderPane contentLayout = BorderPane.of();
        DialogRootPane dialog = DialogRootPane.of(title, contentLayout);
        // text input
        TextInput input = TextInput.of(InputType.TEXT);
        // validator
        ValidatedTextInput validator = new ValidatedTextInput(
                input, name -> !name.isEmpty(), UILocale.translate_en(EMPTY_NAME_MESSAGE));
        // cancel button
        Button cancelButton = Button.of(Button.Type.PAGE_REJECT, RichText.of(UILocale.translate_en(CANCEL_LABEL)));
        cancelButton.onFire(fel -> {
            dialog.window.hide();
            pendingPromise.fail(Failure.ofReason(DialogFailures.CANCEL, CANCEL_PRESSED_MESSAGE));
        });
        // create button
        Button createButton = Button.of(Button.Type.PAGE_PRIMARY, RichText.of(UILocale.translate_en(CREATE_LABEL)));
        createButton.onFire(fel -> submitElementInput(pendingPromise, dialog.window, input, validator));
        HBox lowerRowLayout = HBox.of(createButton, cancelButton);
        lowerRowLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.RIGHT));
        contentLayout.bottom.set(lowerRowLayout);
        // name input
        VBox upperRowLayout = VBox.of(TextView.of(UILocale.translate_en(NAME_LABEL)), input);
        upperRowLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH));
        contentLayout.center.set(upperRowLayout);
        // show dialog
        surface.dialogs.inject(dialog.window);
        dialog.window.pack();

        return pendingPromise;
    }

    /**
     * Shows an error dialog for a failed promise. Example: a failure whose reason is not an
     * ErrorReason and whose message is "Name taken" shows "Name taken"; the same failure with
     * message "  " shows the internal-error text; any ErrorReason shows the internal-error text
     * with its log UUID.
     */
    public static void handleStandardFailures(@NotNull Surface surface, @NotNull Failure failure) {
        Reason reason = failure.reason();
        // Reference comparison, so only the DialogFailures.CANCEL instance itself counts as a
        // cancellation.
        if (reason == DialogFailures.CANCEL) {
            return; // ignore cancellation
        }

        String message;
        // Stays null unless the reason is an ErrorReason, and is handed to
        // ErrorDialogs.createErrorDialog as is.
        Uuid logUuid = null;
        if (reason instanceof ErrorReason) {
            logUuid = ((ErrorReason) reason).errorLogUuid();
            // For an ErrorReason the failure's own message is never shown, even when it is not
            // blank.
            message = UILocale.translate_en(INTERNAL_ERROR_MESSAGE);
        } else {
            if (!failure.message().isBlank()) {
                message = failure.message();
            } else {
                message = UILocale.translate_en(INTERNAL_ERROR_MESSAGE);
            }
        }

        // The error dialog comes from ErrorDialogs; it is only injected here, with no pack call.
        surface.dialogs.inject(ErrorDialogs.createErrorDialog(message, logUuid));
    }

    /**
     * Takes no surface and returns the Dialog that ReorderDialogs.createReorderDialog builds from
     * the lists; resultConsumer is passed through unchanged.
     */
    public static Dialog showDefineOrderDialog(@NotNull IList<IList<? extends NamedRef>> lists,
                                               @NotNull Consumer<IList<IIntList>> resultConsumer) {
        return ReorderDialogs.createReorderDialog(lists, resultConsumer);
    }

    /**
     * Delegates to PropertyDialogs with every argument unchanged, including a null renamer.
     */
    @NotNull
    public static Dialog showPropertiesDialog(@NotNull Surface surface,
                                              @NotNull NamedRef target,
                                              @NotNull Function<Ref, String> typeNameLookup,
                                              @Nullable
                                              BiFunction<Ref, String, Promise<Void>> renamer) {
        return PropertyDialogs.createPropertiesDialog(surface, target, typeNameLookup, renamer);
    }

    // .:: Private Methods ::.

    private static void submitElementInput(PendingPromise<String> pendingPromise,
                                           Dialog dialog,
                                           TextInput input,
                                           ValidatedTextInput validator) {
        // On success the window is hidden before the promise receives the text read at this
        // moment; on failure the promise stays pending and the window is packed again with true,
        // so the user can edit and submit once more.
        if (validator.isValid()) {
            dialog.hide();
            pendingPromise.ok(input.text.get().value);
        } else {
            dialog.pack(true);
        }
    }

    /**
     * Sets the icon only for a non-null uri; otherwise the button keeps only its caption.
     */
    private static Button createIconButton(Button.Type type, RichText caption, @Nullable Uri uri) {
        Button button = Button.of(type, caption);
        if (uri != null) {
            button.iconUri.set(uri);
        }
        return button;
    }

    /**
     * Builds the row shared by the icon and question dialogs: a column with one ParagraphView per
     * paragraph in the given order, taking the row's flexible space, vertically centred against
     * the optional icon.
     */
    @NotNull
    private static HBox buildParagraphsRow(
            @Nullable
            Uri iconUri,
            Paragraph[] ps) {
        VBox paragraphsLayout = VBox.of();
        for (Paragraph p : ps) {
            paragraphsLayout.children().inject(ParagraphView.of(p));
        }
        HBox paragraphsRow = HBox.of(paragraphsLayout);
        paragraphsRow.flexible.set(paragraphsLayout);
        paragraphsRow.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.MIDDLE));
        if (iconUri != null) {
            ImageView imageView = ImageView.of(ICON_SIZE, iconUri);
            // Inserting at index 0 puts the icon to the left of the text; with a null uri the row
            // holds only the paragraph column.
            paragraphsRow.children().injectAt(0, imageView);
        }
        return paragraphsRow;
    }

    /**
     * Buttons built here translate their label with Locale.translate_en, carry TAG_DIALOG_BUTTON
     * and always hide the dialog before the optional action runs.
     */
    @NotNull
    private static Button createDialogButton(
            Dialog dialog,
            @UIText(UIText.Language.EN)
            String text,
            @Nullable
            Consumer<FireEvent> action) {
        Button button = Button.of(Locale.translate_en(text));
        button.presentTag(Tags.TAG_DIALOG_BUTTON);
        button.onFire(fel -> {
            dialog.hide();
            // A null action, as the OK button of the icon dialogs uses, makes the button only
            // close the dialog.
            if (action != null) {
                action.accept(fel);
            }
        });
        return button;
    }

    /**
     * Shared by the error, warning and information dialogs: the paragraph row above a single
     * centred OK button, padded and packed after injection in the same order as createYesNoDialog.
     */
    private static void showIconDialog(Surface surface,
                                       String title,
                                       @Nullable
                                       Uri iconUri,
                                       Paragraph... ps) {
        assert ps.length >= 1 : "A dialog needs one paragraph at minimum!";

        StackPane contentPane = StackPane.of();
        DialogRootPane dialog = DialogRootPane.of(title, contentPane);

        Button okButton = createDialogButton(dialog.window, OK_LABEL, null);

        HBox paragraphsRow = buildParagraphsRow(iconUri, ps);
        paragraphsRow.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.bottom(Quantum.GAP_2)));
        VBox contentLayout = VBox
                .of(paragraphsRow, okButton);
        contentLayout.flexible.set(paragraphsRow);
        contentLayout.extras.set(e -> e
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.CENTER)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_2)));

        contentPane.children().inject(contentLayout);
        surface.dialogs.inject(dialog.window);
        dialog.window.pack();
    }
}
