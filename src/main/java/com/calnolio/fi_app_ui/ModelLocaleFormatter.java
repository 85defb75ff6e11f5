package com.calnolio.fi_app_ui;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

/**
 * The preferred way to present model objects (e.g. elements, periods, reporting entities) to the user.
 */
@FunctionalInterface
@EnhancedBySuperJava
public interface ModelLocaleFormatter {
  
  /**
   * Formats the passed object for presentation to the user according to the currently chosen locale.
   *
   * @param object the model element to present to the user
   * @return the representation of the passed model element that the user expects to see
   */
  @NotNull String format(final @NotNull NamedRef object);
  
}
