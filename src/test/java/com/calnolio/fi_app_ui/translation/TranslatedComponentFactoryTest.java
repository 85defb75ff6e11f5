/*
 * Creates components through TestContext.Factory, shows them on a surface, then switches the
 * factory's translation support to German and checks that each text is translated again. Before
 * the switch every text is its plain key; after it, the key carries "(de)". A second test checks
 * that texts from a scoped projection factory stop following once it is destroyed. A third covers
 * a null or styled label, removable paragraphs and the button that toggles a message strip.
 */
package com.calnolio.fi_app_ui.translation;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.Section;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.button.Option;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ListComboBoxBuilder;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_app_ui.TestContext;
import com.calnolio.fi_app_ui.components.factory.ProjectionComponentFactory;
import com.calnolio.fi_app_ui.format.NumberFormatSetting;
import com.calnolio.fi_app_ui.input.NumberInput;
import com.calnolio.fi_app_ui.input.PercentageInput;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.translation.TranslationSupportTest.DE;
import static org.junit.jupiter.api.Assertions.*;

class TranslatedComponentFactoryTest {
    /**
     * Run style shared by paragraph runs and styled labels; the assertions compare against it by
     * equality.
     */
    static final RunStyle BOLD = RunStyle.of().weight(Font.Weight.BOLD).build();
    /**
     * Two fractional digits, used by every number and percentage input here.
     */
    static final NumberFormatSetting SETTING = NumberFormatSetting.ofDefault().withFractionalDigits(2);

    /**
     * Gives "" when the label list is empty, so a component without a label does not throw.
     */
    static String label(Component c) {
        return c.label.get().size() == 0 ? "" : c.label.get().get(0).text();
    }

    @Test
    void factoryComponentsCarryTranslatedTextsAndFollowTheLocale() {
        TestContext.Factory f = new TestContext.Factory();
        TextView text = f.createTextView("Name");
        // The function receives the locale and builds the text itself: "Tag en" before the switch,
        // "Tag de" after it.
        TextView supplied = f.createTextView(l -> "Tag " + l.languageTag);
        RichTextView rich = f.createRichTextView("Note");
        Button button = f.createButton(Button.Type.PAGE_PRIMARY, "Save");
        CheckBox check = f.createCheckBox("Active", true);
        TabPane.Page page = f.createTabPage("General", VBox.of());
        MessageStrip strip = f.createMessageStrip(MessageStrip.Type.INFORMATION, "Hint", true);
        // The indented run comes out with a leading space, " Body(de)" after the switch.
        ParagraphView paragraph = f.createParagraphView().addRun("Head", BOLD).addIndentedRun("Body").build();
        // After build, group.value reads 2, as asserted below.
        OptionGroup<Integer> group = f.<Integer>createOptionGroup(OptionGroup.Style.RADIO_BUTTONS, 2)
                .addOption(1, "One").addOption(2, "Two").build();
        NumberInput number = f.createNumberInput(WDouble.of(1), SETTING, "Amount");
        PercentageInput percent = f.createPercentageInput(WDouble.of(0.5), 0, SETTING, "Rate");
        WDouble share = WDouble.of(0.5);
        // With the trailing false, typing "10" below leaves share at 0.5.
        PercentageInput fixed = f.createPercentageInput(share, 0, SETTING, "Share", false);
        ComboBox<String> combo = ListComboBoxBuilder.of(IList.of("a")).build();
        f.setComboBoxPrompt(combo, "Choose");
        f.setComponentLabel(combo, "Kind");
        // All components go into one section, so one surface shows them before the locale changes.
        Section section = f.createSection("Data", text, supplied, rich, button, check, f.createTabPane(page), strip,
                paragraph, group, number.component(), percent.component(), fixed.component(), combo);
        Surface surface = Surface.of(section);
        Dialog dialog = f.createDialog("Edit", VBox.of());
        // Injecting the dialog into the surface puts it on screen, so its title is translated with
        // the rest.
        surface.dialogs.inject(dialog);
        assertEquals("Save", button.text.get().text());
        assertEquals("Tag en", supplied.text.get().value);
        assertEquals("Two", ((Option<?>) group.children().get(1)).text.get().text());
        assertEquals(2, group.value.getOrNull());
        ((TextInput) fixed.component()).type("10");
        assertEquals(0.5, share.get());

        // The locale switch goes through f.support, the same support the factory registers its
        // texts with.
        f.support.localeChanged(DE);
        assertEquals("Data(de)", section.title.get().text());
        assertEquals("Name(de)", text.text.get().value);
        assertEquals("Tag de", supplied.text.get().value);
        assertEquals("Note(de)", rich.text.get().text());
        assertEquals("Save(de)", button.text.get().text());
        assertEquals("Active(de)", check.text.get().text());
        assertEquals("General(de)", page.title.get().text());
        // The strip's content is a ParagraphView, so the hint is read from its paragraph.
        assertEquals("Hint(de)", ((ParagraphView) strip.content).paragraph.get().text());
        // The whole paragraph is compared: the head run keeps BOLD, and the body run keeps the
        // space from addIndentedRun.
        assertEquals(Paragraph.of(IList.of(Run.of("Head(de)", BOLD), Run.of(" Body(de)"))), paragraph.paragraph.get());
        assertEquals("One(de)", ((Option<?>) group.children().get(0)).text.get().text());
        assertEquals("Amount(de)", label(number.component()));
        assertEquals("Rate(de)", label(percent.component()));
        assertEquals("Share(de)", label(fixed.component()));
        assertEquals("Choose(de)", combo.promptText.get().value);
        assertEquals("Kind(de)", label(combo));
        assertEquals("Edit(de)", dialog.title.get().value);
    }

