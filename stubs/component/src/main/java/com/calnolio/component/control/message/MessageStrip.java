// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.message;

import com.calnolio.base.string.Text;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;

/** A message bar of a type around its content; a component shows one under itself through its messageStrip. */
public final class MessageStrip extends Component {
    public enum Type { ERROR, WARNING, INFORMATION, SUCCESS }

    public final Type type;
    public final Component content;
    public final boolean closable;

    private MessageStrip(Type type, Component content, boolean closable) {
        this.type = type;
        this.content = content;
        this.closable = closable;
        adopt(content);
    }

    public static MessageStrip of(Type type, Text text, boolean closable) { return of(type, TextView.of(text.value), closable); }

    public static MessageStrip of(Type type, Component content, boolean closable) { return new MessageStrip(type, content, closable); }
}
