package com.calnolio.fi_app_ui.components.factory;

import com.calnolio.base.superjava.EnhancedBySuperJava;

/**
 * ProjectionComponentFactory.
 * <p>
 * Component factory for projections.
 */
@EnhancedBySuperJava
@SuppressWarnings("unused")
public interface ProjectionComponentFactory extends ComponentFactory {

    /**
     * Destroys every single component the factory has created.
     */
    void destroy();
}
