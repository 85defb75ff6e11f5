// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.base;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

/** Children one below the other; {@code flexible} takes the spare height, {@code messageStrip} shows a strip. */
public final class VBox extends Container {
    public final WOptional<Component> flexible = WOptional.of();
    public final WOptional<MessageStrip> messageStrip = WOptional.of();

    private VBox(Component... children) {
        children().inject(children);
        messageStrip.onChanged(e -> {
            if (e.oldValueOrNull() != null) release(e.oldValueOrNull());
            if (e.newValueOrNull() != null) adopt(e.newValueOrNull());
        });
    }

    public static VBox of(Component... children) { return new VBox(children); }
}
