// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control.input;

import com.calnolio.base.string.Text;

/** The content of a TextInput. */
public record TextContent(Text text) {
    public static TextContent of(Text text) { return new TextContent(text); }
}
