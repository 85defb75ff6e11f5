// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.document.element.component.Component;

/** The user asked for a context menu on {@code source}. */
public record RequestPopupEvent(Component source) {
}
