/*
 * Builds a list row for a NamedRef: an icon and the ref's name as text, each given a fixed id so
 * updateMapper can find them again later. When tags are enabled, the text gets the style tags for
 * the ref's row format. If a context menu builder is also present, the row gains a busy indicator
 * and a cut icon, and popup requests build and show the context menu. Hover, expanded and focus
 * states on the row are mirrored onto the text view.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.States;
import com.calnolio.component.view.BusyIndicatorView;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefUpdate;
import com.calnolio.fi_app_ui.components.contextmenu.ContextMenuBuilder;
import com.calnolio.fi_app_ui.components.contextmenu.NoContextMenuPopupBuilder;
import com.calnolio.fi_app_ui.components.misc.ImageFactory;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class NamedRefProjector<T extends NamedRef> implements Projector<T, ListViewElement> {

    /**
     * updateMapper looks up the icon and text by these ids, so the ids set in project must match
     * them.
     */
    private static final Qid iconId = Qid.of("icon");
    private static final Qid textId = Qid.of("text");

    /**
     * States considered for highlighting.
     */
    private static final ISet<Qid> highlightStates = ISet.of(SystemStates.STATE_HOVER, States.STATE_EXPANDED, SystemStates.STATE_FOCUS);

    /**
     * When this is null, no busy indicator, cut icon or popup handling is added.
     */
    @Nullable
    private final ContextMenuBuilder<T> contextMenuBuilder;

    private final boolean withTags;

    /**
     * Always supplies a non-null builder, so for rows built through this constructor the extras
     * depend only on withTags.
     */
    public NamedRefProjector(final boolean withTags) {
        this(new NoContextMenuPopupBuilder(), withTags);
    }

    NamedRefProjector(@Nullable final ContextMenuBuilder<T> contextMenuBuilder, final boolean withTags) {
        this.contextMenuBuilder = contextMenuBuilder;
        this.withTags = withTags;
    }

    @NotNull
    @Override
    public Projection<ListViewElement> project(@NotNull final T ref) {
        final IconView iconView = IconView.of(ref.iconSource());
        iconView.setId(iconId);
        final TextView textView = TextView.of(ref.name());
        textView.setId(textId);
        // With withTags false, the text keeps no row-format tags, and the context-menu extras
        // below are skipped even when a builder exists.
        if (withTags) {
            textView.presentTags(MonolithicRowFormatMapper.tagsFor(ref.rowFormatID()));
        }
        final ListViewElement listViewElement = ListViewElement.of(iconView, textView);
        // Marks the text view as the element that takes up the remaining width of the row.
        listViewElement.flexible.set(textView);
        // This flag belongs to one row only; the indicator's visibility follows it, and the same
        // flag is passed to the context menu builder.
        final WBoolean busy = WBoolean.ofFalse();
        if (contextMenuBuilder != null && withTags) {
            final BusyIndicatorView busyIndicatorView = BusyIndicatorView.of(BusyIndicatorView.Style.RIPPLE);
            busyIndicatorView.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH, Quantum.px(14.0)));

            busyIndicatorView.visible.bindTo(busy);
            listViewElement.children().inject(busyIndicatorView);
            Component cutIcon = ImageFactory.iconView("cut.svg");
            // The cut icon shows only while the builder's cut reference equals this ref; if there
            // is no cut reference, it falls back to false and stays hidden.
            cutIcon.visible.bindTo(contextMenuBuilder.cutReference().mapToBoolean(cut -> cut.equals(ref), false));
            listViewElement.children().inject(cutIcon);
        }


        // Only highlight states are copied. For example, when hover is added to the row, the text
        // gains hover; when it is removed, the text loses it. Any other state change is ignored.
        listViewElement.states.onSetChanged(e -> {
            textView.states.absentAll(e.oldElements().filter(highlightStates::contains));
            textView.states.presentAll(e.newElements().filter(highlightStates::contains));
        });

        // Uses the same condition as the extras above, so only rows that have the busy indicator
        // respond to popup requests.
        if (contextMenuBuilder != null && withTags) {
            listViewElement.onPopupRequested(e -> {
                contextMenuBuilder.buildContextMenu(listViewElement, ref, busy).show(e);
            });
        }

        return Projection.of(listViewElement);
    }

    @NotNull
    public Function<Update<T>, Update<Projection<ListViewElement>>> updateMapper() {
        return namedRefUpdate -> {
            // Precondition: every update passed in must be a NamedRefUpdate, or the cast fails.
            final NamedRefUpdate update = ((NamedRefUpdate) namedRefUpdate);
            // Only the icon and text are refreshed; the row-format tags, the cut-icon binding and
            // the popup handler keep the ref captured when the row was projected.
            return projection -> {
                ((IconView) projection.component.lookup(iconId)).image.set(update.iconSource);
                ((TextView) projection.component.lookup(textId)).text.set(Text.of(update.name));
            };
        };
    }

}
