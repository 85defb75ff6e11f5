package com.calnolio.fi_app_ui;

import com.calnolio.component.container.book.Section;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.component.view.TextView;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** What the user sees of the stand-in's components: parts by type, texts, menu entries, dialogs. */
public final class OnScreen {
    public static <C> List<C> all(Component root, Class<C> type) {
        List<C> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container c) c.children().forEach(k -> found.addAll(all(k, type)));
        return found;
    }

    /** The visible texts under root, joined by '|'. */
    public static String text(Component root) {
        return all(root, Component.class).stream().filter(c -> c.visible.isTrue()).map(c -> c instanceof TextView t ? t.text.get().value
                : c instanceof ParagraphView p ? p.paragraph.get().text() : c instanceof MenuButton m ? m.text.get().value
                : c instanceof SubMenu s ? s.text.get().value : c instanceof Section s ? s.title.get().text() : c instanceof TextInput i ? i.text.get().value : c instanceof Button b ? b.text.get().text() : null)
                .filter(t -> t != null && !t.isEmpty()).collect(Collectors.joining("|"));
    }

    /** The menu entry (button or submenu) with that text in the popup menu open on c's surface. */
    public static Component entry(Component c, String text) {
        return all(c.surface().popupMenu.get().surface.content, Component.class).stream()
                .filter(e -> (e instanceof MenuButton || e instanceof SubMenu) && text(e).equals(text))
                .findFirst().orElseThrow(() -> new AssertionError("no entry " + text));
    }

    /** The entries of the popup menu open on c's surface, disabled ones in brackets. */
    public static String menu(Component c) {
        return all(c.surface().popupMenu.get().surface.content, Component.class).stream()
                .filter(e -> e instanceof MenuButton || e instanceof SubMenu)
                .map(e -> e.states.contains(SystemStates.STATE_ENABLED) ? text(e) : "(" + text(e) + ")").collect(Collectors.joining("|"));
    }

    /** The dialog last opened on surface. */
    public static Dialog dialog(Surface surface) {
        return surface.dialogs.stream().reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no dialog"));
    }

    public static String text(Dialog dialog) {
        return text(dialog.surface.content);
    }
}
