/*
 * Builds sections through Sections with a test factory and checks their component trees by
 * position. Each section is a VBox whose first child is a header VBox; the header's first child is
 * an HBox row that starts with the headline ParagraphView. The private helpers walk that path, so
 * changing the nesting order breaks every assertion that uses them.
 */
package com.calnolio.fi_app_ui.components;

import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_app_ui.TestContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SectionsTest {
    /**
     * Holds the preferences that the info toggle writes to. JUnit makes a new instance for each
     * test, so every test starts with an empty preference set.
     */
    private final TestContext.Factory factory = new TestContext.Factory();
    private final TextView content = TextView.of("content");

    @Test
    void titlesContentWithAnInfoToggleSyncedToThePreference() {
        Qid qid = Qid.of("sections.info");
        MessageStrip strip = MessageStrip.of(MessageStrip.Type.INFORMATION, Text.of("Help"), true);
        // The strip passed in here is later found again as the header's second child, so the
        // assertions compare the same object.
        VBox section = (VBox) Sections.of(factory, "Accounts", content, strip, qid);

        VBox header = (VBox) section.children().get(0);
        assertEquals(content, section.children().get(1));
        HBox row = (HBox) header.children().get(0);
        assertEquals("Accounts", headline(section));
        assertEquals(strip, header.children().get(1));
        // The strip starts hidden. Each primary press on the toggle flips its visibility and adds
        // or removes qid in the preferences in step.
        assertFalse(strip.visible.isTrue());
        IconView toggle = (IconView) row.children().get(1);
        toggle.buttonDown(1);
        assertTrue(strip.visible.isTrue());
        assertTrue(factory.preferences.contains(qid));
        toggle.buttonDown(1);
        // After the second press both the strip and the stored preference are off; the || fails if
        // either one is still on.
        assertFalse(strip.visible.isTrue() || factory.preferences.contains(qid));
    }

    @Test
    void subTopAndHeaderlessSectionsDifferInHeader() {
        VBox sub = (VBox) Sections.ofSub(factory, "Sub", content);
        assertEquals(Quantum.px(9), font(sub));
        // A sub section's header row holds only the headline, with no info toggle beside it.
        assertEquals(1, ((HBox) ((VBox) sub.children().get(0)).children().get(0)).children().size());

        // null is passed for the two arguments between the descriptor and the content, and the
        // section still builds.
        VBox top = (VBox) Sections.ofTop(factory, "Top", "descriptor", null, null, content, TextView.of("more"));
        VBox header = (VBox) top.children().get(0);
        assertEquals("Top", headline(top));
        assertEquals(Quantum.px(11), font(top));
        // The descriptor is kept as the first RichText of the header's label.
        assertEquals("descriptor", ((RichText) header.label.get().get(0)).text());
        // The content and the extra TextView end up together in a body VBox, content first, so it
        // has two children.
        assertEquals(2, ((VBox) top.children().get(1)).children().size());
        assertEquals(content, ((VBox) top.children().get(1)).children().get(0));

        // Without a header, the section's only child is the content itself.
        VBox bare = (VBox) Sections.ofSubWithoutHeader(factory, content);
        assertEquals(1, bare.children().size());
        assertEquals(content, bare.children().get(0));
    }

    private static ParagraphView paragraph(VBox section) {
        Component row = ((VBox) section.children().get(0)).children().get(0);
        return (ParagraphView) ((HBox) row).children().get(0);
    }

    private static String headline(VBox section) {
        return paragraph(section).paragraph.get().text();
    }

    /**
     * Returns the raw attribute value so it can be compared with Quantum pixel sizes: 9 for sub
     * sections and 11 for top sections.
     */
    private static Object font(VBox section) {
        return paragraph(section).extras.get().attributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE);
    }
}
