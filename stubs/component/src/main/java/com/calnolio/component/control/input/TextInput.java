// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.input;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.element.component.Component;

/**
 * A one-line text field. {@code text} and {@code content} follow each other; every change of {@code text}, by code or
 * by the user, reaches its listeners. {@code messageStrip} shows a strip under the field.
 */
public final class TextInput extends Component {
    public static final BeamInfo<TextInput> BEAM_INFO = BeamInfo.of(TextInput.class, 4, 4);

    public final InputType type;
    public final WObject<Text> text;
    public final WObject<Text> promptText;
    public final WObject<TextContent> content;
    public final WOptional<MessageStrip> messageStrip = WOptional.of();

    private TextInput(String promptText, String text, InputType type) {
        this.type = type;
        this.text = WObject.of(Text.of(text));
        this.promptText = WObject.of(Text.of(promptText));
        this.content = WObject.of(TextContent.of(this.text.get()));
        content.onChanged(e -> this.text.set(e.newValue().text()));
        this.text.onChanged(e -> content.set(TextContent.of(e.newValue())));
        messageStrip.onChanged(e -> {
            if (e.oldValueOrNull() != null) release(e.oldValueOrNull());
            if (e.newValueOrNull() != null) adopt(e.newValueOrNull());
        });
    }

    public static TextInput of() { return of(InputType.TEXT); }

    public static TextInput of(InputType type) { return of("", "", type); }

    public static TextInput of(String promptText, String text, InputType type) { return new TextInput(promptText, text, type); }

    /** User means: types {@code text} as the field's whole content (ignored while disabled). */
    public void type(String text) {
        if (enabled()) {
            this.text.set(Text.of(text));
        }
    }
}
