// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.document.element.component.Component;

/** A button or other control was activated. */
public record FireEvent(Component source) {
}
