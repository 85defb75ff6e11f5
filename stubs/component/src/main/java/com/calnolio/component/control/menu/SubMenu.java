// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.event.Interaction;

/**
 * A menu entry that opens {@code menu} beside itself. It is the handler of its action id (the owner binds it): firing
 * it runs that action on the owner, which opens the submenu.
 */
public final class SubMenu extends Component implements java.util.function.Consumer<Interaction> {
    public static final BeamInfo<SubMenu> BEAM_INFO = BeamInfo.of(SubMenu.class, 4, 13);

    public final Component owner;
    public final Qid actionId;
    public final WObject<Text> text;
    public final Menu menu = Menu.of();

    private SubMenu(Component owner, Qid actionId, String text) {
        this.owner = owner;
        this.actionId = actionId;
        this.text = WObject.of(Text.of(text));
    }

    public static SubMenu of(Component owner, Qid actionId, String text) { return new SubMenu(owner, actionId, text); }

    /** Opens the submenu. */
    @Override
    public void accept(Interaction interaction) {
        PopupMenuRootPane.of(this, menu).window.show(Popup.ShowPolicy.RIGHT_OF_OWNER);
        interaction.consume();
    }

    @Override
    public void fire() {
        if (enabled()) {
            notifyFire(new FireEvent(this));
            owner.runAction(actionId, this);
        }
    }
}
