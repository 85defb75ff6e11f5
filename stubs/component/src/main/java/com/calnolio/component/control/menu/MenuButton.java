// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.IObject;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.event.FireEvent;

/**
 * A menu entry that refers to an action by id: firing it runs its fire listeners, then the handler bound to
 * {@code actionId} in the actions of {@code owner} (or an ancestor), with the entry as the interaction's source, and
 * closes the popup menus it sits in.
 */
public final class MenuButton extends Component {
    public static final BeamInfo<MenuButton> BEAM_INFO = BeamInfo.of(MenuButton.class, 4, 12);

    public final Component owner;
    public final Qid actionId;
    public final WObject<Text> text = WObject.of(Text.of(""));
    public final WOptional<Image> icon = WOptional.of();

    private MenuButton(Component owner, Qid actionId, RObject<Text> text, ROptional<Image> icon, RBoolean visible, RBoolean enabled) {
        this.owner = owner;
        this.actionId = actionId;
        this.text.bindTo(text);
        this.icon.bindTo(icon);
        this.visible.bindTo(visible);
        enabledPolicy.bindTo(enabled.mapToObject(EnabledPolicy.INHERITED, EnabledPolicy.DISABLED));
    }

    public static MenuButton of(Component owner, Qid actionId, String text, Image icon) {
        return of(owner, actionId, IObject.of(Text.of(text)), IOptional.of(icon), IBoolean.TRUE);
    }

    public static MenuButton of(Component owner, Qid actionId, RObject<Text> text, ROptional<Image> icon, RBoolean visible) {
        return of(owner, actionId, text, icon, visible, IBoolean.TRUE);
    }

    public static MenuButton of(Component owner, Qid actionId, RObject<Text> text, ROptional<Image> icon, RBoolean visible, RBoolean enabled) {
        return new MenuButton(owner, actionId, text, icon, visible, enabled);
    }

    @Override
    public void fire() {
        if (enabled()) {
            notifyFire(new FireEvent(this));
            owner.runAction(actionId, this);
            for (Component c = this; c.hasSurface() && c.surface().content instanceof PopupMenuRootPane pane
                && pane.window.visible().isTrue(); c = pane.window.owner) {
                pane.window.hide();
            }
        }
    }
}
