// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api;

import com.calnolio.actor.Property;
import com.calnolio.document.locale.LanguageTag;

public final class FiBasisActorApi {
    private static final Property<LanguageTag> LANGUAGE = Property.of("language");

    private FiBasisActorApi() {
    }

    /** The avatar property holding the user's language. */
    public static Property<LanguageTag> languageProperty() {
        return LANGUAGE;
    }
}
