// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;

/** A push button with a caption and/or an icon; {@code fire()} presses it. */
public final class Button extends Component {
    public enum Type { PAGE_PRIMARY, PAGE_SECONDARY, PAGE_APPROVE, PAGE_REJECT, COMPONENT_PRIMARY, COMPONENT_SECONDARY }

    public static final BeamInfo<Button> BEAM_INFO = BeamInfo.of(Button.class, 4, 1);

    public final Type type;
    public final WObject<RichText> text;
    public final WOptional<Uri> iconUri;

    private Button(Type type, RichText text, Uri icon) {
        this.type = type;
        this.text = WObject.of(text);
        this.iconUri = WOptional.of(icon);
    }

    public static Button of(Type type, Uri icon) { return new Button(type, RichText.of(""), icon); }

    public static Button of(Type type, RichText caption) { return new Button(type, caption, null); }

    public static Button of(Uri icon) { return of(Type.COMPONENT_SECONDARY, icon); }

    public static Button of(String caption) { return of(Type.PAGE_SECONDARY, RichText.of(caption)); }

    /** The caption is English and translated into the current locale. */
    public static Button of_en(Type type, String englishCaption) { return of(type, RichText.of(Locale.translate_en(englishCaption))); }
}
