/*
 * Turns a group-history filter mode into a single list row that shows the mode's English name as
 * text. Each call creates its own ProjectionComponentFactory, builds the text view with it, and
 * hands that factory's destroy method to Projection.of along with the element.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.fi_api.group.GroupHistoryRetrievalOptions;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;
import com.calnolio.fi_app_ui.components.factory.ProjectionComponentFactory;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class GroupHistoryRetrievalProjector implements Projector<GroupHistoryRetrievalOptions.FilterMode, ListViewElement> {
    @NotNull
    private final ComponentFactory factory;

    public GroupHistoryRetrievalProjector(@NotNull ComponentFactory factory) {
        this.factory = factory;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull final GroupHistoryRetrievalOptions.FilterMode filterMode) {
        // A new factory is created for every projection, so the destroy reference passed below
        // belongs to this row alone.
        final ProjectionComponentFactory projectionComponentFactory = this.factory.createProjectionComponentFactory();

        return Projection.of(ListViewElement.of(
                projectionComponentFactory.createTextView(filterMode.nameEng)
        ), projectionComponentFactory::destroy);
    }
}
