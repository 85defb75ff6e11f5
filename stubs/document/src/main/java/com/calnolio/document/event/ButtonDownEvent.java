// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.document.element.component.Component;

/** A mouse button went down on {@code source}; clickCount 2 is a double click. */
public record ButtonDownEvent(Component source, int clickCount, boolean onlyButton1Down) {
    public boolean isOnlyButton1Down() { return onlyButton1Down; }
}