    @Test
    void scopedFactoryTextsStopFollowingAfterDestroy() {
        TestContext.Factory f = new TestContext.Factory();
        // Texts from the scoped factory follow f.support.localeChanged, so it registers with the
        // parent's support.
        ProjectionComponentFactory scoped = f.createProjectionComponentFactory();
        TextView row = scoped.createTextView("Row");
        ParagraphView cell = scoped.createParagraphView().addRun("Cell").build();
        Surface.of(VBox.of(row, cell));
        f.support.localeChanged(DE);
        assertEquals("Row(de)", row.text.get().value);
        // Both row and cell, created through the scoped factory and shown, count as removable.
        assertEquals(2, f.support.getSizeOfRemovableTranslatables());

        // After destroy, switching back to the current locale leaves both "(de)" texts as they
        // are, and the removable count drops to 0.
        scoped.destroy();
        f.support.localeChanged(Locale.current());
        assertEquals("Row(de)", row.text.get().value);
        assertEquals("Cell(de)", cell.paragraph.get().text());
        assertEquals(0, f.support.getSizeOfRemovableTranslatables());
    }

    @Test
    void labelsParagraphsAndToggleButtonFollowTheirRules() {
        TestContext.Factory f = new TestContext.Factory();
        TextView plain = TextView.of("");
        plain.setLabel("Old");
        // A null text clears the existing "Old" label, and the label stays empty after the switch.
        f.setComponentLabel(plain, null);
        TextView styled = TextView.of("");
        f.setComponentLabel(styled, "Title", BOLD);
        ParagraphView kept = f.createParagraphView().addRun("Kept").build();
        ParagraphView removable = f.createParagraphView().addRun("Gone").removeIfNotApplicable().build();
        MessageStrip strip = f.createMessageStrip(MessageStrip.Type.INFORMATION, "Hint", true);
        IconView toggle = f.createToggleMessageStripButton(strip);
        Surface.of(VBox.of(plain, styled, kept, removable, toggle));

        assertEquals(IList.of(), plain.label.get());
        assertEquals(IList.of(RichText.of(Run.of("Title", BOLD))), styled.label.get());
        f.support.localeChanged(DE);
        assertEquals(IList.of(), plain.label.get());
        assertEquals(IList.of(RichText.of(Run.of("Title(de)", BOLD))), styled.label.get());
        // Exactly one translatable counts as removable after the switch.
        assertEquals(1, f.support.getSizeOfRemovableTranslatables());

        // Each buttonDown(1) flips the strip's visibility: the first hides it, the second shows it
        // again.
        toggle.buttonDown(1);
        assertFalse(strip.visible.isTrue());
        toggle.buttonDown(1);
        assertTrue(strip.visible.isTrue());
    }
}
