/*
 * Drives the internal dialog helpers against a bare surface. It covers the error, warning and
 * information dialogs, yes/no and message dialogs, failure reporting, and the new-name dialogs
 * that return promises. Each check takes the single open dialog, reads its visible texts in
 * component order and fires buttons by label. A closed dialog shows as an empty dialog list on the
 * surface. The static helpers at the end are reused by the property and reorder dialog tests.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.misc.Uuid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.event.Key;
import com.calnolio.fi_app_ui.OnScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InternalDialogsTest {
    private final Surface surface = Surface.of(VBox.of());
    private final List<Object> results = new ArrayList<>();

    @Test
    void standardDialogsLandInTheSurfaceWithTheirTexts() {
        // Map iteration order is unspecified, but each dialog is closed before the next opens, so
        // the entries stay independent.
        Map.<String, BiConsumer<Surface, Paragraph[]>>of("Error", InternalDialogs::createErrorDialog,
                "Warning", InternalDialogs::createWarningDialog, "Information", InternalDialogs::createInformationDialog)
            .forEach((title, show) -> {
                show.accept(surface, new Paragraph[] {paragraph("First"), paragraph("Second")});
                Dialog dialog = dialog(surface);
                assertEquals(title, dialog.title.get().value);
                assertEquals(List.of("First", "Second", "OK"), texts(dialog));
                button(dialog, "OK").fire();
                assertTrue(surface.dialogs.isEmpty());
            });

        // Only the callback of the pressed button runs: "No" logs "no" and closes the dialog.
        InternalDialogs.createYesNoDialog(surface, "Help", e -> results.add("yes"), e -> results.add("no"), paragraph("Go on?"));
        assertEquals(List.of("Go on?", "Yes", "No"), texts(dialog(surface)));
        button(dialog(surface), "No").fire();
        assertEquals(List.of("no"), results);
        assertTrue(surface.dialogs.isEmpty());

        // A message dialog wraps any component and closes through its own "Close" button.
        InternalDialogs.showMessage(surface, TextView.of("Note"));
        assertEquals(List.of("Note", "Close"), texts(dialog(surface)));
        button(dialog(surface), "Close").fire();
        assertTrue(surface.dialogs.isEmpty());
    }

    @Test
    void handleStandardFailuresShowsAFailureButNotACancel() {
        // A cancel failure is not reported: no dialog opens.
        InternalDialogs.handleStandardFailures(surface, Failure.ofReason(DialogFailures.CANCEL, "Cancel button pressed"));
        assertTrue(surface.dialogs.isEmpty());

        InternalDialogs.handleStandardFailures(surface, Failure.badRequest("Name taken"));
        assertEquals(List.of("Name taken", "OK"), texts(dialog(surface)));
        button(dialog(surface), "OK").fire();

        // A blank message is replaced by the generic internal-error text.
        InternalDialogs.handleStandardFailures(surface, Failure.badRequest(" "));
        assertEquals("An internal error occurred. See the log for details!", texts(dialog(surface)).get(0));
        button(dialog(surface), "OK").fire();

        Uuid uuid = Uuid.random();
        // A step error shows the generic text, the uuid and a button with an empty label. Firing
        // that button copies the uuid to the clipboard.
        InternalDialogs.handleStandardFailures(surface, Failure.ofReason(new Failure.StepError(uuid), "NullPointerException"));
        Dialog error = dialog(surface);
        assertEquals("Error", error.title.get().value);
        assertEquals(List.of("An internal error occurred. See the log for details!", uuid.toString(), "", "OK"), texts(error));
        button(error, "").fire();
        assertEquals(Text.of(uuid.toString()), Cinema.current().clipboard().load(Text.class));
    }

    @Test
    void newNameDialogCompletesWithTheNameStaysOpenOnABadOneAndFailsOnCancel() {
        Promise<String> promise = InternalDialogs.createElementDialog(surface, "New account");
        // The result is recorded when the promise completes with the entered name.
        promise.thenDontWait(results::add);
        Dialog dialog = dialog(surface);
        assertEquals("New account", dialog.title.get().value);
        TextInput input = find(dialog, TextInput.class).get(0);
        // Create on an empty input keeps the dialog open.
        button(dialog, "Create").fire();
        input.type(" Cash");
        // The leading space fails validation. The message sits on the input and the same dialog
        // stays.
        input.pressKeys(Key.KEY_ENTER);
        assertEquals("Please specify a valid name! Name must not be empty nor have leading, trailing or duplicate spaces.",
                ((TextView) input.messageStrip.get().content).text.get().value);
        assertEquals(dialog, dialog(surface));
        input.type("Cash");
        // Typing a valid name clears the message at once, before any submit.
        assertFalse(input.messageStrip.isPresent());
        input.pressKeys(Key.KEY_ENTER);
        assertTrue(surface.dialogs.isEmpty());
        assertEquals(List.of("Cash"), results);

        // The variant reports only "Name must not be empty." for an empty name, and Cancel fails
        // its promise with the cancel reason.
        InternalDialogs.createElementDialogFiori(surface, "New item").catchThenDontWait(f -> results.add(f.reason()));
        dialog = dialog(surface);
        button(dialog, "Create").fire();
        assertEquals("Name must not be empty.", ((TextView) find(dialog, TextInput.class).get(0).messageStrip.get().content).text.get().value);
        button(dialog, "Cancel").fire();
        assertTrue(surface.dialogs.isEmpty());
        assertEquals(List.of("Cash", DialogFailures.CANCEL), results);
    }

    static Paragraph paragraph(String text) {
        return Paragraph.of(IList.of(Run.of(text)));
    }

    /**
     * Fails unless exactly one dialog is open, then returns it.
     */
    static Dialog dialog(Surface surface) {
        assertEquals(1, surface.dialogs.size());
        return surface.dialogs.first();
    }

    static <T> List<T> find(Dialog dialog, Class<T> type) {
        return OnScreen.all(dialog.surface.content, type);
    }

    /**
     * Paragraphs, text views and buttons map to their text; any other component maps to null and
     * is dropped, so input fields and containers add nothing.
     */
    static List<String> texts(Dialog dialog) {
        return find(dialog, Component.class).stream().map(c -> c instanceof ParagraphView p ? p.paragraph.get().text()
                : c instanceof TextView t ? t.text.get().value : c instanceof Button b ? b.text.get().text() : null)
            .filter(t -> t != null).toList();
    }

    static Button button(Dialog dialog, String text) {
        return find(dialog, Button.class).stream().filter(b -> b.text.get().text().equals(text)).findFirst().orElseThrow();
    }
}
