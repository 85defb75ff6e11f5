/*
 * Loads resources of this module's base package through this class's getResourceAsStream;
 * module-info provides it as a ResourceLoader service.
 */
package com.calnolio.fi_app_ui._internal;

import com.calnolio.base.io.resource.ResourceLoader;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class _ResourceLoader extends ResourceLoader {
  
  public _ResourceLoader() {
    super("com.calnolio.fi_app_ui", _ResourceLoader.class::getResourceAsStream);
  }
  
}
