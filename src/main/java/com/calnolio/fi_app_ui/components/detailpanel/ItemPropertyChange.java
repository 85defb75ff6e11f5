/*
 * Edits an item's properties through an ItemProperties builder, submitted with
 * CategoryApi.updateItem under a lock on the item's ref. Reloading only reads the item again, with
 * no name lookup.
 */
package com.calnolio.fi_app_ui.components.detailpanel;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.Item;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.category.UniqueLock;
import com.calnolio.fi_api.category.implementation.ItemProperties;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.common.Ref;

@EnhancedBySuperJava
public final class ItemPropertyChange
    extends CategoryPropertyChange<ItemProperties, ItemProperties.Builder> {

  /**
   * Takes namedRefApi before lockApi, the reverse of AccountPropertyChange's constructor, yet
   * hands them to super in the same order.
   */
  public ItemPropertyChange(ItemProperties property,
                            CategoryApi categoryApi,
                            NamedRefApi namedRefApi,
                            LockApi lockApi) {
    super(ItemProperties.Builder.of(property),
        property, categoryApi, lockApi, namedRefApi);
  }

  @Override
  public String propertyType() {
    return "Item";
  }

  @Override
  Promise<Void> submit(UniqueLock lock) {
    return categoryApi.updateItem(configuration().build(), lock);
  }

  @Override
  void applyProperties(ItemProperties property) {
    configuration().initialize(property);
  }

  @Override
  Ref lockRef() {
    return property().getRef();
  }

  @Override
  public Promise<ItemProperties> propertyLoader() {
    // Resolves with the item's current properties, looked up by the ref of the property held now.
    return categoryApi.lookupItem(property().getRef())
        .thenMap(Item::getProperties);
  }
}
