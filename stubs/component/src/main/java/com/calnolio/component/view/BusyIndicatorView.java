// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.view;

import com.calnolio.document.element.component.Component;

/** Shows that work is going on (while visible). */
public final class BusyIndicatorView extends Component {
    public enum Style { RIPPLE }

    public final Style style;

    private BusyIndicatorView(Style style) { this.style = style; }

    public static BusyIndicatorView of(Style style) { return new BusyIndicatorView(style); }
}
