/*
 * Builds a modal error dialog titled "Error" that shows an error icon beside the message text,
 * with an OK button that hides the window. When cid is non-null, its string form appears in a
 * padded paragraph next to a copy button, which writes the same string to the current Cinema
 * clipboard. The dialog is returned, and nothing here shows it.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.io.Uri;
import com.calnolio.base.misc.Uuid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.StackPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.ImageView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.fi_app_ui.UILocale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
final class ErrorDialogs {

  private ErrorDialogs() {}

  static Dialog createErrorDialog(@NotNull String text, @Nullable Uuid cid) {
    StackPane pane = StackPane.of();
    DialogRootPane dialogRootPane = DialogRootPane.of(UILocale.translate_en("Error"), pane);
    // The window comes from the root pane so that the OK handler below can hide it.
    Dialog window = dialogRootPane.window;

    Button ok = Button.of_en(Button.Type.PAGE_SECONDARY, "OK");
    ok.onFire(e -> window.hide());
    ok.presentTag(Tags.TAG_DIALOG_BUTTON);

    Uri errorUri = Uri.ofResource("com.calnolio.document_resource", "error.svg");
    ImageView icon = ImageView.of(Size.of(32, 32), errorUri);

    TextView message = TextView.of(text);
    message.presentTag(Tags.TAG_DIALOG_HEADLINE);

    HBox messageBox = HBox.of(icon, message);
    messageBox.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_V_ALIGN_PREF, VAlign.MIDDLE));
    // The message is the flexible child, so extra width goes to it and not to the 32x32 icon.
    messageBox.flexible.set(message);

    VBox content = VBox.of(messageBox);

    // With a cid, the row holding it is the column's flexible child. Without one, the message row
    // takes that role, so one child stretches either way.
    if (cid != null) {
      Button copy = Button.of(Uri.ofResource("com.calnolio.document_resource", "copy.svg"));
      // The lambda captures cid and copies the same string that the paragraph displays.
      copy.onFire(e -> Cinema.current().clipboard().save(Text.of(cid.toString())));

      ParagraphView trace = ParagraphView.of(cid.toString());
      trace.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_1)));

      HBox traceBox = HBox.of(trace, copy);
      content.children().inject(traceBox);
      content.flexible.set(traceBox);
    } else {
      content.flexible.set(messageBox);
    }

    // OK is injected last so it sits below the message and any cid row.
    content.children().inject(ok);
    content.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
        .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.GAP_2)));

    pane.children().inject(content);

    return window;
  }
}
