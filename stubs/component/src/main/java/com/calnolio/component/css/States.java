// Stand-in for com.calnolio.component: written from fi_app_ui's calls.
package com.calnolio.component.css;

import com.calnolio.base.string.Qid;

/** States the components keep in {@code Component.states}. */
public final class States {
    public static final Qid STATE_SELECTED = Qid.of("selected");
    public static final Qid STATE_LEAD_SELECTED = Qid.of("leadSelected");
    public static final Qid STATE_EXPANDED = Qid.of("expanded");

    private States() {}
}
