/*
 * Shows a consolidation-scope retrieval filter mode as a one-cell text row. Each projection gets
 * its own projection component factory, and that factory's destroy is handed to the Projection
 * together with the element.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.fi_api.group.ConsolidationScopeRetrievalOptions;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class ConsolidationScopeRetrievalProjector implements Projector<ConsolidationScopeRetrievalOptions.FilterMode, ListViewElement> {
    @NotNull
    private final ComponentFactory componentFactory;

    public ConsolidationScopeRetrievalProjector(final @NotNull ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(ConsolidationScopeRetrievalOptions.@NotNull FilterMode filterMode) {
        // A separate factory per row, so each row's components can be released on their own
        // through the destroy callback below.
        final var projectionFactory = componentFactory.createProjectionComponentFactory();

        // The label is the mode's nameEng value, used without a UILocale translation call.
        var textView = projectionFactory.createTextView(filterMode.nameEng);

        return Projection.of(ListViewElement.of(textView), projectionFactory::destroy);
    }
}
