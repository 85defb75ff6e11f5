// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.container.window;

import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;

/**
 * A tooltip shown in a popup at its owner: it opens after the delay (at once for 0) and ends after the duration
 * (counted again from each prolongate), or on stop; onClosed runs once when it ends. Time passes on Cinema pulses.
 */
public final class TooltipShow {
    private static final int DEFAULT_DURATION = 5000;

    private final Popup popup;
    private final int duration;
    private final Runnable onClosed;
    private boolean ended;

    private TooltipShow(Popup popup, int duration, Runnable onClosed) {
        this.popup = popup;
        this.duration = duration;
        this.onClosed = onClosed;
    }

    public static TooltipShow of(Component owner, Component content, Runnable onClosed) {
        return of(owner, content, 0, DEFAULT_DURATION, onClosed, Popup.ShowPolicy.UNDER_OWNER);
    }

    public static TooltipShow of(Component owner, Component content, int delay, int duration, Runnable onClosed, Popup.ShowPolicy policy) {
        TooltipShow tooltip = new TooltipShow(new Popup(owner, content), duration, onClosed);
        Movie movie = Movie.of(tooltip, "tooltip");
        if (delay > 0) movie.pause(delay);
        movie.action(() -> tooltip.popup.show(policy)).pause(duration).action(tooltip::stop).show();
        return tooltip;
    }

    /** Keeps the tooltip for another full duration from now. */
    public void prolongate() {
        if (!ended) Movie.of(this, "tooltip").pause(duration).action(this::stop).show();
    }

    public void stop() {
        if (!ended) {
            ended = true;
            popup.hide();
            onClosed.run();
        }
    }
}
