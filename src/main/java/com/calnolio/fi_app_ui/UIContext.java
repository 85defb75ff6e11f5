package com.calnolio.fi_app_ui;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.locale.Locale;
import com.calnolio.fi_app_ui.dimensionsupport.DimensionSupportFacade;

import org.jetbrains.annotations.NotNull;

/**
 * A collection of application specific UI providers.
 */
@EnhancedBySuperJava
public interface UIContext {
  
  /**
   * Provides the currently chosen locale.
   *
   * @return the currently active locale.
   */
  @NotNull RObject<@NotNull Locale> currentLocale();
  
  /**
   * Provides formatter to use to present model elements.
   *
   * @return model element formatter
   */
  @NotNull RObject<ModelLocaleFormatter> modelLocaleFormatter();
  
  /**
   * Facade to communicate with the Dimension Support service.
   *
   * @return the corresponding dimension support facade
   */
  @NotNull DimensionSupportFacade dimensionSupportFacade();
  
}
