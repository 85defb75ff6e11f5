// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

/** Action ids the framework's components know. */
public final class Actions {
    public static final Qid CUT = Qid.of("cut");
    public static final Qid COPY = Qid.of("copy");
    public static final Qid PASTE = Qid.of("paste");

    private Actions() {}
}
