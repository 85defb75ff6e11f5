/*
 * Stands in as a menu builder for selections that have no actions, returning a context menu that
 * holds nothing but a translated English message. Each call builds a new translation support, a
 * component factory and a text view, then strips the text view's padding. cutReference is always
 * empty because this menu offers nothing that can be cut.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.control.menu.ContextMenu;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.translation.TranslatedComponentFactory;
import com.calnolio.fi_app_ui.translation.TranslationSupport;

import org.jetbrains.annotations.NotNull;

public final class NoContextMenuPopupBuilder<T extends NamedRef> implements ContextMenuBuilder<T> {

    @Override
    @NotNull
    public ContextMenu buildContextMenu(@NotNull Component treeView, @NotNull T clickedElement, WBoolean busy) {
        TranslationSupport translationSupport = new TranslationSupport();
        TranslatedComponentFactory translatedComponentFactory = new TranslatedComponentFactory(
                translationSupport);
        Component msgTextView = translatedComponentFactory
                .createTextView(noContextMenuMessage);
        // Padding is set to zero through the extras attribute, so the message sits directly
        // against the menu edges.
        msgTextView.extras.set(ex -> ex.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.ZERO));
        return ContextMenu.of(treeView, msgTextView);
    }

    /**
     * Marked as English UI text for the translated component factory, which reads this constant
     * when building the view.
     */
    @UIText(UIText.Language.EN)
    private static final String noContextMenuMessage = "No context menu is available for this selection.";

    @Override
    public ROptional<NamedRef> cutReference() {
        // Always an empty optional, because nothing can be cut from this menu.
        return WOptional.of();
    }
}
