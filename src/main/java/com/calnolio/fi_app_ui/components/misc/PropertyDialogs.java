/*
 * Builds a Properties dialog for a NamedRef that shows its type name (from typeNameLookup), its
 * OID and its name. Edits are staged as Committable commands. The name becomes an editable input
 * only when a renamer is given, and that input adds a RenameCommand. OK runs commit, which
 * validates every command and executes them against the ref only if all of them pass. The dialog
 * closes only in that case, and failed promises are reported through InternalDialogs without
 * blocking the click handler.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.string.Name;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.styling.PropertyDefaults;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
final class PropertyDialogs {

  private PropertyDialogs() {}

  @NotNull
  static Dialog createPropertiesDialog(
      @NotNull Surface surface,
      @NotNull NamedRef ref,
      @NotNull Function<Ref, String> typeNameLookup,
      @Nullable BiFunction<Ref, String, Promise<Void>> renamer) {

    // Holds the pending edits. It stays empty when renamer is null, which makes the dialog
    // read-only.
    WList<Committable> commands = WList.of();

    VBox content = VBox.of();
    content.extras.set(e -> e
        .withAttributeValue(SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, HAlign.FILL_WIDTH)
        .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, PropertyDefaults.COLOR_DEFAULT_BACKGROUND)
        .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1)
        .withAttributeValue(SystemAttributes.ATTRIBUTE_OUTLINE, PropertyDefaults.BORDER_BLUE_SOLID_1));

    // The type text comes from the caller's lookup and is then passed through translation.
    TextView type = TextView.of(UILocale.translate_en(typeNameLookup.apply(ref.getRef())));
    type.setLabel(UILocale.translate_en("Type:"));
    content.children().inject(type);

    TextView oid = TextView.of(Long.toString(ref.oid()));
    oid.setLabel(UILocale.translate_en("OID:"));
    content.children().inject(oid);

    Component component;
    // A null renamer means renaming is not offered, so the name is shown as plain text and no
    // command is queued.
    if (renamer != null) {
      TextInput name = TextInput.of("   ", ref.name(), InputType.TEXT);
      component = name;
      commands.inject(new RenameCommand(name, renamer));
    } else {
      component = TextView.of(ref.name());
    }
    component.setLabel(UILocale.translate_en("Name:"));
    content.children().inject(component);

    Button ok = Button.of(Button.Type.PAGE_PRIMARY, RichText.of(UILocale.translate_en("OK")));
    Button cancel = Button.of(Button.Type.PAGE_REJECT, RichText.of(UILocale.translate_en("Cancel")));

    HBox buttons = HBox.of(ok);
    // Cancel is offered only when there is something to commit, so a read-only dialog has just OK.
    if (!commands.isEmpty()) {
      buttons.children().inject(cancel);
    }
    buttons.extras.set(e -> e.withAttributeValue(
        SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.RIGHT));

    BorderPane pane = BorderPane.of();
    pane.center.set(content);
    pane.bottom.set(buttons);

    DialogRootPane dialogRootPane = DialogRootPane.of(UILocale.translate_en("Properties"), pane);
    Dialog window = dialogRootPane.window;

    window.surface.content.extras.set(e -> e
        .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, PropertyDefaults.COLOR_BLUE_BACKGROUND));

    // When validation fails the window stays open, so the user can correct the input that now
    // shows the error strip.
    ok.onFire(e -> {
      if (commit(surface, ref, commands)) {
        window.hide();
      }
    });
    cancel.onFire(e -> window.hide());

    return window;
  }

  /**
   * Returns false without executing anything if any command fails validation. Otherwise it starts
   * every command's execute and returns true at once, before the promises settle.
   */
  private static boolean commit(Surface surface, NamedRef ref, WList<Committable> commands) {
    if (!commands.allMatch(Committable::validate)) {
      return false;
    }

    // A failure in each promise goes to handleStandardFailures with the dialog's surface, and
    // nothing waits for completion.
    commands.forEach(c ->
        c.execute(ref.getRef())
            .catchThenDontWait(t -> InternalDialogs.handleStandardFailures(surface, t))
            .comment(PropertyDialogs.class, "lambda$doCommit$6", "PropertyDialogs.java", 134));
    return true;
  }

  /**
   * Connects the editable name input to the caller's renamer: validate checks the typed text, and
   * execute sends that text together with the ref.
   */
  @EnhancedBySuperJava
  private static final class RenameCommand implements Committable {

    private final TextInput input;
    private final BiFunction<Ref, String, Promise<Void>> renamer;

    private RenameCommand(
        TextInput input, @NotNull BiFunction<Ref, String, Promise<Void>> renamer) {
      this.input = input;
      this.renamer = renamer;
    }

    @Override
    public boolean validate() {
      // A new ValidatedTextInput is built on each call. For an invalid name, it shows the error
      // message on the input until the text next changes.
      return new ValidatedTextInput(
              input,
              this::isValidName,
              UILocale.translate_en(
                  "Please specify a valid name! "
                      + "Name must not be empty nor have leading, trailing or duplicate spaces."))
          .isValid();
    }

    @Override
    public Promise<Void> execute(Ref ref) {
      // Reads the input text at execute time, which in commit comes after validate has accepted
      // it.
      return renamer.apply(ref, input.text.get().value);
    }

    /**
     * A name is valid exactly when Name.of accepts it. A name it rejects with
     * IllegalArgumentException counts as invalid.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean isValidName(@NotNull String name) {
      try {
        Name.of(name);
        return true;
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
  }

  /**
   * commit calls validate on the commands before calling execute on any of them.
   */
  @EnhancedBySuperJava
  private interface Committable {

    /**
     * Validate any user input.
     *
     * @return true if everything valid and commit may proceed, false otherwise
     */
    boolean validate();

    /**
     * Performs the edit for the given ref. The returned promise carries completion or failure.
     */
    Promise<Void> execute(Ref ref);
  }
}
