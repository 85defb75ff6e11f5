// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;

/** Shows an icon (null: none). */
public final class IconView extends Component {
    public final WObject<Image> image;

    private IconView(Image image) { this.image = WObject.of(image); }

    public static IconView of(Image image) { return new IconView(image); }
}
