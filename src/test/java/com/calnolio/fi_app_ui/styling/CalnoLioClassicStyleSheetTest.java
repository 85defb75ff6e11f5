/*
 * Builds the classic style sheet and checks the outline, decoration, weight and border it gives
 * the base rule and some component classes, tags and ids. Every lookup goes through rule(), which
 * finds a rule by its class, tag and id.
 */
package com.calnolio.fi_app_ui.styling;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.string.Qid;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.menu.MenuGroup;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.TextDecoration;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.CssBuilder;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemStates;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static com.calnolio.document.css.SystemAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

class CalnoLioClassicStyleSheetTest {

    /**
     * Null arguments match only rules whose field is also null, because Objects.equals(null, null)
     * is true, so rule(css, null, null, null) is the rule with no class, tag or id. If several
     * rules match, the first in css.rules wins; if none does, orElseThrow throws
     * NoSuchElementException and the test fails.
     */
    static Map<Qid, Object> rule(Css css, BeamId componentClass, Qid tag, Qid id) {
        return css.rules.stream()
                .filter(r -> Objects.equals(r.componentClass, componentClass) && Objects.equals(r.tag, tag) && Objects.equals(r.id, id))
                .findFirst().orElseThrow().values();
    }

    @Test
    void styleSheetHoldsTheLibrarysRules() {
        Css css = new CalnoLioClassicStyleSheet().build();
        // Every value of every rule must be non-null; the attribute's value() is the failure
        // message, so a failure names the attribute.
        css.rules.forEach(r -> r.values().forEach((attribute, value) -> assertNotNull(value, attribute.value())));

        // The base outline is stateful: none by default, and its first entry applies to enabled,
        // focusable and hover-within together.
        Stateful<?> outline = (Stateful<?>) rule(css, null, null, null).get(ATTRIBUTE_OUTLINE);
        assertSame(Border.None.INSTANCE, outline.defaultValue);
        assertEquals(Set.of(SystemStates.STATE_ENABLED, SystemStates.STATE_FOCUSABLE, SystemStates.STATE_HOVER_WITHIN),
                outline.entries.get(0).states());
        assertEquals(Border.None.INSTANCE, rule(css, null, CalnoLioClassicStyleSheet.TAG_LIST_CELL, null).get(ATTRIBUTE_OUTLINE));

        Object inputOutline = rule(css, TextInput.BEAM_INFO.beamId(), null, null).get(ATTRIBUTE_OUTLINE);
        // assertSame requires text inputs and combo boxes to share one outline instance, and the
        // next line requires it to be another instance than the base rule's.
        assertSame(inputOutline, rule(css, ComboBox.BEAM_INFO.beamId(), null, null).get(ATTRIBUTE_OUTLINE));
        assertNotSame(outline, inputOutline);

        Map<Qid, Object> link = rule(css, Button.BEAM_INFO.beamId(), CalnoLioClassicStyleSheet.TAG_LINK_BUTTON, null);
        assertEquals(TextDecoration.UNDERLINE, link.get(ATTRIBUTE_TEXT_DECORATION));
        assertEquals(Font.Weight.BOLD, link.get(ATTRIBUTE_FONT_WEIGHT));
        assertEquals(CalnoLioClassicStyleSheet.flatCellBorder, rule(css, MenuGroup.BEAM_INFO.beamId(), null, null).get(ATTRIBUTE_OUTLINE));
        // TAG_LAST_MENU_GROUP is passed as the id here, not as the tag.
        assertEquals(Border.None.INSTANCE, rule(css, null, null, CalnoLioClassicStyleSheet.TAG_LAST_MENU_GROUP).get(ATTRIBUTE_OUTLINE));
        assertEquals(PropertyDefaults.BORDER_BLACK_SOLID_1, rule(css, null, CalnoLioClassicStyleSheet.TAG_TOOLTIP, null).get(ATTRIBUTE_BORDER));
    }
}
