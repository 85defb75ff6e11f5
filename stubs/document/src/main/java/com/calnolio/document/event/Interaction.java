// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.event;

import com.calnolio.document.element.component.Component;

/** One run of an action handler; an unconsumed interaction passes on to further handling. */
public final class Interaction {
    public final Component source;
    private boolean consumed;

    public Interaction(Component source) { this.source = source; }

    public void consume() { consumed = true; }

    public void runAndConsume(Runnable r) {
        r.run();
        consume();
    }

    public boolean isConsumed() { return consumed; }
}
