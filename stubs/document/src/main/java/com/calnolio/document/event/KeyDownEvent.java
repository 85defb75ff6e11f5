// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.base.collection.set.ISet;
import com.calnolio.document.element.component.Component;

/** Keys went down on {@code source}; {@code keys} are all keys held at that moment. */
public record KeyDownEvent(Component source, ISet<Key> keys) {
}
