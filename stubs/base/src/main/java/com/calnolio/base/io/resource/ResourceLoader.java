// Stand-in for com.calnolio.base: written from fi_app_ui's calls.
package com.calnolio.base.io.resource;

import com.calnolio.base.io.Uri;

import java.io.InputStream;
import java.util.ServiceLoader;
import java.util.function.Function;

/** Service a module provides so its bundled resources can be opened by name. */
public abstract class ResourceLoader {
    private final String moduleName;
    private final Function<String, InputStream> opener;

    protected ResourceLoader(String moduleName, Function<String, InputStream> opener) {
        this.moduleName = moduleName;
        this.opener = opener;
    }

    /** The resource's stream, or null if no loader of its module is found or it has no such resource. */
    public static InputStream open(Uri uri) {
        for (ResourceLoader loader : ServiceLoader.load(ResourceLoader.class)) {
            if (loader.moduleName.equals(uri.moduleName())) return loader.opener.apply(uri.path());
        }
        return null;
    }
}
