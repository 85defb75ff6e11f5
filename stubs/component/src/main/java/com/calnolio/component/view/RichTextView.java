// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

/** Shows a rich text. */
public final class RichTextView extends Component {
    public final WObject<RichText> text;

    private RichTextView(RichText text) { this.text = WObject.of(text); }

    /** The markup is taken as plain text (no markup is parsed here). */
    public static RichTextView of(String markup) { return of(RichText.of(markup)); }

    public static RichTextView of(RichText text) { return new RichTextView(text); }
}
