// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.css;

import com.calnolio.base.string.Qid;

/** Actions the framework itself handles when no handler consumes them. */
public final class SystemActions {
    public static final Qid FOCUS_NEXT = Qid.of("focusNext");
    public static final Qid FOCUS_PREVIOUS = Qid.of("focusPrevious");

    private SystemActions() {}
}
