// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.cinema.movie;

import com.calnolio.document.cinema.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A timed sequence of actions. {@link #show()} runs the actions up to the first pause at once; after a pause the rest
 * runs on the first pulse at or after its time. Showing a movie stops the running one with the same owner and name.
 */
public final class Movie {
    private static final Map<List<Object>, Movie> RUNNING = new HashMap<>();

    private final List<Object> key;
    private final List<Object> steps = new ArrayList<>();
    private int next;
    private long resumeAt;

    private Movie(Object owner, String name) {
        key = List.of(owner, name);
        resumeAt = System.nanoTime();
    }

    public static Movie of(Object owner, String name) { return new Movie(owner, name); }

    public Movie action(Runnable step) {
        steps.add(step);
        return this;
    }

    public Movie pause(long millis) {
        steps.add(millis);
        return this;
    }

    public void show() {
        synchronized (RUNNING) {
            RUNNING.put(key, this);
        }
        play();
    }

    private void play() {
        synchronized (RUNNING) {
            if (RUNNING.get(key) != this) {
                return;
            }
        }
        if (System.nanoTime() - resumeAt < 0) {
            Cinema.current().scheduleOnPulse(this::play);
            return;
        }
        while (next < steps.size()) {
            Object step = steps.get(next++);
            if (step instanceof Long millis) {
                resumeAt = System.nanoTime() + millis * 1_000_000;
                Cinema.current().scheduleOnPulse(this::play);
                return;
            }
            ((Runnable) step).run();
        }
        synchronized (RUNNING) {
            RUNNING.remove(key, this);
        }
    }
}
