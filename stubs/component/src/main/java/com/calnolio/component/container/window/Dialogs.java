// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.window;

import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.Locale;

import java.util.List;
import java.util.function.Consumer;

/**
 * Standard dialogs. Each show... puts a dialog (a DialogRootPane with the texts and one button per answer) into the
 * surface's dialogs and returns at once; the first answer hides the dialog and runs its callback (with the dialog),
 * later ones do nothing.
 */
public final class Dialogs {
    /** The answers a dialog button can give, by English caption. */
    public enum Answer {
        OK("OK"), YES("Yes"), NO("No"), CANCEL("Cancel"), CREATE("Create"), CLOSE("Close"), ABORT("Abort");

        final String caption;

        Answer(String caption) { this.caption = caption; }
    }

    private Dialogs() {}

    public static void showYesOrNoDialog(Surface surface, String title, String header, String message, Consumer<Dialog> onYes, Consumer<Dialog> onNo) {
        show(surface, title, new String[]{header, message}, List.of(Answer.YES, Answer.NO), List.of(onYes, onNo));
    }

    public static void showYesNoCancelDialog(Surface surface, String title, String message, String details,
                                             Consumer<Dialog> onYes, Consumer<Dialog> onNo, Consumer<Dialog> onCancel) {
        show(surface, title, new String[]{message, details}, List.of(Answer.YES, Answer.NO, Answer.CANCEL), List.of(onYes, onNo, onCancel));
    }

    public static void showErrorDialog(Surface surface, String title, String message, String details) {
        show(surface, title, new String[]{message, details}, List.of(Answer.OK), List.of(d -> {}));
    }

    public static void showInfoDialog(Surface surface, String title, String message, String details) {
        show(surface, title, new String[]{message, details}, List.of(Answer.OK), List.of(d -> {}));
    }

    /**
     * User means: fires the button of that answer (found by its caption) in the dialog, whoever built it; returns
     * false if the dialog has no such button.
     */
    public static boolean answer(Dialog dialog, Answer answer) {
        Button button = find(dialog.surface.content, Locale.translate_en(answer.caption));
        if (button != null) button.fire();
        return button != null;
    }

    private static void show(Surface surface, String title, String[] texts, List<Answer> answers, List<Consumer<Dialog>> callbacks) {
        VBox content = VBox.of();
        for (String text : texts) if (text != null) content.children().inject(ParagraphView.of(text));
        Dialog dialog = DialogRootPane.of(title, content).window;
        boolean[] answered = {false};
        HBox buttons = HBox.of();
        for (int i = 0; i < answers.size(); i++) {
            Consumer<Dialog> callback = callbacks.get(i);
            Button button = Button.of(Locale.translate_en(answers.get(i).caption));
            button.presentTag(Tags.TAG_DIALOG_BUTTON);
            button.onFire(e -> {
                if (!answered[0]) {
                    answered[0] = true;
                    dialog.hide();
                    callback.accept(dialog);
                }
            });
            buttons.children().inject(button);
        }
        content.children().inject(buttons);
        surface.dialogs.inject(dialog);
        dialog.pack();
    }

    private static Button find(Component c, String caption) {
        if (c instanceof Button b && b.text.get().text().equals(caption)) return b;
        if (c instanceof Container container) {
            for (Component child : container.children()) {
                Button found = find(child, caption);
                if (found != null) return found;
            }
        }
        return null;
    }
}
