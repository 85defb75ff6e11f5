// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.cinema;

import com.calnolio.document.cinema.clipboard.Clipboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide UI runtime. There is no event loop: work deferred to the next pulse waits in a queue until the
 * host calls {@link #runPulse()}.
 */
public final class Cinema {
    private static final Cinema CURRENT = new Cinema();

    private final Clipboard clipboard = new Clipboard();
    private final List<Runnable> nextPulse = new ArrayList<>();

    private Cinema() {}

    public static Cinema current() { return CURRENT; }

    public Clipboard clipboard() { return clipboard; }

    public synchronized void scheduleOnPulse(Runnable r) { nextPulse.add(r); }

    public void runOnPulse(Runnable r) { scheduleOnPulse(r); }

    /** Host means: runs the work queued so far, in order; work queued while it runs waits for the next pulse. */
    public void runPulse() {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(nextPulse);
            nextPulse.clear();
        }
        due.forEach(Runnable::run);
    }
}
