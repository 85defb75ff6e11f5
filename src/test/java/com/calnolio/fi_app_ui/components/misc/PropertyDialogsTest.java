/*
 * Checks the properties dialog for a named reference against an in-memory server holding one
 * adjustment level, "Actual" with oid 7, under a root group. With a rename function the name is
 * editable, and OK applies it through the server after validation. Without one the name is shown
 * as plain text beside a lone OK. The show helper places the returned dialog on the surface
 * itself; named reads the name back from the server.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.collection.list.IList;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.FiServer;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.NamedRef;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.button;
import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.dialog;
import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.find;
import static com.calnolio.fi_app_ui.components.misc.InternalDialogsTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PropertyDialogsTest {
    private final Surface surface = Surface.of(VBox.of());
    private final FiServer server = new FiServer();
    private final AdjustmentLevelRef ref =
        server.add(server.root(AdjustmentLevelElementApi.class, new AdjustmentLevelGroupRef(1, false), "Levels"), new AdjustmentLevelRef(7, false), "Actual");

    @Test
    void propertiesDialogRenamesThroughTheGivenFunction() {
        Dialog dialog = show(true);
        // The first text comes from the type-name function and the second is the oid. The editable
        // name sits in a text input, which the texts helper skips.
        assertEquals(List.of("Adjustment level", "7", "OK", "Cancel"), texts(dialog));
        TextInput name = find(dialog, TextInput.class).get(0);
        assertEquals("Actual", name.text.get().value);
        // A leading space is rejected with a strip on the input, and the dialog stays open.
        name.type(" Plan");
        button(dialog, "OK").fire();
        assertTrue(name.messageStrip.isPresent());
        assertEquals(dialog, dialog(surface));
        name.type("Plan");
        button(dialog, "OK").fire();
        assertTrue(surface.dialogs.isEmpty());
        assertEquals("Plan", named().name());
    }

    @Test
    void cancelOrNoRenamerKeepsTheNameAndAFailedRenameIsReported() {
        Dialog dialog = show(true);
        find(dialog, TextInput.class).get(0).type("Plan");
        button(dialog, "Cancel").fire();
        assertTrue(surface.dialogs.isEmpty());
        // Cancel discards the typed name; the server still holds "Actual".
        assertEquals("Actual", named().name());

        dialog = show(false);
        // Without a rename function the name appears as text and there is no Cancel button.
        assertEquals(List.of("Adjustment level", "7", "Actual", "OK"), texts(dialog));
        button(dialog, "OK").fire();
        assertTrue(surface.dialogs.isEmpty());

        // The denied rename fails on the server and is reported in its own error dialog.
        server.deny(ref);
        dialog = show(true);
        find(dialog, TextInput.class).get(0).type("Plan");
        button(dialog, "OK").fire();
        assertEquals(List.of("No permission for 'Actual'", "OK"), texts(dialog(surface)));
    }

    private Dialog show(boolean renamable) {
        Dialog dialog = InternalDialogs.showPropertiesDialog(surface, NamedRef.of(ref, "Actual", "", 0),
            r -> "Adjustment level", renamable ? server::changeName : null);
        surface.dialogs.inject(dialog);
        return dialog;
    }

    private NamedRef named() {
        List<NamedRef> found = new ArrayList<>();
        // found is read right after thenDontWait, so this depends on the server's promise having
        // completed by then.
        server.namedRefList(IList.of(ref)).thenDontWait(l -> l.forEach(found::add));
        return found.get(0);
    }
}
