// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.implementation;

import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.category.container.CategoryCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;

public final class ItemProperties extends CategoryProperties {
    /** Default settings, for the server. */
    public ItemProperties() {
    }

    @Override
    public ItemRef getRef() {
        return (ItemRef) super.getRef();
    }

    public static final class Builder extends CategoryCreationProperties.Builder<Builder> {
        private Builder(ItemProperties p) {
            super(p);
        }

        public static Builder of(ItemProperties p) {
            return new Builder(p);
        }

        @Override
        public ItemProperties build() {
            return ((ItemProperties) draft).copy();
        }
    }
}
