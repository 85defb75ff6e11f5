// Stand-in for com.calnolio.actor: written from fi_app_ui's calls.
package com.calnolio.actor;

/** Runs code for an avatar; code knows its actor as the current one of its thread. */
public final class Actor {
    private static final ThreadLocal<Actor> CURRENT = new ThreadLocal<>();

    private final String name;
    private Avatar currentAvatar;

    private Actor(String name) {
        this.name = name;
    }

    public static Actor of(String name) {
        return new Actor(name);
    }

    public static boolean hasCurrent() {
        return CURRENT.get() != null;
    }

    public static Actor current() {
        Actor actor = CURRENT.get();
        if (actor == null) {
            throw new IllegalStateException("no current actor on this thread");
        }
        return actor;
    }

    /** May be null. */
    public Avatar getCurrentAvatar() {
        return currentAvatar;
    }

    public void setCurrentAvatar(Avatar avatar) {
        currentAvatar = avatar;
    }

    /** Runs r with this actor current on this thread, then restores the one current before. */
    public void runAs(Runnable r) {
        Actor before = CURRENT.get();
        CURRENT.set(this);
        try {
            r.run();
        } finally {
            CURRENT.set(before);
        }
    }

    @Override
    public String toString() {
        return "Actor " + name;
    }
}
