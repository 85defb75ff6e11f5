/*
 * Tests TranslationSupport directly: each translatable, added by hand, ties a key to one target (a
 * text, a label, a paragraph or a supplied value), and localeChanged rewrites those targets. It
 * checks switching back to the current locale and how texts that are hidden during a switch catch
 * up when shown again. It counts removable and garbage-collectable translatables as visibility
 * changes, and checks that a dialog stops following once it is hidden.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.actor.Actor;
import com.calnolio.actor.Avatar;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.window.DialogRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_api.FiBasisActorApi;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.input.PercentageInput;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TranslationSupportTest {
    /**
     * German locale, also imported statically by TranslatedComponentFactoryTest.
     */
    static final Locale DE = Locale.of(LanguageTag.of("de"));

    /** Runs r as a user whose avatar speaks German. */
    static void asGermanUser(Runnable r) {
        Avatar avatar = new Avatar();
        // The German tag is stored on the avatar under the language property; runAs makes this
        // actor current on the thread only while r runs.
        avatar.set(FiBasisActorApi.languageProperty(), DE.languageTag);
        Actor user = Actor.of("user");
        user.setCurrentAvatar(avatar);
        user.runAs(r);
    }

    @Test
    void localeChangeRetranslatesShownTexts() {
        TranslationSupport support = new TranslationSupport();
        TextView view = TextView.of("Name");
        Button button = Button.of(Button.Type.PAGE_PRIMARY, RichText.of("Save"));
        support.addTranslatable(new TextTranslatable(view, view.text, "Name"));
        support.addTranslatable(new RichTextTranslatable(button, button.text, "Save", true));
        Surface.of(VBox.of(view, button));

        support.localeChanged(DE);
        assertEquals("Name(de)", view.text.get().value);
        assertEquals("Save(de)", button.text.get().text());
        // Locale.current() brings the English key back unchanged.
        support.localeChanged(Locale.current());
        assertEquals("Name", view.text.get().value);
        // For the "en" tag, translate_en gives the key unchanged.
        assertEquals("Save", TranslationSupport.translate_en("Save", LanguageTag.of("en")));
    }

    @Test
    void hiddenTextsCatchUpAndRemovableOnesAreDropped() {
        TranslationSupport support = new TranslationSupport();
        TextView kept = TextView.of("Kept");
        TextView dropped = TextView.of("Dropped");
        support.addTranslatable(new TextTranslatable(kept, kept.text, "Kept"));
        // The removable count is 0 here and becomes 1 only once the box is on a surface.
        support.addTranslatable(new TextTranslatable(dropped, dropped.text, "Dropped", true));
        assertEquals(0, support.getSizeOfRemovableTranslatables());
        VBox box = VBox.of(kept, dropped);
        Surface.of(box);
        assertEquals(1, support.getSizeOfRemovableTranslatables());

        // Hiding the box moves the one removable translatable to the garbage-collectable count,
        // and a switch while hidden leaves "Kept" in English.
        box.visible.set(false);
        assertEquals(0, support.getSizeOfRemovableTranslatables());
        assertEquals(1, support.getSizeOfGarbageCollectableTranslatables());
        support.localeChanged(DE);
        assertEquals("Kept", kept.text.get().value);
        // Showing the box again as the German user brings both texts to German, including the one
        // that was garbage-collectable, and the removable count returns to 1.
        asGermanUser(() -> box.visible.set(true));
        assertEquals("Kept(de)", kept.text.get().value);
        assertEquals("Dropped(de)", dropped.text.get().value);
        assertEquals(1, support.getSizeOfRemovableTranslatables());
    }

    @Test
    void eachTranslatableWritesItsOwnTarget() {
        TranslationSupport support = new TranslationSupport();
        RunStyle bold = RunStyle.of().weight(Font.Weight.BOLD).build();
        TextView labelled = TextView.of("");
        TextView styled = TextView.of("");
        ParagraphView paragraph = ParagraphView.of();
        WObject<Text> supplied = WObject.of(Text.of(""));
        NumberInput number = NumberInput.of(WDouble.of(1), NumberFormatSetting.ofDefault());
        PercentageInput percent = PercentageInput.ofNotEditable(WDouble.of(1), NumberFormatSetting.ofDefault());
        support.addTranslatable(new ComponentLabelTranslatable(labelled, "Label", null));
        support.addTranslatable(new ComponentLabelTranslatable(styled, "Title", bold));
        // The second run gets " " before its text and keeps bold, giving " Sum(de)".
        support.addTranslatable(ParagraphTranslatable.of(paragraph, paragraph.paragraph).addRun("Total").addRun("Sum", " ", bold));
        // The supplier's result goes into supplied, not into labelled's label, giving "de!" for
        // the German tag.
        support.addTranslatable(new TextSupplierTranslatable(labelled, l -> l.languageTag + "!", supplied));
        support.addTranslatable(new NumberInputTranslatable(number, "Amount"));
        support.addTranslatable(new PercentageInputTranslatable(percent, "Rate"));
        Surface.of(VBox.of(labelled, styled, paragraph, number.component(), percent.component()));

        support.localeChanged(DE);
        assertEquals(IList.of(RichText.of("Label(de)")), labelled.label.get());
        assertEquals(IList.of(RichText.of(Run.of("Title(de)", bold))), styled.label.get());
        assertEquals(Paragraph.of(IList.of(Run.of("Total(de)"), Run.of(" Sum(de)", bold))), paragraph.paragraph.get());
        assertEquals("de!", supplied.get().value);
        assertEquals(IList.of(RichText.of("Amount(de)")), number.component().label.get());
        assertEquals(IList.of(RichText.of("Rate(de)")), percent.component().label.get());

        Dialog dialog = DialogRootPane.of("Title", null).window;
        support.addTranslatable(new DialogTitleTranslatable(dialog, "Title"));
        Surface surface = Surface.of(VBox.of());
        surface.dialogs.inject(dialog);
        support.localeChanged(DE);
        assertEquals("Title(de)", dialog.title.get().value);
        // Once the dialog is hidden, switching back leaves "Title(de)" as it is, and no removable
        // translatable remains.
        dialog.hide();
        support.localeChanged(Locale.current());
        assertEquals("Title(de)", dialog.title.get().value);
        assertEquals(0, support.getSizeOfRemovableTranslatables());
    }
}
