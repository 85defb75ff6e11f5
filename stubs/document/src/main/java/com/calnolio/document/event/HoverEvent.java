// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.document.element.component.Component;

/** The pointer moved over {@code source}. */
public record HoverEvent(Component source) {
}
