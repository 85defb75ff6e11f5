// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.control;

/** The component a Projector made for one item, with what to do when the item's component is discarded. */
public final class Projection<C> {
    public final C component;
    private final Runnable cleanup;

    private Projection(C component, Runnable cleanup) {
        this.component = component;
        this.cleanup = cleanup;
    }

    public static <C> Projection<C> of(C component) { return new Projection<>(component, () -> {}); }

    public static <C> Projection<C> of(C component, Runnable cleanup) { return new Projection<>(component, cleanup); }

    /** Framework: the item went (or is projected anew); runs the cleanup. */
    public void discard() { cleanup.run(); }
}
