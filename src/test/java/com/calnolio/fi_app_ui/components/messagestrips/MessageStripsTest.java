/*
 * Checks the message-strip helpers: on-demand info wrappers that reveal an info strip from an icon
 * and remember that in preferences, info strips with an optional bold title, and validators whose
 * strips become combo-box results. The test factory supplies the preferences store and locale
 * support. After a switch to German, its translations appear with "(de)" appended, as the
 * assertions show.
 */
package com.calnolio.fi_app_ui.components.messagestrips;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.locale.LanguageTag;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_app_ui.TestContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MessageStripsTest {
    static final Locale DE = Locale.of(LanguageTag.of("de"));

    /**
     * First label run's text, or "" when the label has no runs.
     */
    static String label(Component c) {
        return c.label.get().size() == 0 ? "" : c.label.get().get(0).text();
    }

    /**
     * Assumes the strip's content is a paragraph view, as info strips build it.
     */
    static String text(MessageStrip strip) {
        return ((ParagraphView) strip.content).paragraph.get().text();
    }

    @Test
    void infoOnDemandTogglesAndKeepsThePreference() {
        TestContext.Factory f = new TestContext.Factory();
        TextInput amount = TextInput.of();
        MessageStrip info = MessageStrips.buildInfo_en(f, "Amounts are in euro.");
        Qid key = Qid.of("amount.info");
        // The wrapper is a vertical box whose first child is a row holding the input, then the
        // info icon. The row carries the label.
        Component wrapper = MessageStrips.withOnDemandInfo(f, amount, "Amount", info, key);
        Surface.of(wrapper);
        HBox row = (HBox) ((VBox) wrapper).children().get(0);
        assertSame(amount, row.children().get(0));
        // The preference key is absent, so the strip starts hidden.
        assertFalse(info.visible.isTrue());

        ((IconView) row.children().get(1)).buttonDown(1);
        assertTrue(info.visible.isTrue());
        assertTrue(f.preferences.contains(key));
        assertEquals(MessageStrip.Type.INFORMATION, info.type);
        assertEquals("Amount", label(row));
        // A locale change retranslates both the row label and the strip text.
        f.support.localeChanged(DE);
        assertEquals("Amount(de)", label(row));
        assertEquals("Amounts are in euro.(de)", text(info));
    }

    @Test
    void titledInfoAndExtraInfoForm() {
        TestContext.Factory f = new TestContext.Factory();
        RunStyle bold = RunStyle.of().weight(Font.Weight.BOLD).build();
        // A titled strip is one paragraph: the title as a bold run, then the text prefixed by a
        // space.
        MessageStrip titled = MessageStrips.buildInfo(f, "Rate", "Share of the parent");
        assertEquals(Paragraph.of(IList.of(Run.of("Rate", bold), Run.of(" Share of the parent"))),
                ((ParagraphView) titled.content).paragraph.get());
        // A null title yields only the text, with no leading space.
        assertEquals("Plain", text(MessageStrips.buildInfo(f, null, "Plain")));
        assertEquals("Head Info", MessageStrips.createParagraph(f, "Head", "Info").paragraph.get().text());

        Qid key = Qid.of("rate.info");
        // The key is already stored, so the titled strip is visible from the start without a
        // click.
        f.preferences.present(key);
        TextView extra = TextView.of("Extra");
        Component wrapper = MessageStrips.withOnDemandInfo(f, TextInput.of(), extra, "Share", titled, key);
        Surface.of(wrapper);
        // The extra view follows the strip: row, strip, extra.
        assertEquals(IList.of(HBox.class, MessageStrip.class, TextView.class),
                IList.ofAll(((VBox) wrapper).children().stream().map(Object::getClass).toList()));
        assertTrue(titled.visible.isTrue());
        f.support.localeChanged(DE);
        assertEquals("Share(de)", label(wrapper));
        assertEquals("Rate(de) Share of the parent(de)", text(titled));
    }

    @Test
    void validatorStripsBecomeComboBoxResults() {
        // The validator returns a strip for a duplicate and null to accept.
        MessageStripValidator<String> noDuplicates = (list, e) -> list.contains(e) ? MessageStrips.noDuplicate(e) : null;
        WList<String> chosen = WList.of();
        chosen.inject("EUR");
        // A null strip maps to the shared OK result, checked by identity.
        assertSame(ComboBoxValidator.Result.OK, MessageStrips.validate(noDuplicates.validate(chosen, "USD")));
        ComboBoxValidator.Result failed = MessageStrips.validate(noDuplicates.validate(chosen, "EUR"));
        assertFalse(failed.isOk());
        MessageStrip strip = failed.strip();
        // The failing result carries an error strip whose content is a text view.
        assertEquals(MessageStrip.Type.ERROR, strip.type);
        assertEquals("The element 'EUR' has already been chosen. Please choose different elements!",
                ((TextView) strip.content).text.get().value);
    }
}
