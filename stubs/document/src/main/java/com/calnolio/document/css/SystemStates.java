// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

/** States the framework keeps in {@code Component.states} (the stand-in maintains ENABLED, FOCUS, FOCUSABLE and FOCUS_WITHIN). */
public final class SystemStates {
    public static final Qid STATE_ENABLED = Qid.of("enabled");
    public static final Qid STATE_FOCUS = Qid.of("focus");
    public static final Qid STATE_HOVER = Qid.of("hover");
    public static final Qid STATE_ARMED = Qid.of("armed");
    public static final Qid STATE_FOCUSABLE = Qid.of("focusable");
    public static final Qid STATE_FOCUSABLE_WITHIN = Qid.of("focusableWithin");
    public static final Qid STATE_FOCUS_WITHIN = Qid.of("focusWithin");
    public static final Qid STATE_FOCUS_TEMPORARY_LOST = Qid.of("focusTemporaryLost");
    public static final Qid STATE_HOVER_WITHIN = Qid.of("hoverWithin");

    private SystemStates() {}
}
