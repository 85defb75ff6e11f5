// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category;

import com.calnolio.fi_api.category.implementation.ItemProperties;

public final class Item {
    private final ItemProperties properties;

    public Item(ItemProperties properties) {
        this.properties = properties;
    }

    public ItemProperties getProperties() {
        return properties;
    }
}
