/*
 * Creates icon images by resource name from one fixed resource location, always at size XS;
 * iconView wraps the result of image in an IconView.
 */
package com.calnolio.fi_app_ui.components.misc;

import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.view.IconView;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ImageFactory {
    private ImageFactory() {
    }

    public static IconView iconView(String name) {
        return IconView.of(image(name));
    }

    @NotNull
    public static Image image(String name) {
        return Image.ofIcon(Uri.ofResource("com.calnolio.document_resource", name), IconSize.XS);
    }
}
