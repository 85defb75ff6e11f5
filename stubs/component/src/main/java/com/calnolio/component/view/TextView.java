// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.string.Text;
import com.calnolio.document.element.component.Component;

/** Shows a plain text. */
public final class TextView extends Component {
    public final WObject<Text> text;

    private TextView(String text) { this.text = WObject.of(Text.of(text)); }

    public static TextView of(String text) { return new TextView(text); }
}
