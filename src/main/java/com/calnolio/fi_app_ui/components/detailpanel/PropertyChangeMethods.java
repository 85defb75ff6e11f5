/*
 * Declares what a detail panel needs from an edit session on one category property. It covers the
 * current property and its configuration, the changed, edit-mode and waiting flags, four actions a
 * component triggers, and reloading through propertyLoader and onReload. PropertyHandler keeps the
 * current property and the listeners to notify when it is replaced.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.component.Component;

import java.util.function.Consumer;

@EnhancedBySuperJava
public interface PropertyChangeMethods<PROP, CONF> {

  String propertyType();

  PROP property();
  CONF configuration();
  WBoolean changed();
  WBoolean inEditMode();
  RBoolean waiting();

  void abort(Component source);
  void commit(Component source);
  void edit(Component source);
  void interrupt(Component source);

  Promise<PROP> propertyLoader();
  void onReload(Consumer<PROP> listener);

  @EnhancedBySuperJava
  final class PropertyHandler<PROP> {
    PropertyHandler(PROP property) {
      this.property = property;
    }

    private final WList<Consumer<PROP>> listeners = WList.of();
    PROP property;

    /**
     * Listeners run before the field is replaced, so a listener reading property meanwhile still
     * sees the old value.
     */
    void update(PROP property) {
      listeners.forEach(each -> each.accept(property));
      this.property = property;
    }

    void addListener(Consumer<PROP> listener) {
      listeners.inject(listener);
    }
  }
}
