// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

import com.calnolio.base.io.Uri;

/** An icon image; color null means untinted. */
public record Image(Uri uri, IconSize size, Color color) {
    public static Image ofIcon(Uri uri, IconSize size) { return new Image(uri, size, null); }
    public static Image ofIcon(Uri uri, IconSize size, Color color) { return new Image(uri, size, color); }
}
