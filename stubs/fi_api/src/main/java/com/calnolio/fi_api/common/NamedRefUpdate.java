// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.common;

import com.calnolio.base.collection.Update;
import com.calnolio.document.attribute.Image;

/** New display data for a named ref (a renamed element), applied in place. */
public final class NamedRefUpdate implements Update<NamedRef> {
    public final Image iconSource;
    public final String name;
    private final String icon;

    public NamedRefUpdate(String name, String icon) {
        this.name = name;
        this.icon = icon;
        this.iconSource = icon.isEmpty() ? null : NamedRef.image(icon);
    }

    @Override
    public void apply(NamedRef target) {
        target.name = name;
        target.icon = icon;
    }
}
