// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.view;

import com.calnolio.base.io.Uri;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.element.component.Component;

/** Shows an image of a fixed size. */
public final class ImageView extends Component {
    public final Size size;
    public final Uri image;

    private ImageView(Size size, Uri image) {
        this.size = size;
        this.image = image;
    }

    public static ImageView of(Size size, Uri image) { return new ImageView(size, image); }
}
