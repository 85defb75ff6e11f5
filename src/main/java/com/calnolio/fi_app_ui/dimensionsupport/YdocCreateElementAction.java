/*
 * Builds a create-menu entry from an action id, two English text keys, an image and a creation
 * callback. The menu label is translated from its key on each call. execute first opens a create
 * dialog that asks for a name. Once a name arrives, it marks the component and the shared flag
 * busy and hands the parent reference and the name to the callback. A later always step clears
 * both busy markers, and failures go to InternalDialogs.handleStandardFailures.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.States;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import java.util.function.BiFunction;

@EnhancedBySuperJava
public final class YdocCreateElementAction implements CreateElementAction {
    private final Qid actionId;
    private final String menuTextKey;
    private final String dialogTextKey;
    private final Image image;
    /**
     * Creation callback: it takes the parent ref and the entered name and returns the promise the
     * rest of the chain continues from.
     */
    private final BiFunction<Ref, String, Promise<?>> action;

    /**
     * The only way to build an instance, since the constructor is private; both keys are English
     * UI text translated through UILocale.translate_en.
     */
    public static YdocCreateElementAction of(Qid actionId, @UIText(UIText.Language.EN) String menuTextKey, @UIText(UIText.Language.EN) String dialogTextKey, Image image, BiFunction<Ref, String, Promise<?>> action) {
        return new YdocCreateElementAction(actionId, menuTextKey, dialogTextKey, image, action);
    }

    private YdocCreateElementAction(Qid actionId, String menuTextKey, String dialogTextKey, Image image, BiFunction<Ref, String, Promise<?>> action) {
        this.actionId = actionId;
        this.menuTextKey = menuTextKey;
        this.dialogTextKey = dialogTextKey;
        this.image = image;
        this.action = action;
    }

    /**
     * Package-private helper that builds a MenuButton with the same id, translated label and image
     * that the interface getters return.
     */
    MenuButton createMenuButton(Component component) {
        return MenuButton.of(component, actionId, UILocale.translate_en(menuTextKey), image);
    }

    @Override
    public Qid getActionId() {
        return actionId;
    }

    @Override
    public String getMenuText() {
        return UILocale.translate_en(menuTextKey);
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public void execute(Component component, Ref parentRef, WBoolean busy) {
        // The dialog title is translated from dialogTextKey at the moment execute runs, not at
        // construction.
        InternalDialogs.createElementDialog(component.surface(), UILocale.translate_en(dialogTextKey))
                .thenAwait(name -> {
                    // Busy is marked only here, after the dialog has produced a name, so nothing
                    // is marked busy while the dialog is still open.
                    component.states.inject(States.BUSY);
                    busy.set(true);
                    return action.apply(parentRef, name);
                })
                .comment(YdocCreateElementAction.class, "execute", "YdocCreateElementAction.java", 92)
                .always(() -> {
                    // Undoes both busy markers set before the callback, the component state and
                    // the shared flag, as a pair.
                    component.states.absent(States.BUSY);
                    busy.set(false);
                })
                .catchThenDontWait(f -> InternalDialogs.handleStandardFailures(component.surface(), f))
                .comment(YdocCreateElementAction.class, "execute", "YdocCreateElementAction.java", 101);
    }
}
